/*
 * Binds MainGoodsRecommendFragment's tablayout and viewPager fields from source and routes taps on
 * search_btn, through a debouncing listener, to setsearch_btn. The search view has no field, so
 * its reference is kept here for unbind. unbind clears both fields and the listener; it works
 * once, and a second call throws IllegalStateException because target is already null.
 */
package com.brasarix.chaojiwk.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.brasarix.chaojiwk.R;

public class MainGoodsRecommendFragment_ViewBinding implements Unbinder {
    private MainGoodsRecommendFragment target;

    private View view2131231195;

    @UiThread
    public MainGoodsRecommendFragment_ViewBinding(final MainGoodsRecommendFragment target, View source) {
        this.target = target;

        View view;
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tab_tl_indicator, "field 'tablayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.tab_vp, "field 'viewPager'", ViewPager.class);
        // search_btn is bound only for its click, so findRequiredView without a cast is enough.
        view = Utils.findRequiredView(source, R.id.search_btn, "method 'setsearch_btn'");
        view2131231195 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setsearch_btn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainGoodsRecommendFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tablayout = null;
        target.viewPager = null;

        view2131231195.setOnClickListener(null);
        view2131231195 = null;
    }
}
