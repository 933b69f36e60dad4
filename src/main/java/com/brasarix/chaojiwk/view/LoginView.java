package com.brasarix.chaojiwk.view;

import android.app.Activity;
import android.view.View;

/**
 * Entry to phone login: shows the LoginDialog over the given activity.
 */
public class LoginView {
    public void showView(Activity activity, View view) {
        new LoginDialog.Builder(activity).show();
    }
}
