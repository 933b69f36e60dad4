/*
 * Binds MainFragment's layout. It looks up each required view in source, checks its type and
 * stores it in the fragment's fields. It then hooks the search_line, share_app and btn_config
 * views to the fragment's setsearch_line, set_share_app and clickConfig methods. The three click
 * views are kept here so unbind can detach their listeners. unbind must follow the constructor
 * exactly once: it empties every field it set, and a second call throws.
 */
package com.brasarix.chaojiwk.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.google.android.material.tabs.TabLayout;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.ui.ScrollChildSwipeRefreshLayout;
import com.kunfei.basemvplib.base.GloriousRecyclerView;
import com.melnykov.fab.FloatingActionButton;

public class MainFragment_ViewBinding implements Unbinder {
    private MainFragment target;

    private View view2131231201;

    private View view2131231209;

    private View view2131230829;

    @UiThread
    public MainFragment_ViewBinding(final MainFragment target, View source) {
        this.target = target;

        View view;
        // The quoted description names the field in the error Utils raises when the id is absent
        // from source or the view has another type, so a layout change fails at bind time rather
        // than later.
        target.head_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", SuperTextView.class);
        target.mainbodyRecyclerView = Utils.findRequiredViewAsType(source, R.id.mainbodyRecyclerView, "field 'mainbodyRecyclerView'", GloriousRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", ScrollChildSwipeRefreshLayout.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
        // search_line is both a field and a click target, so the view is found once, then cast for
        // the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.search_line, "field 'search_line' and method 'setsearch_line'");
        target.search_line = Utils.castView(view, R.id.search_line, "field 'search_line'", LinearLayout.class);
        view2131231201 = view;
        // A debouncing listener drops clicks that arrive before it re-enables on the main thread,
        // so a quick double tap runs setsearch_line once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setsearch_line();
            }
        });
        target.tab_tl_indicator_header = Utils.findRequiredViewAsType(source, R.id.tab_tl_indicator_header, "field 'tab_tl_indicator_header'", TabLayout.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
        // share_app has no field in the fragment, so only the stored view reference keeps its
        // listener reachable for unbind.
        view = Utils.findRequiredView(source, R.id.share_app, "method 'set_share_app'");
        view2131231209 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.set_share_app();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_config, "method 'clickConfig'");
        view2131230829 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickConfig();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the rest makes a repeated unbind hit the guard above instead of
        // nulling the fields a second time.
        this.target = null;

        target.head_title = null;
        target.mainbodyRecyclerView = null;
        target.refreshLayout = null;
        target.header = null;
        target.search_line = null;
        target.tab_tl_indicator_header = null;
        target.fab = null;

        view2131231201.setOnClickListener(null);
        view2131231201 = null;
        view2131231209.setOnClickListener(null);
        view2131231209 = null;
        view2131230829.setOnClickListener(null);
        view2131230829 = null;
    }
}
