package com.brasarix.chaojiwk.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.ui.ScrollChildSwipeRefreshLayout;
import com.kunfei.basemvplib.base.GloriousRecyclerView;

/**
 * Binds FaQuanFragment's list and refresh layout. VideoFragment has no binding of its own, so
 * ButterKnife uses this one for it too. unbind() may run only once.
 */
public class FaQuanFragment_ViewBinding implements Unbinder {
    private FaQuanFragment target;

    @UiThread
    public FaQuanFragment_ViewBinding(FaQuanFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", ScrollChildSwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.goodslist_recy, "field 'recyclerView'", GloriousRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FaQuanFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
