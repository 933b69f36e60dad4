/*
 * Binds the activity's recyclerView field to the view with id recyclerView in the window's decor
 * view, and clears it on unbind. A second unbind throws an IllegalStateException, because target
 * is set to null on the first one.
 */
package com.brasarix.chaojiwk.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.ui.widget.MyRecyclerView;

public class ShowVideoListActivity_ViewBinding implements Unbinder {
  private ShowVideoListActivity target;

  @UiThread
  public ShowVideoListActivity_ViewBinding(ShowVideoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowVideoListActivity_ViewBinding(ShowVideoListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowVideoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
