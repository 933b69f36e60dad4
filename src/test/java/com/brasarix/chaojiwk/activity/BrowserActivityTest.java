/*
 * Exercises the in-app browser activity through Robolectric's WebView shadow. It checks the URL
 * and extra headers each page loads with, and how cookies stored in preferences are restored and
 * written back. It also covers how the chrome client's title, progress, geolocation and JS dialog
 * callbacks reach the screen, the address panel and navigation buttons, and image saving on long
 * press. The remaining tests cover the domain blacklist fetched by the main activity and the
 * JavaScript bridge registered as "android". Callbacks are invoked directly on the clients
 * captured by the shadow, and dialogs are answered through their buttons.
 */
package com.brasarix.chaojiwk.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brasarix.chaojiwk.AppTest;
import com.brasarix.chaojiwk.Config;
import com.brasarix.chaojiwk.MainApplication;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.util.JSInterface;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest extends AppTest {
    /**
     * PAGE's host is the suffix of the preference key under which its cookies are stored.
     */
    static final String PAGE = Config.ARTICLE_URL + "8";

    /**
     * Builds the browser with the URL extra and runs it through setup, so the first load has
     * already happened when the controller is returned.
     */
    static ActivityController<BrowserActivity> open(String url) {
        return Robolectric.buildActivity(BrowserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra(BrowserActivity.EXTRA_URL, url)).setup();
    }

    /** Clicks the view under root showing the given text. */
    public static boolean click(View root, String text) {
        // contentEquals compares the CharSequence as it is, so styled text matches too. The search
        // is depth first, and if performClick returns false it moves on to later siblings.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root.performClick();
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
            if (click(((ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void browsesWithHeadersCookiesTitleAndProgress() {
        // The union id set here is expected back in the unionid request header.
        MainApplication.setUserUnionId("u10001");
        String key = "cookies_" + Uri.parse(PAGE).getHost();
        // commit writes synchronously, so the stored cookie is there when the activity restores it
        // during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("cookie", 0).edit().putString(key, "sid=42").commit();
        ActivityController<BrowserActivity> c = open(PAGE);
        BrowserActivity a = c.get();
        ShadowWebView web = shadowOf((WebView) a.webView);
        assertEquals(PAGE, web.getLastLoadedUrl());
        assertEquals("u10001", web.getLastAdditionalHttpHeaders().get("unionid"));
        assertEquals("1.0.0", web.getLastAdditionalHttpHeaders().get("version"));
        // The value saved under cookies_ plus the host must have been pushed into CookieManager
        // before the load.
        assertTrue(CookieManager.getInstance().getCookie(PAGE).contains("sid=42"));

        WebChromeClient chrome = web.getWebChromeClient();
        chrome.onReceivedTitle(a.webView, "春季穿搭指南");
        assertEquals("春季穿搭指南", a.tvTitle.getText().toString());
        chrome.onProgressChanged(a.webView, 100);
        // Idling one second of looper time runs any posted work that hides the progress bar after
        // 100 percent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, a.pbWebView.getVisibility());

        CookieManager.getInstance().setCookie(PAGE, "sid=43");
        // Pausing and stopping must write the current CookieManager value back, so sid=43 replaces
        // sid=42 under the same key.
        c.pause().stop();
        assertTrue(a.getSharedPreferences("cookie", 0).getString(key, "").contains("sid=43"));
    }

    @Test
    public void fullScreenPageUncoversAndLocationIsAskedFor() {
        RuntimeEnvironment.getApplication().getSharedPreferences("cookie", 0).edit()
                .putString("cookies_" + Uri.parse(PAGE).getHost(), "HttpOnly;lang=zh").commit();
        BrowserActivity a = Robolectric.buildActivity(BrowserActivity.class, new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra(BrowserActivity.EXTRA_URL, PAGE).putExtra(BrowserActivity.EXTRA_FULL_SCREEN, true)).setup().get();
        assertTrue(CookieManager.getInstance().getCookie(PAGE).contains("lang=zh"));
        // In full-screen mode a loading cover is visible until progress reaches 100.
        assertEquals(View.VISIBLE, a.viewLoad.getVisibility());
        WebChromeClient chrome = shadowOf((WebView) a.webView).getWebChromeClient();
        chrome.onProgressChanged(a.webView, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, a.viewLoad.getVisibility());

        // The one-element array lets the lambda record the allow flag; null means the prompt has
        // not been answered.
        Boolean[] allowed = {null};
        chrome.onGeolocationPermissionsShowPrompt(Config.DOMAIN, (origin, allow, retain) -> allowed[0] = allow);
        // No answer is given until the user responds to the dialog.
        assertNull(allowed[0]);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The answer may arrive through posted work, so the test waits instead of checking at
        // once.
        assertTrue(waitUntil(() -> Boolean.TRUE.equals(allowed[0])));
    }

    @Test
    public void addressPanelBackCloseAndRefresh() {
        BrowserActivity a = open(PAGE).get();
        ShadowWebView web = shadowOf((WebView) a.webView);
        // A long press on the title opens the address panel, where a typed URL can be loaded.
        a.tvTitle.performLongClick();
        assertEquals(View.VISIBLE, a.rlTestUrl.getVisibility());
        String typed = Config.DOMAIN + "/WeChat/article.php?aid=9";
        a.etUrl.setText(typed);
        a.findViewById(R.id.tv_load).performClick();
        assertEquals(typed, web.getLastLoadedUrl());
        assertEquals(View.GONE, a.rlTestUrl.getVisibility());

        a.tvTitle.performLongClick();
        a.etUrl.setText(PAGE + "&x=1");
        // Releasing Enter on the address field must load the typed URL just as the load button
        // does.
        a.etUrl.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(PAGE + "&x=1", web.getLastLoadedUrl());
        a.tvTitle.performLongClick();
        a.findViewById(R.id.tv_close_test).performClick();
        assertEquals(View.GONE, a.rlTestUrl.getVisibility());

        a.findViewById(R.id.tv_refresh).performClick();
        // Pending main-thread work runs before the reload count is checked.
        settle(0);
        assertEquals(1, web.getReloadInvocations());
        // With history available, back navigates the page and keeps the activity open; without
        // history, the back key finishes it.
        web.setCanGoBack(true);
        a.findViewById(R.id.tv_back).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(a.isFinishing());
        web.setCanGoBack(false);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());

        BrowserActivity b = open(PAGE).get();
        b.findViewById(R.id.tv_close).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void jsDialogsAndImageSave() {
        BrowserActivity a = open(PAGE).get();
        WebChromeClient chrome = shadowOf((WebView) a.webView).getWebChromeClient();
        int[] done = {0};
        // Each result's callback increments done, so its count tells how many dialogs have been
        // resolved.
        JsResult alert = new JsResult(r -> done[0]++);
        chrome.onJsAlert(a.webView, PAGE, "已签到", alert);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("已签到", shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button must confirm the result, which getResult then reports as true.
        assertTrue(waitUntil(() -> done[0] == 1) && alert.getResult());

        JsResult confirm = new JsResult(r -> done[0]++);
        chrome.onJsConfirm(a.webView, PAGE, "确定删除？", confirm);
        assertEquals("确定删除？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(() -> done[0] == 2) && confirm.getResult());

        JsPromptResult prompt = new JsPromptResult(r -> done[0]++);
        // The default value is pre-filled in the prompt, so confirming without typing must return
        // it.
        chrome.onJsPrompt(a.webView, PAGE, "昵称", "小明", prompt);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(() -> done[0] == 3));
        assertEquals("小明", prompt.getStringResult());

        // Storage permissions are granted up front so the save path is not stopped by a permission
        // check.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The hit-test result makes the long press look like it landed on an image at this URL;
        // the saved file takes the last path segment, g2.png.
        shadowOf((WebView) a.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, Config.DOMAIN + "/files/g2.png"));
        shadowOf((WebView) a.webView).getOnLongClickListener().onLongClick(a.webView);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("是否保存图片到本地？"));
        click(ask.getWindow().getDecorView(), "立即保存");
        assertTrue(waitUntil(() -> "√ 图片保存成功！".equals(ShadowToast.getTextOfLatestToast())));
        // The picture must be written, non-empty, under the app's external Pictures directory.
        assertTrue(new File(a.getExternalFilesDir("Pictures"), "g2.png").length() > 0);
    }

    @Test
    public void blacklistFromServerKeepsHostsOut() {
        // Emptying the blacklist first means a length of 2 can only come from the list the main
        // activity fetches.
        MainApplication.domain_blacklist = new String[0];
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(waitUntil(() -> MainApplication.domain_blacklist.length == 2));
        // A blacklisted host is not loaded at all, so the last loaded URL stays null.
        BrowserActivity a = open("http://m.blocked.example.com/x").get();
        assertNull(shadowOf((WebView) a.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf((WebView) a.webView).getWebViewClient();
        // shouldOverrideUrlLoading returns true to block a blacklisted host and for a non-web
        // scheme. A non-web URL is handed to another activity as its data, while an ordinary host
        // returns false and loads in place.
        assertTrue(client.shouldOverrideUrlLoading(a.webView, "https://phish.example.net/y"));
        assertFalse(client.shouldOverrideUrlLoading(a.webView, "http://example.net/"));
        assertTrue(client.shouldOverrideUrlLoading(a.webView, "weixin://dl/chat"));
        assertEquals("weixin://dl/chat", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void pageBridgeRunsActionsAndAnswersThePage() throws Exception {
        BrowserActivity a = open(PAGE).get();
        ShadowWebView web = shadowOf((WebView) a.webView);
        JSInterface android = (JSInterface) web.getJavascriptInterface("android");
        // openAct takes a loose JSON object with click_type and click_value; the url type opens
        // another browser on click_value.
        android.openAct("{click_type:'url',click_value:'" + PAGE + "'}");
        assertEquals(PAGE, shadowOf(a).getNextStartedActivity().getStringExtra(BrowserActivity.EXTRA_URL));
        // %1 in click_memo is replaced with 0 or 1 depending on whether the package is installed,
        // and the result runs as a javascript: URL.
        String check = "{click_type:'checkAppInstalled',click_value:'com.taobao.taobao',click_memo:'installed(%1)'}";
        android.openAct(check);
        assertEquals("javascript:installed(0);", web.getLastLoadedUrl());
        PackageInfo p = new PackageInfo();
        p.packageName = "com.taobao.taobao";
        shadowOf(a.getPackageManager()).installPackage(p);
        android.openAct(check);
        assertEquals("javascript:installed(1);", web.getLastLoadedUrl());
        ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "连衣裙"));
        // For pauseMsg the clipboard text replaces %1 in click_value.
        android.openAct("{click_type:'pauseMsg',click_value:'search(\"%1\")'}");
        assertEquals("javascript:search(\"连衣裙\")", web.getLastLoadedUrl());
        ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "\"夏装\" $9.9"));
        android.openAct("{click_type:'pauseMsg',click_value:'search(\"%1\")'}");
        // Quotes in the clipboard text are escaped with backslashes so they cannot end the JS
        // string early, and the dollar sign is kept literally.
        assertEquals("javascript:search(\"\\\"夏装\\\" $9.9\")", web.getLastLoadedUrl());

        File img = new File(a.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // uploadImg starts a GET_CONTENT picker for a result; the picked file's uploaded URL then
        // replaces %1.
        android.openAct("{click_type:'uploadImg',click_value:'avatar(\"%1\")'}");
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        // The upload runs asynchronously, so the test waits for a callback URL under the server's
        // upload path.
        assertTrue(waitUntil(() -> web.getLastLoadedUrl().startsWith("javascript:avatar(\"" + Config.DOMAIN + "/upload/")));
        // Offline, the page must get the upload failure text instead, and the progress dialog must
        // not be left showing.
        setOffline(true);
        android.openAct("{click_type:'uploadImg',click_value:'avatar(\"%1\")'}");
        pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        assertTrue(waitUntil(() -> web.getLastLoadedUrl().contains("图片上传失败")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void passThroughScreensFinishAtOnce() {
        // Each of these activities finishes during setup.
        assertTrue(Robolectric.buildActivity(SchemeActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(ReturnEmptyActivity.class).setup().get().isFinishing());
    }
}
