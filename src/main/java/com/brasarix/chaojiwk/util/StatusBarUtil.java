/*
 * Colours the status bar from a colour resource or a colour string, and switches the status bar
 * icons to the dark style, all through the activity's window.
 */
package com.brasarix.chaojiwk.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class StatusBarUtil {

    public static void setStatusBarColor(Activity activity, int colorId) {
        setColor(activity, ContextCompat.getColor(activity, colorId));
    }

    /** color as "#RRGGBB". */
    public static void setStatusBarColor(Activity activity, String color) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        setColor(activity, Color.parseColor(color));
    }

    private static void setColor(Activity activity, int color) {
        // The window must draw the system bar backgrounds itself, or the colour set next is not
        // shown.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    /** Dark status bar icons; type names a vendor's own way, the platform flag serves them all. */
    public static void statusBarDarkMode(Activity activity, int type) {
        View decor = activity.getWindow().getDecorView();
        // ORs the flag in, so the system UI flags already set are kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
