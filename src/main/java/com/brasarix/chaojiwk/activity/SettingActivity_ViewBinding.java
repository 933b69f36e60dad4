/*
 * Connects SettingActivity's annotated fields and click handlers to views found under a root view,
 * and disconnects them later. The constructor looks up each id with Utils, assigns the views that
 * the fields expect, and attaches a DebouncingOnClickListener to each clickable view, forwarding
 * the click to the matching handler on the target. Every clickable view is also kept in one of the
 * view fields so that unbind can remove its listener. unbind clears the target's fields and the
 * stored views, and may be called only once.
 */
package com.brasarix.chaojiwk.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.ui.IconTextView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second call is detected.
   */
  private SettingActivity target;

  /**
   * A clickable view kept so that unbind can remove its listener. Each view field in this list is
   * paired with exactly one setOnClickListener call in the constructor.
   */
  private View view2131231286;

  private View view2131231313;

  private View view2131231356;

  private View view2131231350;

  private View view2131231057;

  private View view2131231042;

  private View view2131231041;

  private View view2131231049;

  private View view2131231051;

  private View view2131231050;

  private View view2131231048;

  private View view2131231385;

  private View view2131231053;

  private View view2131231054;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so a
    // broken layout is reported at bind time rather than on first use. castView then checks that
    // the view really is an IconTextView.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'clickBack'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", IconTextView.class);
    view2131231286 = view;
    // The debouncing listener lets through only one click within its short window, so a double tap
    // does not run clickBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    // These views have no click handler, so they are only assigned to the target and not kept for
    // unbinding.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'tvNotify'", TextView.class);
    target.tvNotifyTip = Utils.findRequiredViewAsType(source, R.id.tv_notify_tip, "field 'tvNotifyTip'", TextView.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_taobao_auth, "field 'tvAuth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'clickLogout'");
    // tvLogout is declared as a plain View, so it is assigned without a cast.
    target.tvLogout = view;
    view2131231313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogout(p0);
      }
    });
    target.update_new = Utils.findRequiredViewAsType(source, R.id.update_new, "field 'update_new'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.update_new_btn, "field 'update_new_btn' and method 'setupdate_new_btn'");
    target.update_new_btn = Utils.castView(view, R.id.update_new_btn, "field 'update_new_btn'", SuperTextView.class);
    view2131231356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setupdate_new_btn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhuxiao, "field 'tv_zhuxiao' and method 'ontv_zhuxiao'");
    target.tv_zhuxiao = Utils.castView(view, R.id.tv_zhuxiao, "field 'tv_zhuxiao'", TextView.class);
    view2131231350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no View parameter, so the clicked view p0 is not passed on.
        target.ontv_zhuxiao();
      }
    });
    // From here on the ids are bound only for clicks. No field on the target receives these views,
    // and only the local view fields hold them.
    view = Utils.findRequiredView(source, R.id.ll_version, "method 'clickVersion'");
    view2131231057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVersion(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "method 'clickClear'");
    view2131231042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClear(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_update, "method 'clickUpdate'");
    view2131231041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUpdate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_problem, "method 'clickProblem'");
    view2131231049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProblem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sev_protocol, "method 'clickProtocol'");
    view2131231051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProtocol(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_promotion_notice, "method 'clickPromotionNotice'");
    view2131231050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPromotionNotice(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_notify, "method 'clickNotify'");
    view2131231048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNotify(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ysbh, "method 'onysbh'");
    view2131231385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onysbh();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_taobao_auth, "method 'clickAuth'");
    view2131231053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAuth(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tb_logout, "method 'on_ll_tb_logout'");
    view2131231054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_ll_tb_logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws IllegalStateException on a second call, because the first call has already set target
    // to null.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields drops the activity's references to the views.
    target.tvBack = null;
    target.tvTitle = null;
    target.tvCacheSize = null;
    target.tvVersion = null;
    target.tvNotify = null;
    target.tvNotifyTip = null;
    target.tvAuth = null;
    target.tvLogout = null;
    target.update_new = null;
    target.update_new_btn = null;
    target.tv_zhuxiao = null;

    // Removing each listener means the views no longer refer back to the target through the click
    // forwarding. Every stored view must be non-null here, which holds because the constructor
    // assigns each one.
    view2131231286.setOnClickListener(null);
    view2131231286 = null;
    view2131231313.setOnClickListener(null);
    view2131231313 = null;
    view2131231356.setOnClickListener(null);
    view2131231356 = null;
    view2131231350.setOnClickListener(null);
    view2131231350 = null;
    view2131231057.setOnClickListener(null);
    view2131231057 = null;
    view2131231042.setOnClickListener(null);
    view2131231042 = null;
    view2131231041.setOnClickListener(null);
    view2131231041 = null;
    view2131231049.setOnClickListener(null);
    view2131231049 = null;
    view2131231051.setOnClickListener(null);
    view2131231051 = null;
    view2131231050.setOnClickListener(null);
    view2131231050 = null;
    view2131231048.setOnClickListener(null);
    view2131231048 = null;
    view2131231385.setOnClickListener(null);
    view2131231385 = null;
    view2131231053.setOnClickListener(null);
    view2131231053 = null;
    view2131231054.setOnClickListener(null);
    view2131231054 = null;
  }
}
