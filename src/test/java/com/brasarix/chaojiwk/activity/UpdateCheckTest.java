/*
 * Tests the update offer made when the home screen starts and from the settings check. offer
 * returns the latest dialog only if it is a showing AlertDialog, so any other dialog kind, or a
 * dismissed one, counts as no offer. On start the server's version 1.0.1 is offered, and its
 * button downloads the APK and starts an install. Start offers are spaced by the "update_show_msg"
 * time in the "APP" preferences. The settings check is stopped by "no_update_version" and by an
 * installed version equal to the server's.
 */
package com.brasarix.chaojiwk.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.brasarix.chaojiwk.AppTest;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest extends AppTest {
    /** The update offer on screen, or null. */
    static AlertDialog offer() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    @Test
    public void startOffersNewerVersionWhoseButtonDownloadsTheApk() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(waitUntil(() -> offer() != null));
        AlertDialog d = offer();
        assertEquals("是否升级到1.0.1版本？", shadowOf(d).getTitle().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(main.getExternalFilesDir("Download"), "chaojiwk-1.0.1.apk");
        // The download must match the length of the server's file on disk, so the whole APK was
        // written.
        assertEquals(new File("stubs/server/files/chaojiwk-1.0.1.apk").length(), apk.length());
    }

    @Test
    public void startOffersAtMostOnceAWeek() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(waitUntil(() -> offer() != null));
        // Clears the recorded dialogs so that the first offer cannot satisfy the next check.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        settle(1000);
        assertNull(offer());
        SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication(), "APP")
                .put("update_show_msg", System.currentTimeMillis() - 8L * 24 * 3600 * 1000);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(waitUntil(() -> offer() != null));
    }

    @Test
    public void settingsCheckOffersNewerVersionOrSaysLatest() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(R.id.ll_check_update).performClick();
        assertTrue(waitUntil(() -> offer() != null));
        ShadowDialog.reset();
        ShadowLooper.idleMainLooper();
        // With 1.0.1 marked as not to be offered, the check reports the latest version instead.
        SharedPreferencesHelper.getInstance(s, "APP").put("no_update_version", "1.0.1");
        s.findViewById(R.id.ll_check_update).performClick();
        assertTrue(waitUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast())));
        ShadowToast.reset();
        SharedPreferencesHelper.getInstance(s, "APP").put("no_update_version", "");
        PackageInfo p = shadowOf(s.getPackageManager()).getInternalMutablePackageInfo(s.getPackageName());
        // Making the installed versionName equal the server's 1.0.1 must also give the
        // latest-version toast, with no offer.
        p.versionName = "1.0.1";
        ShadowLooper.idleMainLooper();
        s.findViewById(R.id.ll_check_update).performClick();
        assertTrue(waitUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(offer());
    }
}
