/* Stand-in for com.sxh.library.ProgressDialog (not served): text over a progress bar. */
package com.sxh.library;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ProgressBar;

public class ProgressDialog extends BaseDlg {
    private final ProgressBar bar;

    ProgressDialog(Context c) {
        super(c, false);
        bar = new ProgressBar(c, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        add(bar);
    }

    /** progress in percent; safe off the main thread (ProgressBar posts it). */
    public void downloadProcess(int progress) {
        bar.setProgress(progress);
    }

    public static class Builder {
        private final ProgressDialog d;

        public Builder(Context c) {
            d = new ProgressDialog(c);
        }

        public Builder setContent(String s) {
            d.title(s, Color.DKGRAY);
            return this;
        }

        public Builder setMainColor(int color) {
            d.bar.setProgressTintList(ColorStateList.valueOf(color));
            return this;
        }

        public ProgressDialog build() {
            return d;
        }
    }
}
