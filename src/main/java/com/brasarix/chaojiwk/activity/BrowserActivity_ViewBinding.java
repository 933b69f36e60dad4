/*
 * Connects a BrowserActivity to the views in its layout. Each bound field is looked up by resource
 * id under a source view, cast to its declared type and stored on the activity. Three views also
 * get click listeners that call back into the activity. The one-argument constructor uses the
 * window's decor view as the source, so it needs the content view to be set already. unbind()
 * reverses all of this and may run only once.
 */
package com.brasarix.chaojiwk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.ui.ClearEditText;
import com.brasarix.chaojiwk.ui.IconTextView;
import com.brasarix.chaojiwk.ui.LollipopFixedWebView;

public class BrowserActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets it to null, and that null is how a second unbind() call is
   * detected and rejected.
   */
  private BrowserActivity target;

  /**
   * These three view fields keep the views that got click listeners in the constructor, only so
   * unbind() can detach those listeners later.
   */
  private View view2131230780;

  private View view2131231080;

  private View view2131231081;

  @UiThread
  public BrowserActivity_ViewBinding(BrowserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowserActivity_ViewBinding(final BrowserActivity target, View source) {
    this.target = target;

    target.layoutTitle = Utils.findRequiredView(source, R.id.include_title, "field 'layoutTitle'");
    View view;
    // findRequiredView fails when the id is not in the layout and uses the description text in its
    // error, which is why the text names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'ivBack' and method 'finishActivity'");
    target.ivBack = Utils.castView(view, R.id.tv_back, "field 'ivBack'", IconTextView.class);
    view2131230780 = view;
    // The debouncing listener ignores a click that comes in right after another, so a fast double
    // tap calls finishActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", LollipopFixedWebView.class);
    target.etUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'etUrl'", ClearEditText.class);
    target.pbWebView = Utils.findRequiredViewAsType(source, R.id.pb_web_view, "field 'pbWebView'", ProgressBar.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.tvCloseTest = Utils.findRequiredViewAsType(source, R.id.tv_close_test, "field 'tvCloseTest'", TextView.class);
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tvLoad'", TextView.class);
    target.rlTestUrl = Utils.findRequiredViewAsType(source, R.id.rl_test_url, "field 'rlTestUrl'", RelativeLayout.class);
    target.viewLoad = Utils.findRequiredView(source, R.id.view_load, "field 'viewLoad'");
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'close'");
    target.tv_close = Utils.castView(view, R.id.tv_close, "field 'tv_close'", IconTextView.class);
    view2131231080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
    // No activity field is bound for the refresh view; it is looked up only to attach the
    // settv_refresh listener.
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'settv_refresh'");
    view2131231081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settv_refresh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is cleared so the activity no longer holds its views after unbinding.
    target.layoutTitle = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.webView = null;
    target.etUrl = null;
    target.pbWebView = null;
    target.rlRoot = null;
    target.tvCloseTest = null;
    target.tvLoad = null;
    target.rlTestUrl = null;
    target.viewLoad = null;
    target.tvLoading = null;
    target.ivLoading = null;
    target.tv_close = null;

    // The listeners capture the activity, so they are removed from each view before the view
    // reference itself is dropped.
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
    view2131231080.setOnClickListener(null);
    view2131231080 = null;
    view2131231081.setOnClickListener(null);
    view2131231081 = null;
  }
}
