/*
 * Loads whatever URL is typed into BrowserActivity's test bar, then hides the keyboard and the
 * bar; the address goes through loadURL, so blacklisted hosts are ignored.
 */
package com.brasarix.chaojiwk.activity;

import android.view.View;

import com.brasarix.chaojiwk.util.MyUtils;

final class LoadUrlClickListener implements View.OnClickListener {
    final BrowserActivity browser;

    LoadUrlClickListener(BrowserActivity browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View v) {
        MyUtils.hideKeyboard(browser.setmActivity());
        browser.loadURL(browser.etUrl.getText().toString());
        browser.rlTestUrl.setVisibility(View.GONE);
    }
}
