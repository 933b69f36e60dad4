/*
 * Reveals BrowserActivity's hidden URL test bar on a long press, returning true so the press is
 * consumed.
 */
package com.brasarix.chaojiwk.activity;

import android.view.View;

final class LongClickShowUrlListener implements View.OnLongClickListener {
    final BrowserActivity browser;

    LongClickShowUrlListener(BrowserActivity browser) {
        this.browser = browser;
    }


    @Override
    public boolean onLongClick(View v) {
        browser.rlTestUrl.setVisibility(View.VISIBLE);
        return true;
    }
}
