/*
 * Opens the installed app of a fixed package, or shows a toast when that package has no launch
 * intent.
 */
package com.brasarix.chaojiwk.util;

import android.content.Context;
import android.content.Intent;

import com.brasarix.chaojiwk.MainApplication;

public class WeCatUtils {

    public static void openWX(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent == null) {
            MainApplication.showmsg("您还没有安装微信");
            return;
        }
        // Needed because the context may not be an activity, and starting an activity from a
        // non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
