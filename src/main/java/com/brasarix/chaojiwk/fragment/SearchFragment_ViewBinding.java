/*
 * Fills three of SearchFragment's view fields from the root view passed to the constructor, each
 * looked up by its own layout id; unbind clears all three and forgets the fragment. The cleared
 * fragment reference is the guard, so calling unbind twice throws on the second call.
 */
package com.brasarix.chaojiwk.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.ui.ScrollChildSwipeRefreshLayout;
import com.kunfei.basemvplib.base.GloriousRecyclerView;
import com.melnykov.fab.FloatingActionButton;

/**
 * Binds SearchFragment's back-to-top button, result list and refresh layout. unbind() may run
 * only once.
 */
public class SearchFragment_ViewBinding implements Unbinder {
    private SearchFragment target;

    @UiThread
    public SearchFragment_ViewBinding(SearchFragment target, View source) {
        this.target = target;

        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
        // The field is filled from the view with id goodslist_recy, not one named recyclerView,
        // and that view must be a GloriousRecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.goodslist_recy, "field 'recyclerView'", GloriousRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", ScrollChildSwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fab = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
