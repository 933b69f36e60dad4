/*
 * request checks every permission first and answers true at once when all are held. Otherwise it
 * attaches a fresh fragment that asks the system, then, when the answer arrives, removes itself
 * and reports whether all were granted.
 */
package com.brasarix.chaojiwk.util.permissions;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brasarix.chaojiwk.util.NotifyUtils;

/**
 * Headless fragment that asks for runtime permissions and reports whether all were granted.
 */
public class PermissionsFragment extends Fragment {
    /**
     * Set by request before the fragment is added, and read once when the system answers.
     */
    private NotifyUtils.RequestResult result;

    public static void request(FragmentActivity activity, NotifyUtils.RequestResult result, String... permissions) {
        boolean granted = true;
        for (String name : permissions) {
            // Only the granted flag of each Permission is used; &= keeps false once any permission
            // is missing.
            granted &= new Permission(name, ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED).granted;
        }
        if (granted) {
            result.requestResult(true);
            return;
        }
        PermissionsFragment fragment = new PermissionsFragment();
        fragment.result = result;
        // commitNow attaches the fragment synchronously, so requestPermissions on the next line
        // runs on an added fragment.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        fragment.requestPermissions(permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result, which the system sends when the request is interrupted, counts as not
        // granted.
        boolean granted = permissions.length > 0;
        for (int i = 0; i < permissions.length; i++) {
            granted &= new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED,
                    shouldShowRequestPermissionRationale(permissions[i])).granted;
        }
        // The fragment removes itself before reporting, so each request leaves no fragment behind.
        requireFragmentManager().beginTransaction().remove(this).commitNow();
        result.requestResult(granted);
    }
}
