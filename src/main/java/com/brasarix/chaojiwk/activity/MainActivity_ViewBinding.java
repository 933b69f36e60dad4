/*
 * Connects MainActivity's view fields and its four tab click handlers to views in the layout, and
 * undoes that when unbind is called. The constructor looks up each view by id and assigns it
 * straight into the activity's fields. The four clickable containers are also kept in this
 * object's own fields, because unbind needs them to remove the listeners it installed. unbind may
 * run only once after construction, and it leaves both the activity fields and these references
 * null.
 */
package com.brasarix.chaojiwk.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.ui.IconTextView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value marks the bindings as already cleared.
   */
  private MainActivity target;

  /**
   * The four tappable tab views, kept only so unbind can detach their listeners.
   */
  private View mainView;
  private View videoView;
  private View faquanView;
  private View myView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole activity
    // content; the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.contentFrame, "field 'contentFrame'", FrameLayout.class);
    target.main_icon = Utils.findRequiredViewAsType(source, R.id.main_icon, "field 'main_icon'", IconTextView.class);
    target.main_txt = Utils.findRequiredViewAsType(source, R.id.main_txt, "field 'main_txt'", TextView.class);
    target.video_icon = Utils.findRequiredViewAsType(source, R.id.video_icon, "field 'video_icon'", IconTextView.class);
    target.video_txt = Utils.findRequiredViewAsType(source, R.id.video_txt, "field 'video_txt'", TextView.class);
    target.faquan_icon = Utils.findRequiredViewAsType(source, R.id.faquan_icon, "field 'faquan_icon'", IconTextView.class);
    target.faquan_txt = Utils.findRequiredViewAsType(source, R.id.faquan_txt, "field 'faquan_txt'", TextView.class);
    target.my_icon = Utils.findRequiredViewAsType(source, R.id.my_icon, "field 'my_icon'", IconTextView.class);
    target.my_txt = Utils.findRequiredViewAsType(source, R.id.my_txt, "field 'my_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main, "method 'show_main'");
    mainView = view;
    // The debouncing listener ignores repeated clicks that arrive before it re-arms on the main
    // thread, so a fast double tap switches tabs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show_main();
      }
    });
    view = Utils.findRequiredView(source, R.id.video, "method 'show_video'");
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show_video();
      }
    });
    view = Utils.findRequiredView(source, R.id.faquan, "method 'onfaquan'");
    faquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onfaquan();
      }
    });
    view = Utils.findRequiredView(source, R.id.my, "method 'onmy'");
    myView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onmy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails here because the first one nulled this field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentFrame = null;
    target.main_icon = null;
    target.main_txt = null;
    target.video_icon = null;
    target.video_txt = null;
    target.faquan_icon = null;
    target.faquan_txt = null;
    target.my_icon = null;
    target.my_txt = null;

    // Listeners are cleared before the references are dropped, so the views no longer hold the
    // anonymous classes that capture the activity.
    mainView.setOnClickListener(null);
    mainView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    faquanView.setOnClickListener(null);
    faquanView = null;
    myView.setOnClickListener(null);
    myView = null;
  }
}
