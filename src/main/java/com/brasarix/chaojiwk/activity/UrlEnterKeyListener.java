/*
 * Lets the Enter key in BrowserActivity's URL field act like the load button.
 */
package com.brasarix.chaojiwk.activity;

import android.view.KeyEvent;
import android.view.View;

import com.brasarix.chaojiwk.util.MyUtils;

final class UrlEnterKeyListener implements View.OnKeyListener {
    final BrowserActivity browser;

    UrlEnterKeyListener(BrowserActivity browser) {
        this.browser = browser;
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only Enter's key-up triggers the load, so one press loads once; the key-down and all
        // other keys return false and reach the field as normal input.
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
            MyUtils.hideKeyboard(browser.setmActivity());
            browser.loadURL(browser.etUrl.getText().toString());
            browser.rlTestUrl.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
