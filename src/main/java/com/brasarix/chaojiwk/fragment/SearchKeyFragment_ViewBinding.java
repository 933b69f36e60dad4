/*
 * Binds the search-key layout's views to SearchKeyFragment's fields by id and routes taps on the
 * delete view to clickDelete through a debouncing listener. unbind undoes both, and it may run
 * only once.
 */
package com.brasarix.chaojiwk.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.ui.widget.flowlayout.TagFlowLayout;

public class SearchKeyFragment_ViewBinding implements Unbinder {
    private SearchKeyFragment target;

    /**
     * Holds the delete view so unbind can detach its listener.
     */
    private View view7f080240;

    @UiThread
    public SearchKeyFragment_ViewBinding(final SearchKeyFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or its view has a different type, so a
        // layout mismatch fails here rather than at first use.
        target.flHistorySearch = Utils.findRequiredViewAsType(source, R.id.fl_history_search, "field 'flHistorySearch'", TagFlowLayout.class);
        target.flHotSearch = Utils.findRequiredViewAsType(source, R.id.fl_hot_search, "field 'flHotSearch'", TagFlowLayout.class);
        target.rlHistorySearch = Utils.findRequiredViewAsType(source, R.id.rl_history_search, "field 'rlHistorySearch'", RelativeLayout.class);
        target.rvSearchKey = Utils.findRequiredViewAsType(source, R.id.rv_search_key, "field 'rvSearchKey'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'clickDelete'");
        view7f080240 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDelete(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchKeyFragment target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flHistorySearch = null;
        target.flHotSearch = null;
        target.rlHistorySearch = null;
        target.rvSearchKey = null;

        // Removing the listener drops the click handler's reference to the fragment.
        view7f080240.setOnClickListener(null);
        view7f080240 = null;
    }
}
