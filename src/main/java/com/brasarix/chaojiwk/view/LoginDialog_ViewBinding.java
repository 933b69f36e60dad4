/*
 * Looks up each view by id inside the source view, stores it in a LoginDialog field, and wires
 * three clicks to the dialog's back, getCode and login methods through debouncing listeners.
 * unbind reverses all of this. The three clickable views are kept in their own fields so that
 * unbind can still remove their listeners after the target's fields are nulled.
 */
package com.brasarix.chaojiwk.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.ui.IconTextView;

/**
 * Binds LoginDialog's views and its back, get-code and login handlers from the dialog's content
 * view. unbind() may run only once.
 */
public class LoginDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private LoginDialog target;

  /**
   * Kept so that unbind can remove its listener; getCodeView and loginView serve the same purpose.
   */
  private View backView;

  private View getCodeView;

  private View loginView;

  @UiThread
  public LoginDialog_ViewBinding(final LoginDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field when the id is missing from
    // the layout, so a broken layout fails at bind time.
    target.rlContent = Utils.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'back'");
    // castView checks the view's class and throws with the field name when it does not match.
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", IconTextView.class);
    backView = view;
    // Butterknife's debouncing blocks clicks on all such listeners until the previous click's
    // re-enable, posted to the main thread, has run, so rapid taps call back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    // The field tvMore is bound to the tv_refresh id.
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvMore'", IconTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'getCode'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode(p0);
      }
    });
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'login'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call throws at once.
    this.target = null;

    target.rlContent = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvBack = null;
    target.tvMore = null;
    target.tvTitle = null;
    target.tvGetCode = null;
    target.tvProtocol = null;
    target.tvLogin = null;

    // Listeners are removed through the stored views, since the target's fields were nulled above.
    backView.setOnClickListener(null);
    backView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
