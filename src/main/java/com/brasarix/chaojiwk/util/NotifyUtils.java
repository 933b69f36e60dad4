package com.brasarix.chaojiwk.util;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.brasarix.chaojiwk.util.permissions.PermissionsFragment;

public class NotifyUtils {

    public interface RequestResult {
        /** granted: every permission asked for was granted. */
        void requestResult(boolean granted);
    }

    /** activity must be a FragmentActivity (all the app's screens are). */
    public static void requestPermissions(Activity activity, RequestResult result, String... permissions) {
        PermissionsFragment.request((FragmentActivity) activity, result, permissions);
    }
}
