/*
 * Connects MyVideoPlayer's annotated fields to views found by id in its inflated layout, and
 * routes clicks on the start button to clickStart; unbind clears both.
 */
package com.brasarix.chaojiwk.ui.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasarix.chaojiwk.R;

public class MyVideoPlayer_ViewBinding implements Unbinder {
  private MyVideoPlayer target;

  private View startView;

  @UiThread
  public MyVideoPlayer_ViewBinding(MyVideoPlayer target) {
    // Uses the player itself as the view to search.
    this(target, target);
  }

  @UiThread
  public MyVideoPlayer_ViewBinding(final MyVideoPlayer target, View source) {
    this.target = target;

    View view;
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoPlayer'", VideoView.class);
    target.bottomProgressbar = Utils.findRequiredViewAsType(source, R.id.bottom_progressbar, "field 'bottomProgressbar'", ProgressBar.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ENDownloadView.class);
    // One lookup serves both the start field and its click listener; the view is kept in startView
    // so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'clickStart'");
    target.start = Utils.castView(view, R.id.start, "field 'start'", ImageView.class);
    startView = view;
    // The debouncing listener drops rapid repeat clicks before it calls clickStart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStart(p0);
      }
    });
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVideoPlayer target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.bottomProgressbar = null;
    target.loading = null;
    target.start = null;
    target.viewBg = null;

    startView.setOnClickListener(null);
    startView = null;
  }
}
