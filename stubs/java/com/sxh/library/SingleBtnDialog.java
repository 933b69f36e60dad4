/* Stand-in for com.sxh.library.SingleBtnDialog (not served): title, text and one button. */
package com.sxh.library;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;

public class SingleBtnDialog extends BaseDlg {

    SingleBtnDialog(Context c, boolean outside) {
        super(c, outside);
    }

    /** Button action; dismiss tells whether the dialog closes after it. The dialog has no input, so the text is null. */
    public abstract static class SureBtnClick {
        final boolean dismiss;

        public SureBtnClick(boolean dismiss) {
            this.dismiss = dismiss;
        }

        public abstract void onClick(View v, String input);
    }

    public static class Builder {
        private final SingleBtnDialog d;

        public Builder(Context c) {
            this(c, true);
        }

        public Builder(Context c, boolean canceledOnTouchOutside) {
            d = new SingleBtnDialog(c, canceledOnTouchOutside);
        }

        public Builder setTitle(String s) {
            d.title(s, Color.BLACK);
            return this;
        }

        public Builder setTitleAndColor(String s, int color) {
            d.title(s, color);
            return this;
        }

        public Builder setContent(SpannableString s) {
            return setContentALL(s, null);
        }

        public Builder setContentALL(SpannableString s, View.OnClickListener l) {
            d.text(s, Color.DKGRAY).setOnClickListener(l);
            return this;
        }

        public Builder setSureBtnBg(int color) {
            d.btnBg = color;
            return this;
        }

        public Builder setSureBtn(String s, int color, SureBtnClick click) {
            d.button(s, color, v -> click.onClick(v, null), click.dismiss);
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener l) {
            d.setOnDismissListener(l);
            return this;
        }

        public SingleBtnDialog build() {
            return d;
        }
    }
}
