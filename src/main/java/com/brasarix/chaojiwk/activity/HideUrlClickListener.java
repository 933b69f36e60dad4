/*
 * Closes BrowserActivity's URL test bar, hiding the soft keyboard first.
 */
package com.brasarix.chaojiwk.activity;

import android.view.View;

import com.brasarix.chaojiwk.util.MyUtils;

final class HideUrlClickListener implements View.OnClickListener {
    final BrowserActivity browser;

    HideUrlClickListener(BrowserActivity browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View v) {
        MyUtils.hideKeyboard(browser.setmActivity());
        browser.rlTestUrl.setVisibility(View.GONE);
    }
}
