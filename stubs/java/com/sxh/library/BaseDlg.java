/* Stand-in for the com.sxh.library dialogs (not served): the frame they share, built in code. */
package com.sxh.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

class BaseDlg extends Dialog {
    final LinearLayout box, btns;
    final TextView title;
    int btnBg;

    BaseDlg(Context c, boolean outside) {
        super(c);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(outside);
        box = new LinearLayout(c);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        int p = dp(16);
        box.setPadding(p, p, p, p);
        title = text("", Color.BLACK);
        title.setTextSize(17);
        title.setVisibility(View.GONE);
        btns = new LinearLayout(c);
        box.addView(btns);
        setContentView(box);
    }

    int dp(int v) {
        return (int) (v * getContext().getResources().getDisplayMetrics().density);
    }

    TextView text(CharSequence s, int color) {
        TextView t = new TextView(getContext());
        t.setText(s);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        t.setPadding(0, dp(8), 0, dp(8));
        add(t);
        return t;
    }

    /** Puts v above the buttons. */
    void add(View v) {
        box.addView(v, box.getChildCount() - 1);
    }

    void title(String s, int color) {
        title.setText(s);
        title.setTextColor(color);
        title.setVisibility(View.VISIBLE);
    }

    /** Adds a button that runs l (may be null), then dismisses when asked to. */
    void button(String s, int color, View.OnClickListener l, boolean dismiss) {
        TextView b = new TextView(getContext());
        b.setText(s);
        b.setTextColor(color);
        b.setGravity(Gravity.CENTER);
        if (btnBg != 0) b.setBackgroundColor(btnBg);
        b.setOnClickListener(v -> {
            if (l != null) l.onClick(v);
            if (dismiss) dismiss();
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(40), 1);
        lp.setMargins(dp(4), dp(8), dp(4), 0);
        btns.addView(b, lp);
    }
}
