/*
 * Binds the single-video activity's player, back, title, more and share views from the window's
 * decor view. It wires the back and share clicks to clickBack and clickShare through debouncing
 * listeners, which drop rapid repeat taps. unbind clears every field and both click listeners, and
 * a second call throws because target has already been set to null.
 */
package com.brasarix.chaojiwk.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.ui.IconTextView;
import com.brasarix.chaojiwk.ui.video.MyVideoPlayer;

public class SingleVideoActivity_ViewBinding implements Unbinder {
  private SingleVideoActivity target;

  private View ivBackClickView;

  private View tvShareClickView;

  @UiThread
  public SingleVideoActivity_ViewBinding(SingleVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleVideoActivity_ViewBinding(final SingleVideoActivity target, View source) {
    this.target = target;

    View view;
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", MyVideoPlayer.class);
    // The view is kept as well as cast, so that unbind can later remove its click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'clickBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", IconTextView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", IconTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'clickShare'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.ivBack = null;
    target.tvPageTitle = null;
    target.ivMore = null;
    target.tvShare = null;

    // Removing the listeners stops them from holding the old activity through target and calling
    // into it after unbind.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvShareClickView.setOnClickListener(null);
    tvShareClickView = null;
  }
}
