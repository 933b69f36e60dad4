/*
 * Looks up the views of a PddItemActivity under a root view, stores them in the activity's fields,
 * and attaches click listeners that forward to the activity's methods; unbind undoes both steps.
 * The constructor must run on the UI thread once the layout is in place, because each lookup is
 * required and throws if a view is missing or has another type. Six clickable views are also kept
 * in this object's own fields so that unbind can detach their listeners. Bindings can be cleared
 * only once.
 */
package com.brasarix.chaojiwk.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.ui.IconTextView;
import com.brasarix.chaojiwk.ui.ListeningScrollView;
import com.melnykov.fab.FloatingActionButton;

public class PddItemActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views; it is set to null in unbind, and that null is how a
   * second unbind is detected.
   */
  private PddItemActivity target;

  /**
   * These six views hold click listeners and are kept only so unbind can remove them; each is
   * assigned once in the two-argument constructor.
   */
  private View view7f090275;

  private View view7f090291;

  private View view7f0902ce;

  private View view7f090266;

  private View view7f090088;

  private View view7f090276;

  @UiThread
  public PddItemActivity_ViewBinding(PddItemActivity target) {
    // The window's decor view is the search root, so every id below must be reachable from the
    // activity's whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PddItemActivity_ViewBinding(final PddItemActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view cannot be cast; the quoted text
    // names the field in that error.
    target.loading_rala = Utils.findRequiredViewAsType(source, R.id.loading_rala, "field 'loading_rala'", RelativeLayout.class);
    target.goodsinfo_line = Utils.findRequiredViewAsType(source, R.id.goodsinfo_line, "field 'goodsinfo_line'", LinearLayout.class);
    target.webline = Utils.findRequiredViewAsType(source, R.id.webline, "field 'webline'", LinearLayout.class);
    target.gotobuy = Utils.findRequiredViewAsType(source, R.id.gotobuy, "field 'gotobuy'", LinearLayout.class);
    target.youhuiquan_line = Utils.findRequiredViewAsType(source, R.id.youhuiquan_line, "field 'youhuiquan_line'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.monthSales = Utils.findRequiredViewAsType(source, R.id.monthSales, "field 'monthSales'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
    target.mallLogo = Utils.findRequiredViewAsType(source, R.id.mallLogo, "field 'mallLogo'", SuperTextView.class);
    target.yongjin = Utils.findRequiredViewAsType(source, R.id.yongjin, "field 'yongjin'", SuperTextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.originalPrice, "field 'originalPrice'", TextView.class);
    target.discounts = Utils.findRequiredViewAsType(source, R.id.discounts, "field 'discounts'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.youhuijiner = Utils.findRequiredViewAsType(source, R.id.youhuijiner, "field 'youhuijiner'", TextView.class);
    target.youhuiquan_enddata = Utils.findRequiredViewAsType(source, R.id.youhuiquan_enddata, "field 'youhuiquan_enddata'", TextView.class);
    target.buyprice = Utils.findRequiredViewAsType(source, R.id.buyprice, "field 'buyprice'", IconTextView.class);
    target.share_yongjin = Utils.findRequiredViewAsType(source, R.id.share_yongjin, "field 'share_yongjin'", IconTextView.class);
    target.body_scroll = Utils.findRequiredViewAsType(source, R.id.body_scroll, "field 'body_scroll'", ListeningScrollView.class);
    target.header2 = Utils.findRequiredViewAsType(source, R.id.header2, "field 'header2'", RelativeLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    // tv_back and tv_back2 both call set_close, so every back action goes through that one method.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'set_close'");
    view7f090275 = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a double tap
    // does not call set_close twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.set_close();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back2, "method 'set_close'");
    view7f090291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.set_close();
      }
    });
    // Three separate views, tv_share, tv_close and ll_share, all route to set_tv_share, so
    // changing how any of them behaves means changing that one handler.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'set_tv_share'");
    view7f0902ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.set_tv_share();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'set_tv_share'");
    view7f090266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.set_tv_share();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'set_tv_share'");
    view7f090088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.set_tv_share();
      }
    });
    // The home view is the last listener wired; its handler is clickhome.
    view = Utils.findRequiredView(source, R.id.home, "method 'clickhome'");
    view7f090276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickhome();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the lines below can still
    // clear the activity's fields.
    PddItemActivity target = this.target;
    // A second call throws instead of running against an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views, so they can be
    // collected with the window.
    target.loading_rala = null;
    target.goodsinfo_line = null;
    target.webline = null;
    target.gotobuy = null;
    target.youhuiquan_line = null;
    target.title = null;
    target.price = null;
    target.monthSales = null;
    target.shopName = null;
    target.mallLogo = null;
    target.yongjin = null;
    target.originalPrice = null;
    target.discounts = null;
    target.desc = null;
    target.youhuijiner = null;
    target.youhuiquan_enddata = null;
    target.buyprice = null;
    target.share_yongjin = null;
    target.body_scroll = null;
    target.header2 = null;
    target.header = null;
    target.fab = null;

    // Each listener is removed before its view reference is dropped; otherwise the view would keep
    // pointing at the anonymous listener and, through it, at the activity.
    view7f090275.setOnClickListener(null);
    view7f090275 = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f0902ce.setOnClickListener(null);
    view7f0902ce = null;
    view7f090266.setOnClickListener(null);
    view7f090266 = null;
    view7f090088.setOnClickListener(null);
    view7f090088 = null;
    view7f090276.setOnClickListener(null);
    view7f090276 = null;
  }
}
