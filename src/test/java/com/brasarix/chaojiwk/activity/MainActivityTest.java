/*
 * Checks the main activity's launch path from the welcome screen, its agreement dialog, its four
 * tabs, and its handling of rotation and the back key. Helpers search a view tree for a TextView
 * with exact text, pick the showing agreement dialog among all shown dialogs, and report which
 * fragment is visible in the content frame. Two more click and then drain the looper, or copy the
 * current configuration with landscape orientation. The agreement choice outlives the activity,
 * which two tests observe by building a second instance.
 */
package com.brasarix.chaojiwk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasarix.chaojiwk.AppTest;
import com.brasarix.chaojiwk.MainApplication;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.fragment.FaQuanFragment;
import com.brasarix.chaojiwk.fragment.MainFragment;
import com.brasarix.chaojiwk.fragment.MyFragment;
import com.brasarix.chaojiwk.fragment.VideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {
    /** The view showing the given text under root, or null. */
    public static View find(View root, String text) {
        // Unlike the browser test's click, this compares the whole string with equals and returns
        // the first match found depth first.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** The agreement dialog on screen, or null. */
    static View agreement() {
        // Shown dialogs can include dismissed ones, so only those still showing are searched for
        // the agreement title.
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).map(d -> d.getWindow().getDecorView())
                .filter(v -> find(v, "用户协议及隐私保护声明") != null).findFirst().orElse(null);
    }

    /** The tab fragment showing in the content frame. */
    static Class<?> shown(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.contentFrame && f.isVisible()).findFirst().get().getClass();
    }

    static void click(View v) {
        v.performClick();
        // Idling after the click lets fragment transactions commit before the test checks them.
        ShadowLooper.idleMainLooper();
    }

    /** The activity's configuration with the phone turned on its side. */
    public static Configuration landscape(Activity a) {
        // A copy is changed, so the activity's own configuration stays as it is until
        // configurationChange applies the new one.
        Configuration c = new Configuration(a.getResources().getConfiguration());
        c.orientation = Configuration.ORIENTATION_LANDSCAPE;
        return c;
    }

    @Test
    public void turningThePhoneKeepsHomeWithItsGoods() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        assertTrue(waitUntil(() -> texts(main.contentFrame).contains("加厚抽纸24包整箱")));
        c.configurationChange(landscape(main));
        // The same instance after the change means the activity was not recreated, so the goods
        // already loaded remain.
        assertSame(main, c.get());
        assertEquals(MainFragment.class, shown(main));
        assertTrue(texts(main.contentFrame).contains("加厚抽纸24包整箱"));
    }

    @Test
    public void launcherOpensMainWithTabsHomeAndBlacklist() {
        MainApplication.domain_blacklist = new String[0];
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Nothing starts before looper time passes; after 500 ms the main activity starts and the
        // welcome screen finishes.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("首页", "视频", "发圈", "我的")));
        assertEquals(MainFragment.class, shown(main));
        // The blacklist was emptied first, so this exact two-host list must come from a fresh
        // fetch.
        assertTrue(waitUntil(() -> Arrays.asList(MainApplication.domain_blacklist).equals(Arrays.asList("blocked.example.com", "phish.example.net"))));
    }

    @Test
    public void agreeingIsStoredSoTheAgreementDoesNotReturn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(find(agreement(), "同意"));
        assertNull(agreement());
        assertFalse(main.isFinishing());
        // A second instance must not show the agreement again once it has been accepted.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(agreement());
    }

    @Test
    public void refusingClosesTheAppAndTheAgreementReturns() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(find(agreement(), "拒绝"));
        assertTrue(main.isFinishing());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(agreement());
    }

    @Test
    public void tabsSwitchContentColourTheChosenTabAndBackTwiceLeaves() {
        // Clearing UserInfo lets a later non-null value show that user info was fetched after the
        // activity started.
        MainApplication.UserInfo = null;
        MainApplication.setUserUnionId("u10001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int red = main.getColor(R.color.text_red_color), grey = main.getColor(R.color.gray_99);
        click(main.findViewById(R.id.video));
        assertEquals(VideoFragment.class, shown(main));
        // The chosen tab's text and icon turn red, and the other tabs' text turns grey.
        assertEquals(red, main.video_txt.getCurrentTextColor());
        assertEquals(red, main.video_icon.getCurrentTextColor());
        assertEquals(grey, main.main_txt.getCurrentTextColor());
        click(main.findViewById(R.id.faquan));
        assertEquals(FaQuanFragment.class, shown(main));
        assertEquals(grey, main.video_txt.getCurrentTextColor());
        assertTrue(waitUntil(() -> MainApplication.UserInfo != null));
        // Cleared again so the wait on the my tab depends on a fresh fetch.
        MainApplication.UserInfo = null;
        click(main.findViewById(R.id.my));
        assertEquals(MyFragment.class, shown(main));
        assertEquals(red, main.my_txt.getCurrentTextColor());
        assertTrue(waitUntil(() -> texts(main.contentFrame).contains("小明")));
        click(main.findViewById(R.id.main));
        assertEquals(MainFragment.class, shown(main));
        assertEquals(red, main.main_icon.getCurrentTextColor());

        // The first back shows a toast and keeps the app open; a second back straight after
        // finishes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出APP", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
