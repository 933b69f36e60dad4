/*
 * Binds SearchActivity's five view fields from a root view and wires search_btn and tv_back to
 * search_btn_click and close_activity through debounced listeners. unbind clears the fields and
 * listeners, and it throws if it is called a second time.
 */
package com.brasarix.chaojiwk.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.google.android.material.tabs.TabLayout;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.ui.ClearEditText;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view7f090291;

  private View view7f0902a7;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches from the window's decor view, so all five ids must be somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.frame_key = Utils.findRequiredViewAsType(source, R.id.frame_key, "field 'frame_key'", FrameLayout.class);
    target.keyword_edit = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'keyword_edit'", ClearEditText.class);
    // search_btn is both a field and a click source, so the view is looked up once, cast for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'search_btn' and method 'search_btn_click'");
    target.search_btn = Utils.castView(view, R.id.search_btn, "field 'search_btn'", SuperTextView.class);
    view7f0902a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search_btn_click();
      }
    });
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tab_tl_indicator, "field 'tablayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.tab_vp, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'close_activity'");
    view7f090291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close_activity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Prevents a repeated unbind from running on a target that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame_key = null;
    target.keyword_edit = null;
    target.search_btn = null;
    target.tablayout = null;
    target.viewPager = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the activity through them.
    view7f0902a7.setOnClickListener(null);
    view7f0902a7 = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
  }
}
