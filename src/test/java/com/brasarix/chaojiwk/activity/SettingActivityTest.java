/*
 * Tests the settings screen against the server and holds helpers that other test classes import
 * statically. get and api fetch paths under Config.DOMAIN, and api parses the reply into a
 * BaseBean. newUser registers a phone user by asking for a code, reading it back from the server's
 * /sms path and logging in with it. open starts the app as a user, waits for login and builds
 * SettingActivity from the home settings button. tap, dialog, press, find and confirm then click
 * views and dialog buttons, idling the main looper so the work that click handlers post has run
 * before anything is checked.
 */
package com.brasarix.chaojiwk.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.brasarix.chaojiwk.AppTest;
import com.brasarix.chaojiwk.Config;
import com.brasarix.chaojiwk.MainApplication;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.bean.BaseBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends AppTest {
    SettingActivity s;

    static String get(String path) throws Exception {
        // Reads the whole body as UTF-8, blocking; try-with-resources closes the stream even if
        // reading throws.
        try (InputStream in = new URL(Config.DOMAIN + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static BaseBean api(String q) throws Exception {
        // A reply that is not valid JSON makes Gson throw, so the calling test fails there.
        return new Gson().fromJson(get("/api.php?" + q), BaseBean.class);
    }

    /** A new server user logged in by phone through the API; returns its union id. */
    static String newUser(String tel) throws Exception {
        api("a=get_phone_code&tel=" + tel);
        // The code is read back from /sms for the same number, and the login reply's body is cast
        // to String as the union id, so the cast fails if the body is anything else.
        return (String) api("a=login_phone&tel=" + tel + "&code=" + get("/sms?tel=" + tel)).getBody();
    }

    /** Starts the app as the given user, then settings from the home settings button. */
    void open(String unionid) {
        MainActivity main = startMain(unionid);
        // Settings are opened only after LOGIN_STATUS turns true and 500 ms of settling, so the
        // screen reads the logged-in user's state.
        assertTrue(waitUntil(() -> MainApplication.LOGIN_STATUS));
        settle(500);
        main.findViewById(R.id.btn_config).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        s = Robolectric.buildActivity(SettingActivity.class, i).setup().get();
    }

    String text(int id) {
        return ((TextView) s.findViewById(id)).getText().toString();
    }

    /**
     * Returns the EXTRA_URL of the activity the click started, or null if none was started.
     * getNextStartedActivity consumes that intent, so every tap sees only its own start.
     */
    String tap(int id) {
        s.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        Intent i = shadowOf(s).getNextStartedActivity();
        return i == null ? null : i.getStringExtra("EXTRA_URL");
    }

    /** The latest dialog on screen that shows the given text, or null. */
    static Dialog dialog(String text) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest, so when several shown dialogs hold the text, the latest one
        // still showing wins; dismissed dialogs are skipped.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).isShowing() && find(all.get(i).getWindow().getDecorView(), text) != null) return all.get(i);
        }
        return null;
    }

    /** Presses the button with the given text in the dialog on screen. */
    static void press(String label) {
        // If no showing dialog holds the label, dialog returns null and this line throws, failing
        // the test.
        find(dialog(label).getWindow().getDecorView(), label).performClick();
        ShadowLooper.idleMainLooper();
    }

    static View find(View v, String label) {
        // Depth-first, in child order, matching the whole text exactly; a label that is only part
        // of a longer text is not found.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), label);
            if (f != null) return f;
        }
        return null;
    }

    static void confirm() {
        // Always acts on the latest AlertDialog, so the caller must make sure the confirmation is
        // the most recent one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Ignores both outcomes; tests that need the result check AlibcLogin.isLogin afterwards.
     */
    static final AlibcLoginCallback NONE = new AlibcLoginCallback() {
        public void onSuccess(int i, String a, String b) {
        }

        public void onFailure(int i, String a) {
        }
    };

    @Test
    public void showsSettingsClearsCacheOpensArticlesAndLogsOut() throws Exception {
        // Logging out first makes the Taobao row show the unauthorised text.
        AlibcLogin.getInstance().logout(NONE);
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk");
        // A 2048-byte file in the cache directory makes the reported size non-zero and gives
        // clearing something that can be seen to vanish.
        try (RandomAccessFile f = new RandomAccessFile(junk, "rw")) {
            f.setLength(2048);
        }
        open("u10001");
        assertEquals("设置", text(R.id.tv_title));
        assertEquals("当前版本 1.0.0", text(R.id.tv_version));
        assertEquals("未授权，去授权", text(R.id.tv_taobao_auth));
        String size = text(R.id.tv_cache_size);
        assertNotEquals("0B", size);
        tap(R.id.ll_clear_cache);
        // The prompt quotes the size string read before the tap, so both come from the same
        // calculation.
        assertNotNull(dialog("确定要清除 " + size + " 缓存吗？"));
        press("确定");
        assertFalse(junk.exists());
        assertEquals("0B", text(R.id.tv_cache_size));
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        // Each help row opens ARTICLE_URL with its own article number appended: 8, 9, 10 and 18.
        assertEquals(Config.ARTICLE_URL + "8", tap(R.id.ll_problem));
        assertEquals(Config.ARTICLE_URL + "9", tap(R.id.ll_sev_protocol));
        assertEquals(Config.ARTICLE_URL + "10", tap(R.id.ll_promotion_notice));
        assertEquals(Config.ARTICLE_URL + "18", tap(R.id.ysbh));
        tap(R.id.tv_logout);
        press("确定");
        assertFalse(MainApplication.LOGIN_STATUS);
        assertEquals("", MainApplication.getUserUnionId());
        assertEquals("已成功退出登录", ShadowToast.getTextOfLatestToast());
        assertTrue(s.isFinishing());
    }

    @Test
    public void deleteAccountRemovesUserOnServer() throws Exception {
        // A fresh server user per test, so deleting the account affects no other test.
        String uid = newUser("13900000091");
        open(uid);
        tap(R.id.tv_zhuxiao);
        confirm();
        assertTrue(waitUntil(() -> "账户已注销".equals(ShadowToast.getTextOfLatestToast())));
        press("确定");
        assertFalse(MainApplication.LOGIN_STATUS);
        assertTrue(s.isFinishing());
        assertEquals("用户不存在", api("a=userinfo&unionid=" + uid).getMsg());
    }

    @Test
    public void taobaoUnbindSignsOutAndServerClearsIds() throws Exception {
        String uid = newUser("13900000092");
        // Server-side authorisation of types 1 and 3, together with the SDK login below, makes the
        // screen start as authorised.
        api("a=get_tbauth_url&type=1&unionid=" + uid);
        api("a=get_tbauth_url&type=3&unionid=" + uid);
        AlibcLogin.getInstance().showLogin(NONE);
        open(uid);
        assertEquals("已授权", text(R.id.tv_taobao_auth));
        tap(R.id.ll_tb_logout);
        confirm();
        assertFalse(AlibcLogin.getInstance().isLogin());
        assertTrue(waitUntil(() -> "淘宝解绑成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", MainApplication.UserInfo.getRelation_id());
        String info = get("/api.php?a=userinfo&unionid=" + uid);
        // The raw reply is checked as text for empty relation_id and special_id, and it is passed
        // as the message so a failure shows it.
        assertTrue(info, info.contains("\"relation_id\": \"\"") && info.contains("\"special_id\": \"\""));
    }
}
