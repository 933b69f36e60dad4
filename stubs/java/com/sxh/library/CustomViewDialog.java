/* Stand-in for com.sxh.library.CustomViewDialog (not served): title, a given view and two buttons. */
package com.sxh.library;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class CustomViewDialog extends BaseDlg {

    CustomViewDialog(Context c) {
        super(c, true);
    }

    public static class Builder {
        private final CustomViewDialog d;

        public Builder(Context c) {
            d = new CustomViewDialog(c);
        }

        public Builder setCustomView(View v) {
            d.add(v);
            return this;
        }

        public Builder setTitleAndColor(String s, int color) {
            d.title(s, color);
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener l) {
            d.setOnDismissListener(l);
            return this;
        }

        public Builder setSureBtnBg(int color) {
            d.btnBg = color;
            return this;
        }

        public Builder setSureBtn(String s, int color, View.OnClickListener l) {
            d.button(s, color, l, true);
            return this;
        }

        public Builder setSureBtnBg2(int color) {
            return setSureBtnBg(color);
        }

        public Builder setSureBtn2(String s, int color, View.OnClickListener l) {
            return setSureBtn(s, color, l);
        }

        public CustomViewDialog build() {
            return d;
        }
    }
}
