/*
 * Drives OpenActHelper.openAct with BaseBean actions parsed from JSON, with the settings screen as
 * host. Each test checks what the actions cause: the screen started and its extras, toasts,
 * clipboard text, dialogs and the login state. Account steps use real users created through the
 * test server's phone login, so the checks wait on the main looper for network replies.
 */
package com.brasarix.chaojiwk;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.brasarix.chaojiwk.activity.BigImageActivity;
import com.brasarix.chaojiwk.activity.BrowserActivity;
import com.brasarix.chaojiwk.activity.BrowserActivityTest;
import com.brasarix.chaojiwk.activity.PddItemActivity;
import com.brasarix.chaojiwk.activity.SearchActivity;
import com.brasarix.chaojiwk.activity.SettingActivity;
import com.brasarix.chaojiwk.activity.ShareAppActivity;
import com.brasarix.chaojiwk.activity.ShareGoodsActivity;
import com.brasarix.chaojiwk.activity.SingleVideoActivity;
import com.brasarix.chaojiwk.activity.TaoBaoItemActivity;
import com.brasarix.chaojiwk.bean.BaseBean;
import com.brasarix.chaojiwk.util.DbHelper;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Random;
import java.util.Scanner;

import static com.brasarix.chaojiwk.activity.BrowserActivityTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenActHelperTest extends AppTest {
    /**
     * Host activity, built fresh before each test and passed to openAct as its context.
     */
    Activity a;

    @Before
    public void host() throws Exception {
        a = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Reads the whole reply as one UTF-8 string: \A matches only at the start of input, so next()
     * returns everything, and it throws on an empty reply.
     */
    static String get(String url) throws Exception {
        try (Scanner s = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /** A new user through the server's phone login: signed up, not authorised. */
    public static String newUser() throws Exception {
        // Random 11-digit number from 13910000000 to 13999999998, so separate runs are unlikely to
        // reuse a phone number.
        String tel = "139" + (10000000 + new Random().nextInt(89999999));
        get(Config.get_phone_code + "&tel=" + tel);
        // The server's /sms endpoint returns the code it issued for this number, and the login
        // request below submits that code.
        String code = get(Config.DOMAIN + "/sms?tel=" + tel);
        // The body of the login reply is taken as the new user's union id.
        return (String) new Gson().fromJson(get(Config.login_phone + "&tel=" + tel + "&code=" + code), BaseBean.class).getBody();
    }

    /** Signs a user in as the app does: unionid kept, then the update_userinfo action. */
    public static void login(Context c, String uid) {
        // Cleared first so that the wait below sees the state set by this login, not by an earlier
        // one.
        MainApplication.LOGIN_STATUS = false;
        MainApplication.setUserUnionId(uid);
        OpenActHelper.getInstance(c).openAct(new Gson().fromJson("{click_type:'update_userinfo'}", BaseBean.class));
        // waitUntil runs the main looper for up to 10 s until the reply has set both the flag and
        // the user info.
        assertTrue(waitUntil(() -> MainApplication.LOGIN_STATUS && MainApplication.UserInfo != null));
    }

    /**
     * All actions run with the host activity as context.
     */
    void act(String json) {
        OpenActHelper.getInstance(a).openAct(new Gson().fromJson(json, BaseBean.class));
    }

    /**
     * Asserts that the action started the given screen, with the JSON as the failure message;
     * getNextStartedActivity removes the intent it returns, so each later check sees only newer
     * starts.
     */
    Intent next(String json, Class<?> screen) {
        act(json);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(json, screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * ClipboardManager.getText returns null when there is no clip, and this call then throws.
     */
    public static String clip(Context c) {
        return ((ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    /** Waits for the latest dialog to show the text and returns its window's view. */
    public static View dialogWith(String text) {
        // Polls until the visible texts of the latest dialog include the text; the text is also
        // the failure message.
        assertTrue(text, waitUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text)));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void screenActions() {
        // Logs a user in first, so that the screen actions run as a signed-in user.
        login(a, "u10001");
        // click_memo selects the screen: the same 'item' type opens a different item screen for
        // each marketplace memo.
        assertEquals("610000000001", next("{click_type:'item',click_value:'610000000001',click_memo:'淘宝'}", TaoBaoItemActivity.class).getStringExtra("EXTRA_ITEMID"));
        assertEquals("9", next("{click_type:'item',click_value:'9',click_memo:'拼多多'}", PddItemActivity.class).getStringExtra("EXTRA_ITEMID"));
        assertEquals("http://a.example/p", next("{click_type:'url',click_value:'http://a.example/p'}", BrowserActivity.class).getStringExtra("EXTRA_URL"));
        assertEquals("http://a.example/t", next("{click_type:'tburl',click_value:'http://a.example/t'}", BrowserActivity.class).getStringExtra("EXTRA_URL"));
        // Besides opening search, the keyword is saved to the search history database, which the
        // next line checks.
        assertEquals("连衣裙", next("{click_type:'open_search',click_value:'连衣裙',click_memo:'拼多多'}", SearchActivity.class).getStringExtra("EXTRA_KEYWOLD"));
        assertEquals("连衣裙", DbHelper.getDaoSession().getSearchHistoryBeanDao().loadAll().get(0).getKeyword());
        assertEquals("610000000005", next("{click_type:'sharegoods',click_value:'610000000005',click_memo:'淘宝'}", ShareGoodsActivity.class).getStringExtra("EXTRA_GOODSID"));
        next("{click_type:'shareApp'}", ShareAppActivity.class);
        next("{click_type:'appconfig'}", SettingActivity.class);
        // The single image URL arrives as a one-element JSON array string in the LISTIMGS extra.
        assertEquals("[\"http://a.example/1.png\"]", next("{click_type:'openimg',click_value:'http://a.example/1.png'}", BigImageActivity.class).getStringExtra("LISTIMGS"));
        assertEquals("http://a.example/v.mp4", next("{click_type:'play_video',click_value:'http://a.example/v.mp4'}", SingleVideoActivity.class).getStringExtra("EXTRA_VIDEO_URL"));
        // The package is not installed yet, so this action opens the browser screen instead.
        next("{click_type:'open_other_app',click_value:'com.x.app#android.intent.action.VIEW#x://home',click_memo:'http://a.example/dl'}", BrowserActivity.class);
        PackageInfo p = new PackageInfo();
        p.packageName = "com.x.app";
        // Registering the package with Robolectric's package manager makes it count as installed.
        shadowOf(a.getPackageManager()).installPackage(p);
        // click_value holds package, action and data separated by '#'; when data is given, the
        // started intent carries it.
        act("{click_type:'open_other_app',click_value:'com.x.app#android.intent.action.VIEW#x://home',click_memo:'请先安装'}");
        assertEquals("x://home", shadowOf(a).getNextStartedActivity().getDataString());
        // With the data part empty, the started intent has the MAIN action.
        act("{click_type:'open_other_app',click_value:'com.x.app#android.intent.action.MAIN#',click_memo:'请先安装'}");
        assertEquals(Intent.ACTION_MAIN, shadowOf(a).getNextStartedActivity().getAction());
        // share_img starts a chooser and copies the memo text to the clipboard.
        act("{click_type:'share_img',click_value:'http://a.example/1.png',click_memo:'好物推荐'}");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        assertEquals("好物推荐", clip(a));
        // An unknown click_type starts nothing.
        act("{click_type:'no_such_type',click_value:'x'}");
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void messageActions() {
        act("{click_type:'showmsg',click_value:'你好'}");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        act("{click_type:'copymsg',click_value:'口令123'}");
        assertEquals("口令123", clip(a));
        // The command text is copied even when the target app is missing, and a toast then reports
        // that it is not installed.
        act("{click_type:'copy_open_taobao',click_value:'口令456'}");
        assertEquals("口令456", clip(a));
        assertEquals("请先安装淘宝APP", ShadowToast.getTextOfLatestToast());
        // The msgbox2 value is itself JSON: title, text, button label, and a nested action that
        // the button runs.
        act("{click_type:'msgbox2',click_value:\"{msg_title:'公告',msg_text:'新品上架',msg_btn_text:'知道了',msg_btn_click:{click_type:'showmsg',click_value:'ok'}}\"}");
        click(dialogWith("新品上架"), "知道了");
        // A msgbox2 dialog is not cancelled by a touch outside, unlike the msgbox dialog below.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelableOnTouchOutside());
        assertEquals("ok", ShadowToast.getTextOfLatestToast());
        // The nested action has no msg_click_close, so the host stays open.
        assertFalse(a.isFinishing());
        // msg_click_close:'1' in the nested action makes the button also finish the host, which is
        // checked below.
        act("{click_type:'msgbox',click_value:\"{msg_title:'公告',msg_text:'去看看',msg_btn_text:'打开',msg_btn_click:{click_type:'showmsg',click_value:'已打开',msg_click_close:'1'}}\"}");
        View d = dialogWith("去看看");
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).isCancelableOnTouchOutside());
        click(d, "打开");
        assertEquals("已打开", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // Storage permissions are granted up front, so saveImage finds them all held and
        // PermissionsFragment reports at once.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The expected result is the save-error toast after the network reply for this test-server
        // URL.
        act("{click_type:'saveImage',click_value:'" + Config.DOMAIN + "/files/none.png',click_memo:'已保存'}");
        assertTrue(waitUntil(() -> "图片保存错误，请更换网络试试！".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void accountActions() throws Exception {
        // Fully signed out: flag false, empty union id and no user info.
        MainApplication.LOGIN_STATUS = false;
        MainApplication.setUserUnionId("");
        MainApplication.UserInfo = null;
        // Both is_login and is_tbauth gate the action on login: nothing starts, a toast shows, and
        // the login dialog, recognised by its phone field, opens.
        for (String flag : new String[]{"is_login", "is_tbauth"}) {
            // Reset so that the assertion below sees this round's toast rather than the previous
            // one.
            ShadowToast.reset();
            act("{click_type:'url',click_value:'http://a.example/p'," + flag + ":'1'}");
            assertNull(shadowOf(a).getNextStartedActivity());
            assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
            assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.et_phone));
            // Dismissed so that the next round's dialog is the latest one.
            ShadowDialog.getLatestDialog().dismiss();
        }
        // loginapp opens the same login dialog without any gated action.
        act("{click_type:'loginapp'}");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.et_phone));

        // A fresh user is signed in but not authorised with the marketplace, so is_tbauth now
        // leads to the authorisation prompt.
        login(a, newUser());
        act("{click_type:'url',click_value:'http://a.example/p',is_tbauth:'1'}");
        click(dialogWith("授权提醒"), "立即去授权");
        // Waits because the browser screen starts some time after the button is clicked, not right
        // away.
        assertTrue(waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null));
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("EXTRA_URL").contains("/WeChat/tbauth.php?type=3"));
        // The click started exactly one screen.
        assertNull(shadowOf(a).getNextStartedActivity());
        // After the authorisation page has been opened, getTbNick for this user ends in the
        // success toast, and tbLogout answers at once.
        act("{click_type:'getTbNick'}");
        assertTrue(waitUntil(() -> "授权成功！".equals(ShadowToast.getTextOfLatestToast())));
        act("{click_type:'tbLogout'}");
        assertEquals("退出登录淘宝成功！", ShadowToast.getTextOfLatestToast());

        // Logging out goes through a confirm dialog, and confirming clears the login flag and the
        // stored union id.
        act("{click_type:'logoutapp'}");
        click(dialogWith("您确定要退出登录吗？"), "确定");
        assertFalse(MainApplication.LOGIN_STATUS);
        assertEquals("", MainApplication.getUserUnionId());
        assertEquals("已成功退出登录", ShadowToast.getTextOfLatestToast());
        // Once signed out, getTbNick ends in the failure toast.
        act("{click_type:'getTbNick'}");
        assertTrue(waitUntil(() -> "淘宝授权失败！".equals(ShadowToast.getTextOfLatestToast())));

        String uid = newUser();
        login(a, uid);
        get(Config.un_reg + "&unionid=" + uid);
        act("{click_type:'url',click_value:'http://a.example/p',is_tbauth:'1'}");
        // The gated action then ends in the login prompt, seen through its toast after the network
        // reply.
        assertTrue(waitUntil(() -> "请先登录！".equals(ShadowToast.getTextOfLatestToast())));
    }
}
