/*
 * Tests the "my" tab of MainActivity, once for a known user and once for an id with no account.
 * open starts the app with a stored union id, switches to the tab, and waits until both function
 * rows have children. tap clicks a view and returns the URL extra of the activity it started, or
 * null when nothing started. The tests check the user fields shown, where each entry leads, the
 * avatar resource, a refresh that rebuilds both rows, the offline message and the login prompt.
 */
package com.brasarix.chaojiwk.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brasarix.chaojiwk.AppTest;
import com.brasarix.chaojiwk.Config;
import com.brasarix.chaojiwk.MainApplication;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.activity.MainActivity;
import com.brasarix.chaojiwk.bean.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest extends AppTest {
    /**
     * Both fields are set by open and read by every helper, so the helpers work only after open.
     */
    MainActivity main;
    View my;

    /** Starts the app with the given stored union id and opens the "my" tab. */
    void open(String unionid) {
        main = startMain(unionid);
        main.findViewById(R.id.my).performClick();
        my = main.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName()).getView();
        assertTrue(waitUntil(() -> row(2).getChildCount() > 0 && row(1).getChildCount() > 0));
        settle(300);
    }

    ViewGroup row(int n) {
        // Any n other than 1 picks the second row.
        return my.findViewById(n == 1 ? R.id.myfunalllist : R.id.myfunalllist2);
    }

    String tap(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
        Intent i = shadowOf(main).getNextStartedActivity();
        // Returning null when no activity started lets a test assert that a tap opened nothing.
        return i == null ? null : i.getStringExtra("EXTRA_URL");
    }

    int avatar() {
        // The avatar is identified by the resource id its background was created from, so
        // R.mipmap.touxiang means the default picture and any other id means it was replaced.
        return shadowOf(my.findViewById(R.id.userheaderimg).getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsUserOpensPagesAndRefreshes() throws Exception {
        open("u10001");
        assertTrue(texts(my).containsAll(java.util.Arrays.asList("小明", "超级会员", "100.00", "8.20", "✉")));
        assertFalse(texts(my).contains("立即登录"));
        // The avatar starts as the default and changes later, so the check waits instead of
        // reading it once.
        assertTrue(waitUntil(() -> avatar() != R.mipmap.touxiang));
        assertEquals(4, row(1).getChildCount());
        assertEquals(4, row(2).getChildCount());
        String base = Config.DOMAIN + "/WeChat/";
        assertEquals(base + "wait_money.php", tap(my.findViewById(R.id.tv_user_balance)));
        assertEquals(base + "tixian.php", tap(my.findViewById(R.id.userincome_line)));
        assertEquals(base + "userinfo.php", tap(my.findViewById(R.id.my_info_line)));
        assertEquals(base + "msg.php", tap(my.findViewById(R.id.tv_new_msg)));
        // Opening the messages page is expected to hide the new-message marker.
        assertFalse(my.findViewById(R.id.tv_new_msg).isShown());
        assertEquals(base + "order.php", tap(row(1).getChildAt(0)));

        // The old user object and both rows' first children are kept so that assertNotSame can
        // show after the refresh that the user was fetched again and both rows were rebuilt.
        UserInfoBean before = MainApplication.UserInfo;
        View first = row(1).getChildAt(0), first2 = row(2).getChildAt(0);
        SwipeRefreshLayout refresh = my.findViewById(R.id.refresh_layout);
        // A pull shows the spinner and, once it has settled, calls the layout's listener.
        refresh.setRefreshing(true);
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(refresh)).onRefresh();
        assertTrue(waitUntil(() -> !refresh.isRefreshing() && MainApplication.UserInfo != before && row(1).getChildCount() == 4));
        assertEquals("u10001", MainApplication.UserInfo.getUnionid());
        assertNotSame(first, row(1).getChildAt(0));
        assertNotSame(first2, row(2).getChildAt(0));
        assertEquals(4, row(2).getChildCount());
        // with no network the spinner stops and says so
        setOffline(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(refresh)).onRefresh();
        assertTrue(waitUntil(() -> !refresh.isRefreshing()));
        assertTrue(ShadowToast.showedToast("网络不好，请重试！"));
    }

    @Test
    public void loggedOutShowsPromptAndAsksForLogin() {
        // An unknown id leaves the app logged out, with the stored union id cleared to the empty
        // string.
        open("no-such-user");
        assertFalse(MainApplication.LOGIN_STATUS);
        assertEquals("", MainApplication.getUserUnionId());
        assertEquals(R.mipmap.touxiang, avatar());
        assertTrue(texts(my).containsAll(java.util.Arrays.asList("登录后查看收益", "立即登录")));
        assertFalse(my.findViewById(R.id.userincome_line).isShown());
        assertFalse(my.findViewById(R.id.tv_new_msg).isShown());
        // While logged out, the third entry of row 1 still opens an article page, but the first
        // starts nothing and shows the phone-login dialog instead.
        assertEquals(Config.ARTICLE_URL + "8", tap(row(1).getChildAt(2)));
        assertNull(tap(row(1).getChildAt(0)));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("手机登录"));
    }
}
