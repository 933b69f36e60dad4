/*
 * Butter Knife binding for TaoBaoItemActivity. The constructor looks up each required view under
 * the given root and stores it in the activity's fields. It also attaches debounced click
 * listeners that call set_close, set_tv_share or clickhome. The clicked views are kept in fields
 * so that unbind can remove their listeners. unbind then nulls every activity field the
 * constructor set, and it may run only once.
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

public class TaoBaoItemActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null and uses that null to detect a second call.
   */
  private TaoBaoItemActivity target;

  /**
   * Each view* field holds a view that received a click listener, kept only so unbind can detach
   * it.
   */
  private View viewTvBack;

  private View viewTvBack2;

  private View viewTvShare;

  private View viewTvClose;

  private View viewLlShare;

  private View viewHome;

  @UiThread
  public TaoBaoItemActivity_ViewBinding(TaoBaoItemActivity target) {
    // Binds against the window's decor view, so every id is looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaoBaoItemActivity_ViewBinding(final TaoBaoItemActivity target, View source) {
    this.target = target;

    View view;
    target.loading_rala = Utils.findRequiredViewAsType(source, R.id.loading_rala, "field 'loading_rala'", RelativeLayout.class);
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
    // Both back buttons call set_close. DebouncingOnClickListener ignores rapid repeated clicks,
    // so a quick double tap runs the handler once.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'set_close'");
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.set_close();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back2, "method 'set_close'");
    viewTvBack2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.set_close();
      }
    });
    // tv_share, tv_close and ll_share all route to set_tv_share, matching the activity's @OnClick
    // list.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'set_tv_share'");
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.set_tv_share();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'set_tv_share'");
    viewTvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.set_tv_share();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'set_tv_share'");
    viewLlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.set_tv_share();
      }
    });
    // The home view calls clickhome, which sends the user to the home screen through
    // OpenActHelper.
    view = Utils.findRequiredView(source, R.id.home, "method 'clickhome'");
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickhome();
      }
    });
  }

  /**
   * Must be called at most once; a second call throws IllegalStateException because target is
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaoBaoItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released before anything else is torn down.
    this.target = null;

    // Nulling the activity's view fields drops its references to the views once the binding is
    // released.
    target.loading_rala = null;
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

    // Removes each click listener, since each listener captures target, and then drops the stored
    // view.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewTvBack2.setOnClickListener(null);
    viewTvBack2 = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
    viewTvClose.setOnClickListener(null);
    viewTvClose = null;
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
  }
}
