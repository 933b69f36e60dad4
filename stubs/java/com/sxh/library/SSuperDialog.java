/* Stand-in for com.sxh.library.SSuperDialog (not served): title, text, left and right buttons. */
package com.sxh.library;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class SSuperDialog extends BaseDlg {

    SSuperDialog(Context c) {
        super(c, true);
    }

    public static class Builder {
        private final SSuperDialog d;

        /** The second value (a size in the library) is not used by this stand-in. */
        public Builder(Context c, int size) {
            d = new SSuperDialog(c);
        }

        public Builder setTitle(String s) {
            d.title(s, Color.BLACK);
            return this;
        }

        public Builder setTitleAndColor(String s, int color) {
            d.title(s, color);
            return this;
        }

        public Builder setContent(String s) {
            d.text(s, Color.DKGRAY);
            return this;
        }

        public Builder setLeftBtn(String s, int color, View.OnClickListener l) {
            d.button(s, color, l, true);
            return this;
        }

        public Builder setRightBtn(String s, int color, View.OnClickListener l) {
            d.button(s, color, l, true);
            return this;
        }

        public SSuperDialog build() {
            return d;
        }
    }
}
