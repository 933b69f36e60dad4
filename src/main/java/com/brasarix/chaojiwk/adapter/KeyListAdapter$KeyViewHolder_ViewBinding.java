/*
 * Connects a KeyListAdapter.KeyViewHolder to its row. The constructor finds the tv_key view,
 * stores it in the holder's tvKey field, and routes debounced taps to search with the tapped view.
 * unbind clears the field and detaches the listener, and throws if it is called a second time.
 */
package com.brasarix.chaojiwk.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasarix.chaojiwk.R;

public class KeyListAdapter$KeyViewHolder_ViewBinding implements Unbinder {
  private KeyListAdapter.KeyViewHolder target;

  private View tvKeyView;

  @UiThread
  public KeyListAdapter$KeyViewHolder_ViewBinding(final KeyListAdapter.KeyViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The view is both a field and a click target, so it is fetched once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_key, "field 'tvKey' and method 'search'");
    target.tvKey = Utils.castView(view, R.id.tv_key, "field 'tvKey'", TextView.class);
    tvKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyListAdapter.KeyViewHolder target = this.target;
    // target is nulled right after this check, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKey = null;

    // Removing the listener drops the anonymous handler's reference to the holder.
    tvKeyView.setOnClickListener(null);
    tvKeyView = null;
  }
}
