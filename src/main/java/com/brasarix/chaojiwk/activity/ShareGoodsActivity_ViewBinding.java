/*
 * Connects ShareGoodsActivity's fields and handlers to its layout views and releases them in
 * unbind. The back view is both a field and a click target, while the share view and img_line are
 * bound only for their handlers. img_line gets a long-click listener rather than a click listener.
 * Each view given a listener is kept so unbind can remove it; unbind clears the five fields and
 * may run only once.
 */
package com.brasarix.chaojiwk.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.ui.IconTextView;

public class ShareGoodsActivity_ViewBinding implements Unbinder {
  private ShareGoodsActivity target;

  private View backView;
  private View shareView;
  private View lineView;

  @UiThread
  public ShareGoodsActivity_ViewBinding(ShareGoodsActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareGoodsActivity_ViewBinding(final ShareGoodsActivity target, View source) {
    this.target = target;

    View view;
    // Found once, then cast for tvBack and reused for the click listener; a missing or mistyped
    // view throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'clickBack'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", IconTextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    target.tv_share_content = Utils.findRequiredViewAsType(source, R.id.tv_share_content, "field 'tv_share_content'", EditText.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'clickShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_line, "method 'on_img_line'");
    lineView = view;
    // A plain long-click listener, not debounced like the click bindings.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.on_img_line();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareGoodsActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvRefresh = null;
    target.tv_share_content = null;
    target.iv_share = null;

    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    // The long-click listener is cleared with its matching setter; clearing the click listener
    // instead would leave it attached.
    lineView.setOnLongClickListener(null);
    lineView = null;
  }
}
