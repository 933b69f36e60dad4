/*
 * One shared instance holds the activity only weakly, so a destroyed activity can be collected;
 * getCurrentActivity then returns null, as it does before any set.
 */
package com.brasarix.chaojiwk.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity in front (MainApplication sets it on each resume).
 */
public class MyActivityManager {
    private static final MyActivityManager instance = new MyActivityManager();
    private WeakReference<Activity> current;

    public static MyActivityManager getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return current == null ? null : current.get();
    }

    public void setCurrentActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }
}
