/*
 * Connects a FaQuanAdapter.ViewHolder to its inflated row. The constructor looks up each required
 * view by id, stores it in the holder's fields, and attaches debounced click listeners that call
 * clickShare and clickCopy. The binding keeps the holder and the two clickable views so that
 * unbind can clear the holder's fields and detach both listeners. Create one binding per holder.
 * unbind may run only once: a second call finds target null and throws.
 */
package com.brasarix.chaojiwk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.ui.IconTextView;

public class FaQuanAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FaQuanAdapter.ViewHolder target;

  /**
   * Kept only so unbind can remove the share listener. The holder's btnShare field is cleared
   * separately.
   */
  private View btnShareView;

  /**
   * The copy button has no holder field, so this reference is the only handle unbind has for
   * detaching its listener.
   */
  private View btnCopyView;

  @UiThread
  public FaQuanAdapter$ViewHolder_ViewBinding(final FaQuanAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the quoted field if the id is missing from
    // the row or the view has a different type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    View view;
    // The share button is both a field and a click target, so it is found once as a plain View and
    // then cast. One lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'clickShare'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", IconTextView.class);
    btnShareView = view;
    // The debouncing listener drops rapid repeat taps before they reach clickShare.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.img_play = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'img_play'", ImageView.class);
    target.createtime = Utils.findRequiredViewAsType(source, R.id.createtime, "field 'createtime'", TextView.class);
    target.tvTkl = Utils.findRequiredViewAsType(source, R.id.tv_tkl, "field 'tvTkl'", TextView.class);
    // btn_copy is bound only to the clickCopy method, so the view is fetched but never stored on
    // the holder.
    view = Utils.findRequiredView(source, R.id.btn_copy, "method 'clickCopy'");
    btnCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCopy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaQuanAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.msg = null;
    target.btnShare = null;
    target.logo = null;
    target.img = null;
    target.img_play = null;
    target.createtime = null;
    target.tvTkl = null;

    // Detaching the listeners stops the views from keeping the holder reachable through the
    // anonymous click handlers.
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnCopyView.setOnClickListener(null);
    btnCopyView = null;
  }
}
