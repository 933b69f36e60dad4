/*
 * Robolectric tests of the phone login dialog reached from the main screen's "my" tab, run against
 * a server whose base URL is read from the chaojiwk.server system property. openLogin clears
 * MainApplication's static login state, marks the protocol as agreed in shared preferences, clicks
 * through to the dialog and stores it in d. tap, type and getCode all act on d, so each test calls
 * openLogin first. sms asks the server for the code it sent to a number, so the success test can
 * type in a real code.
 */
package com.brasarix.chaojiwk.view;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.brasarix.chaojiwk.AppTest;
import com.brasarix.chaojiwk.MainApplication;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.activity.MainActivity;
import com.brasarix.chaojiwk.util.SharedPreferencesHelper;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest extends AppTest {
    Dialog d;

    static String sms(String tel) throws Exception {
        // Returns the whole response body decoded with the platform default charset; if the
        // property is unset the URL begins with "null" and opening it throws.
        try (InputStream in = new URL(System.getProperty("chaojiwk.server") + "/sms?tel=" + tel).openStream()) {
            return new String(in.readAllBytes());
        }
    }

    /** The "my" tab of a logged-out app, with the login dialog opened from its button. */
    MainActivity openLogin() {
        // These static fields are cleared so that each test starts logged out, whatever an earlier
        // test left there.
        MainApplication.LOGIN_STATUS = false;
        MainApplication.UserInfo = null;
        SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).put("KEY_PROTOCOL_AGREE", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my).performClick();
        // Runs the main-thread work posted by the click so the tab is in place before its login
        // button is looked up.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.btn_go_login).performClick();
        ShadowLooper.idleMainLooper();
        // The newest dialog shown is taken to be the login dialog.
        d = ShadowDialog.getLatestDialog();
        return main;
    }

    String tap(int id) {
        d.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // This is the newest toast overall, so it may be one left by an earlier step if this click
        // showed none.
        return ShadowToast.getTextOfLatestToast();
    }

    void type(int id, String s) {
        ((EditText) d.findViewById(id)).setText(s);
    }

    TextView getCode() {
        return d.findViewById(R.id.tv_get_code);
    }

    @Test
    public void logsInWithSmsCodeFromMyTab() throws Exception {
        MainActivity main = openLogin();
        assertEquals("手机登录", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("请输入手机号", tap(R.id.tv_get_code));
        type(R.id.et_phone, "13800000002");
        tap(R.id.tv_get_code);
        // The code request goes to the server, so the toast may come after this returns.
        assertTrue(waitUntil(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast())));
        // One second of main-looper time moves the countdown to 59, and while it runs the button
        // ignores clicks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("重新获取(59)", getCode().getText().toString());
        assertFalse(getCode().isClickable());
        assertEquals("请输入验证码", tap(R.id.tv_login));
        // Reads back the code the server sent to this number.
        type(R.id.et_code, sms("13800000002"));
        tap(R.id.tv_login);
        // Success closes the dialog; the server's account for this number has the union id u10002
        // and the name 小红.
        assertTrue(waitUntil(() -> !d.isShowing()));
        assertTrue(MainApplication.LOGIN_STATUS);
        assertEquals("u10002", MainApplication.getUserUnionId());
        assertEquals("u10002", MainApplication.UserInfo.getUnionid());
        ShadowLooper.idleMainLooper();
        assertTrue(texts(main.findViewById(R.id.my_info_line)).contains("小红"));
        assertFalse(main.findViewById(R.id.ll_not_login).isShown());
        // Sixty more seconds end the countdown, which restores the plain label and clickability.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重新获取", getCode().getText().toString());
        assertTrue(getCode().isClickable());
    }

    @Test
    public void serverRefusalsAreShownAndNothingChanges() {
        openLogin();
        type(R.id.et_phone, "123");
        tap(R.id.tv_get_code);
        // A refusal is shown as a toast with the server's text, and the code button is left
        // usable.
        assertTrue(waitUntil(() -> "手机号码格式不正确".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("重新获取", getCode().getText().toString());
        assertTrue(getCode().isClickable());
        type(R.id.et_phone, "13800000001");
        type(R.id.et_code, "abc");
        tap(R.id.tv_login);
        assertTrue(waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A wrong code leaves the dialog open and sets no login state.
        assertTrue(d.isShowing());
        assertFalse(MainApplication.LOGIN_STATUS);
        assertEquals("", MainApplication.getUserUnionId());
    }

    @Test
    public void failedRequestsCloseTheLoadingDialog() {
        openLogin();
        setOffline(true);
        type(R.id.et_phone, "13800000001");
        type(R.id.et_code, "123456");
        // Each button in turn must open a TipLoadDialog and, once the request fails, close it and
        // show the network toast.
        for (int id : new int[]{R.id.tv_get_code, R.id.tv_login}) {
            d.findViewById(id).performClick();
            // This lookup runs straight after the click, before any idling, so the loading dialog
            // is still listed among those shown; get() fails the test if none was shown.
            Dialog loading = ShadowDialog.getShownDialogs().stream().filter(x -> x instanceof TipLoadDialog).findFirst().get();
            assertTrue(waitUntil(() -> !loading.isShowing()));
            assertEquals("网络不好，请重试！", ShadowToast.getTextOfLatestToast());
            assertTrue(getCode().isClickable());
        }
    }
}
