/*
 * Tests the Taobao authorisation gate on a good's page, and OpenTaoBaoActivity. openGood clears
 * the SDK login and the MainApplication login state, stores the union id, reloads user info and
 * waits until LOGIN_STATUS agrees with whether the id is non-empty. It then opens item
 * 610000000001 and waits for its title. Pressing share then asks a logged-out user to log in, asks
 * a user without authorisation to grant it, or starts the share screen once authorisation exists.
 */
package com.brasarix.chaojiwk.activity;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.brasarix.chaojiwk.AppTest;
import com.brasarix.chaojiwk.Config;
import com.brasarix.chaojiwk.MainApplication;
import com.brasarix.chaojiwk.OpenActHelper;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.brasarix.chaojiwk.activity.SettingActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaobaoAuthTest extends AppTest {
    TaoBaoItemActivity item;

    /** Opens a Taobao good's page as the given user (logged out for ""). */
    void openGood(String unionid) {
        AlibcLogin.getInstance().logout(NONE);
        // The static login state is cleared by hand so that an earlier test's user cannot leak in.
        MainApplication.LOGIN_STATUS = false;
        MainApplication.UserInfo = null;
        SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).put("unionid", unionid);
        OpenActHelper.getInstance(RuntimeEnvironment.getApplication()).update_userinfo();
        // With "" the condition expects LOGIN_STATUS to stay false.
        assertTrue(waitUntil(() -> MainApplication.LOGIN_STATUS == !unionid.isEmpty()));
        Intent i = new Intent().putExtra(TaoBaoItemActivity.EXTRA_ITEMID, "610000000001").putExtra(TaoBaoItemActivity.EXTRA_TYPE, "淘宝");
        item = Robolectric.buildActivity(TaoBaoItemActivity.class, i).setup().get();
        assertTrue(waitUntil(() -> texts(item.findViewById(R.id.title)).contains("新款春季碎花连衣裙女")));
    }

    /** The next activity the given one started, or null. */
    static Intent next(Activity a) {
        // Idles first so that starts posted by a click have happened. The read consumes the
        // intent, so a repeated call returns the next start or null.
        ShadowLooper.idleMainLooper();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void shareAsksForAuthorisationOnceThenGoesThrough() throws Exception {
        String uid = newUser("13900000093");
        openGood(uid);
        item.findViewById(R.id.tv_share).performClick();
        assertTrue(waitUntil(() -> dialog("授权提醒") != null));
        assertNotNull(dialog("需要进行【淘宝商品分享】授权，以便统计您的分享业绩！"));
        press("立即去授权");
        assertTrue(AlibcLogin.getInstance().isLogin());
        // Polls until the started page is the authorisation address with type=1, skipping any
        // other start along the way.
        assertTrue(waitUntil(() -> {
            Intent i = next(item);
            return i != null && (Config.DOMAIN + "/WeChat/tbauth.php?type=1").equals(i.getStringExtra("EXTRA_URL"));
        }));
        // After authorisation the server's relation_id is no longer empty.
        assertFalse(get("/api.php?a=userinfo&unionid=" + uid).contains("\"relation_id\": \"\""));
        // The second share goes straight to the share screen with the goods id, without asking
        // again.
        item.findViewById(R.id.tv_share).performClick();
        assertTrue(waitUntil(() -> {
            Intent i = next(item);
            return i != null && "610000000001".equals(i.getStringExtra("EXTRA_GOODSID"));
        }));
        // Sharing rights do not cover orders: opening a good still asks.
        OpenActHelper.getInstance(item).open_item("610000000002", "淘宝");
        assertTrue(waitUntil(() -> dialog("需要进行【订单业绩统计】授权，以便统计您的下单业绩！") != null));
    }

    @Test
    public void loggedOutUserIsAskedToLogIn() {
        openGood("");
        item.findViewById(R.id.tv_share).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertNotNull(dialog("手机登录"));
        // The login dialog is the only outcome; no activity was started.
        assertNull(next(item));
    }

    @Test
    public void openTaoBaoSignsInAndOpensCartOrOrders() {
        AlibcLogin.getInstance().logout(NONE);
        // EXTRA_TYPE "1" expects the first address and "2" the second, read through pages[t - 1].
        String[] pages = {"https://main.m.taobao.com/cart/index.html?cartFrom=taobao_client", "https://main.m.taobao.com/olist/index.html?tabCode=all"};
        for (int t = 1; t <= 2; t++) {
            Intent i = new Intent().putExtra(OpenTaoBaoActivity.EXTRA_TYPE, "" + t);
            OpenTaoBaoActivity a = Robolectric.buildActivity(OpenTaoBaoActivity.class, i).setup().get();
            assertTrue(AlibcLogin.getInstance().isLogin());
            // The expected toast text ends with a space.
            assertEquals("登录成功 ", ShadowToast.getTextOfLatestToast());
            assertEquals(pages[t - 1], next(a).getStringExtra("EXTRA_URL"));
            // The activity finishes once it has handed the address on.
            assertTrue(a.isFinishing());
        }
    }
}
