/*
 * Drives the search screen with the goods the server returns: searching from the home bar, paging
 * and pull-to-refresh in a mall tab, switching malls, opening search from an "open_search" click,
 * empty and Enter-key searches, stored search history, and dropping the replies of a search that a
 * newer one has replaced. The static helpers find a tab's SearchFragment by the tag that ViewPager
 * fragment adapters give ("android:switcher:" + pager id + ":" + position). They then take its
 * goods RecyclerView and keep scrolling it until a text is on screen. open, list and seen are
 * public so that other test classes can reuse them.
 */
package com.brasarix.chaojiwk.activity;

import android.app.Application;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brasarix.chaojiwk.AppTest;
import com.brasarix.chaojiwk.OpenActHelper;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.bean.BaseBean;
import com.brasarix.chaojiwk.bean.SearchHistoryBean;
import com.brasarix.chaojiwk.fragment.SearchFragment;
import com.brasarix.chaojiwk.util.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends AppTest {

    /** Opens the search screen through an "open_search" click, as the server's message boxes send it. */
    public static SearchActivity open(String keyword, String mall) {
        Application app = RuntimeEnvironment.getApplication();
        BaseBean click = new BaseBean();
        click.setClick_type("open_search");
        click.setClick_value(keyword);
        click.setClick_memo(mall);
        // OpenActHelper was obtained for the Application, so the activity it starts is queued on
        // the application's shadow, which is where the next line reads it from.
        OpenActHelper.getInstance(app).openAct(click, true);
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    static SearchFragment tab(SearchActivity s, int i) {
        // findFragmentByTag returns null while page i has not been created yet, and callers then
        // fail on getView.
        return (SearchFragment) s.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.tab_vp + ":" + i);
    }

    public static RecyclerView list(SearchActivity s, int i) {
        return tab(s, i).getView().findViewById(R.id.goodslist_recy);
    }

    /** Scrolls the list to position pos until the text is on screen. */
    public static boolean seen(RecyclerView list, int pos, String text) {
        return waitUntil(() -> {
            // A negative pos means the last row: with 10 items, -1 scrolls to position 9. The
            // target is worked out again on every poll, so rows appended by a later page load are
            // reached on a later try.
            list.scrollToPosition(pos < 0 ? list.getAdapter().getItemCount() - 1 : pos);
            return texts(list).contains(text);
        });
    }

    @Test
    public void searchFromHomeShowsEachMallPageByPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.search_line).performClick();
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        SearchActivity s = c.get();
        s.keyword_edit.setText("新款");
        s.findViewById(R.id.search_btn).performClick();
        assertEquals(View.GONE, s.findViewById(R.id.frame_key).getVisibility());
        RecyclerView tb = list(s, 0);
        assertTrue(seen(tb, 0, "新款春季碎花连衣裙女"));
        // turning the phone keeps the screen with its keyword and list
        c.configurationChange(MainActivityTest.landscape(s));
        assertSame(s, c.get());
        assertEquals("新款", s.keyword_edit.getText().toString());
        assertTrue(seen(tb, 0, "新款春季碎花连衣裙女"));
        // the second page comes as the end shows, then the server has no more
        assertTrue(seen(tb, -1, "新款不锈钢保温杯"));
        assertTrue(seen(tb, -1, "没有更多了"));
        // The adapter count of 10 covers both pages together.
        assertEquals(10, tab(s, 0).mAdapter.getItemCount());

        // pull to refresh starts again at page 1 with a new list
        RecyclerView.Adapter<?> old = tab(s, 0).mAdapter;
        // The loop scrolls back until the list cannot scroll up, so the drag in pull reaches the
        // refresh layout instead of scrolling the list.
        assertTrue(waitUntil(() -> {
            tb.scrollToPosition(0);
            return !tb.canScrollVertically(-1);
        }));
        pull(tab(s, 0).getView().findViewById(R.id.refresh_layout));
        // A refresh must replace the adapter, not reuse the old one with page 1 added on.
        assertNotSame(old, tab(s, 0).mAdapter);
        assertTrue(seen(tb, 0, "新款春季碎花连衣裙女"));

        s.tablayout.getTabAt(1).view.performClick();
        assertTrue(seen(list(s, 1), 0, "新款纯棉袜子10双"));
        // Tab 1 must show only its own mall's goods, with nothing left over from tab 0's dress
        // results.
        assertTrue(texts(list(s, 1)).stream().noneMatch(t -> t.contains("连衣裙")));
        // the mall last searched is where the next search opens
        main.findViewById(R.id.search_line).performClick();
        // The next home search carries the mall of tab 1, the mall most recently searched, in
        // EXTRA_MALLNAME.
        assertEquals("拼多多", shadowOf(main).getNextStartedActivity().getStringExtra(SearchActivity.EXTRA_MALLNAME));
    }

    /** Drags the refresh layout down; its spinner's settling animation then ends (Robolectric does not draw it). */
    static void pull(ViewGroup v) throws Exception {
        // The down event lands at y 10, moves follow every 30 px from 30 to 450 with event times t
        // + y, and the up event comes at t + 500. The whole gesture shares the down time t, as one
        // touch stream.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 450; y += 30) v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 450, 0));
        // onAnimationEnd is not public on View, so it is reached by reflection. It is invoked on
        // child 1 of the layout, the spinner in the doc comment, so that the settling animation
        // counts as finished.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(v.getChildAt(1));
    }

    @Test
    public void openSearchWithKeywordEnterKeyAndEmptyKeyword() {
        // Built with no intent, so only the icon font on the search button is checked.
        SearchActivity bare = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertNotNull(bare.iconfont);
        assertSame(bare.iconfont, bare.search_btn.getTypeface());

        SearchActivity s = open("袜子", "拼多多");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("袜子", s.keyword_edit.getText().toString());
        assertEquals(1, s.tablayout.getSelectedTabPosition());
        RecyclerView pdd = list(s, 1);
        assertTrue(seen(pdd, 0, "新款纯棉袜子10双"));
        // Opening with a mall also stores it in the "APP" preferences under "defaule_mallname".
        assertEquals("拼多多", s.getSharedPreferences("APP", 0).getString("defaule_mallname", ""));

        s.keyword_edit.setText("");
        s.findViewById(R.id.search_btn).performClick();
        // An empty keyword only shows a toast; the next line checks that the earlier results are
        // still listed.
        assertEquals("请输入要搜索的关键字", ShadowToast.getTextOfLatestToast());
        assertTrue(seen(pdd, 0, "新款纯棉袜子10双"));

        s.keyword_edit.setText("手机壳");
        // Enter in the keyword field starts a search just as the button does.
        s.keyword_edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(seen(pdd, 0, "新款手机壳"));
        // Sorting makes the check independent of the order in which the DAO returns rows. The list
        // also shows that the rejected empty keyword was not stored.
        List<String> history = DbHelper.getDaoSession().getSearchHistoryBeanDao().loadAll().stream()
                .map(SearchHistoryBean::getKeyword).sorted().collect(Collectors.toList());
        assertEquals(List.of("手机壳", "袜子"), history);
    }

    @Test
    public void aNewSearchDropsTheRepliesOfTheOneBefore() {
        // An empty keyword with the mall 淘宝 lands on tab 0, which the rest of the test reads.
        SearchActivity s = open("", "淘宝");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Both searches are issued with no looper idling in between, so the reply to 新款 can arrive
        // after the search for 口红 has started.
        for (String k : new String[]{"新款", "口红"}) {
            s.keyword_edit.setText(k);
            s.keyword_edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        }
        assertTrue(seen(list(s, 0), 0, "新款哑光口红套装"));
        settle(500);
        // After 500 ms more the tab still holds exactly 1 row, so late rows from the first search
        // were not appended.
        assertEquals(1, tab(s, 0).mAdapter.getItemCount());
    }
}
