/* Stand-in for the dialogtiplib TipLoadDialog (not served): a spinner with a message. */
package com.xiaokun.dialogtiplib.dialog_tip;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class TipLoadDialog extends Dialog {
    private final TextView msg;

    public TipLoadDialog(Context c) {
        super(c);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(c);
        box.setOrientation(LinearLayout.VERTICAL);
        int p = (int) (20 * c.getResources().getDisplayMetrics().density);
        box.setPadding(p, p, p, p);
        box.addView(new ProgressBar(c));
        msg = new TextView(c);
        box.addView(msg);
        setContentView(box);
    }

    public TipLoadDialog setNoShadowTheme() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return this;
    }

    /** Every type the app passes (1, 5) is a loading state: all show the spinner. */
    public TipLoadDialog setMsgAndType(String s, int type) {
        msg.setText(s);
        return this;
    }
}
