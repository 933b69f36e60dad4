/*
 * Tests the home fragment inside a fully set-up MainActivity. It covers banners, the category
 * strip, the ad image, the tabbed goods pager, paging at the list end, the back-to-top button,
 * banner autoplay, and pull-to-refresh both online and offline. Each test starts with start, which
 * waits until the first goods, the categories, the banner adapter and the ad's click listener are
 * all present. Taps go through open, which clicks the nearest clickable ancestor and returns the
 * intent the activity started, so each assertion is about where a tap leads.
 */
package com.brasarix.chaojiwk.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.brasarix.chaojiwk.AppTest;
import com.brasarix.chaojiwk.MainApplication;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.activity.BrowserActivity;
import com.brasarix.chaojiwk.activity.MainActivity;
import com.brasarix.chaojiwk.activity.MainActivityTest;
import com.brasarix.chaojiwk.activity.SearchActivity;
import com.brasarix.chaojiwk.activity.SettingActivity;
import com.brasarix.chaojiwk.activity.ShareAppActivity;
import com.brasarix.chaojiwk.activity.TaoBaoItemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest extends AppTest {
    /**
     * Set by start and read by open, so open works only after start has run.
     */
    MainActivity main;

    MainFragment start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment f = (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        // Waiting on all four conditions together means no later step needs its own wait for the
        // first load.
        assertTrue(waitUntil(() -> texts(f.getView()).contains("加厚抽纸24包整箱") && texts(f.recyclerView_type).contains("户外")
                && pager(f).getAdapter() != null && f.imgad2.hasOnClickListeners()));
        return f;
    }

    static ViewPager pager(MainFragment f) {
        // The banner's ViewPager is taken as its first child; the tests read its adapter and
        // current item through this.
        return (ViewPager) f.banner.getChildAt(0);
    }

    /** Clicks v (a row: its clickable parent) and returns the screen it started. */
    Intent open(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // Climbing stops at the first view with a click listener, so passing a label inside a row
        // clicks the row itself.
        v.performClick();
        // Idling the main looper runs work the click posted to the main thread before the started
        // activity is read.
        ShadowLooper.idleMainLooper();
        return shadowOf(main).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Intent i) {
        assertEquals(screen.getName(), i.getComponent().getClassName());
    }

    @Test
    public void homeShowsBannersCategoriesAdAndGoodsThatOpenTheirActions() {
        // With the user info cleared and only a union id stored, the wait on UserInfo below shows
        // that the home screen fills in the user from that id.
        MainApplication.UserInfo = null;
        MainApplication.setUserUnionId("u10001");
        MainFragment f = start();
        // Three banner pages and sixteen tabs come from the served data, which makes index 15
        // below the last tab.
        assertEquals(3, pager(f).getAdapter().getCount());
        assertEquals(16, f.tablayout.getTabCount());
        assertTrue(waitUntil(() -> MainApplication.UserInfo != null));

        Intent i = open(pager(f).getChildAt(0));
        assertOpens(BrowserActivity.class, i);
        assertTrue(i.getStringExtra("EXTRA_URL").endsWith("/WeChat/article.php?aid=20"));
        i = open(MainActivityTest.find(f.recyclerView_type, "女装"));
        assertOpens(SearchActivity.class, i);
        assertEquals("女装", i.getStringExtra(SearchActivity.EXTRA_KEYWOLD));
        i = open(f.imgad2);
        assertEquals("新款", i.getStringExtra(SearchActivity.EXTRA_KEYWOLD));
        assertEquals("拼多多", i.getStringExtra(SearchActivity.EXTRA_MALLNAME));
        f.tablayout.getTabAt(15).select();
        // One second of idle time lets the pager finish switching before its current item is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(15, f.viewPager.getCurrentItem());
        // each tab asks for its goods at the start; the last one's reply may still be coming
        assertTrue(waitUntil(() -> MainActivityTest.find(f.viewPager.getChildAt(15), "新款四件套纯棉床品") != null));
        i = open(MainActivityTest.find(f.viewPager.getChildAt(15), "新款四件套纯棉床品"));
        assertOpens(TaoBaoItemActivity.class, i);
        assertEquals("610000000019", i.getStringExtra(TaoBaoItemActivity.EXTRA_ITEMID));
        assertOpens(SearchActivity.class, open(f.search_line));
        assertOpens(ShareAppActivity.class, open(f.getView().findViewById(R.id.share_app)));
        assertOpens(SettingActivity.class, open(f.getView().findViewById(R.id.btn_config)));
    }

    @Test
    public void listEndLoadsNextPagesUntilNoneAndFabReturnsToTop() {
        MainFragment f = start();
        RecyclerView goods = ((ItemMainGoodsListFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof ItemMainGoodsListFragment).findFirst().get()).recyclerView;
        assertEquals(6, goods.getAdapter().getItemCount());
        // Each pass flings the outer list far past its end and waits for the tab's list to grow.
        // Six rows become 12, then 18, then 22. A fourth fling must leave the list at 22, showing
        // that the last page held four rows and no further page is added.
        for (int n : new int[]{12, 18, 22, 22}) {
            f.mainbodyRecyclerView.smoothScrollBy(0, 100000);
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertTrue(waitUntil(() -> goods.getAdapter().getItemCount() == n));
        }
        // Settling and counting again would catch a late extra page as more than 22 rows.
        settle(500);
        assertEquals(22, goods.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, f.fab.getVisibility());
        f.fab.performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // canScrollVertically(-1) being false means the list cannot move further up, so the button
        // has brought it to the top.
        assertFalse(f.mainbodyRecyclerView.canScrollVertically(-1));
    }

    @Test
    public void bannerPlaysOnlyOnHomeAndHeaderTakesItsColour() {
        MainFragment f = start();
        // After ten seconds the banner is expected to have moved on from page 0 to page 1.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(1, pager(f).getCurrentItem());
        // The header colour is compared as an opaque ARGB int read from its ColorDrawable.
        assertEquals(0xFF1E88E5, ((ColorDrawable) f.header.getBackground()).getColor());
        main.findViewById(R.id.video).performClick();
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        // Twenty more seconds on the video tab leave the banner on page 1, so it does not advance
        // while home is not shown.
        assertEquals(1, pager(f).getCurrentItem());
    }

    @Test
    public void pullToRefreshReloadsBannersAndCategories() throws Exception {
        MainFragment f = start();
        // Emptying the category adapter first means the later "户外" check can pass only if the
        // refresh refills it.
        f.mAdapter_type.setDatas(new ArrayList<>());
        ShadowLooper.idleMainLooper();
        assertFalse(texts(f.recyclerView_type).contains("户外"));
        // The old banner adapter is kept so the wait below can demand a different one, which
        // proves the banners were reloaded.
        Object old = pager(f).getAdapter();
        long t = SystemClock.uptimeMillis();
        // The drag runs from y 50 down to 800 in 40-pixel steps, far enough for the release to
        // start refreshing; every event shares one timestamp.
        f.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y < 800; y += 40)
            f.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        f.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 800, 0));
        assertTrue(f.refreshLayout.isRefreshing());
        // Robolectric draws no frames, so the spinner never hears its animation end (which starts the refresh): tell it.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < f.refreshLayout.getChildCount(); i++)
            if (f.refreshLayout.getChildAt(i) instanceof ImageView) end.invoke(f.refreshLayout.getChildAt(i));
        assertTrue(waitUntil(() -> texts(f.recyclerView_type).contains("户外") && pager(f).getAdapter() != old && !f.refreshLayout.isRefreshing()));
        // with no network the spinner stops, says so, and the banner keeps its images
        setOffline(true);
        f.refreshLayout.setRefreshing(true);
        // SwipeRefreshLayout keeps its listener in the private field mListener, so reflection
        // reads it and onRefresh is called directly, as a finished pull would.
        Field l = SwipeRefreshLayout.class.getDeclaredField("mListener");
        l.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) l.get(f.refreshLayout)).onRefresh();
        assertTrue(waitUntil(() -> !f.refreshLayout.isRefreshing()));
        assertEquals("网络不好，请重试！", ShadowToast.getTextOfLatestToast());
        // Tapping the home tab after the failed refresh must still leave the banner with its three
        // pages.
        main.findViewById(R.id.main).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, pager(f).getAdapter().getCount());
    }
}
