/*
 * Tests the keyword panel of the search screen: search history, hot tags, suggestions while
 * typing, clearing the history with a confirm dialog, and a panel rebuilt by the system that still
 * reports taps. Searches are made through SearchActivityTest.open and the search button. The panel
 * is expected to be hidden while the box holds a keyword and shown again once it is empty. click
 * finds a TextView by its exact text anywhere under a view and taps it.
 */
package com.brasarix.chaojiwk.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brasarix.chaojiwk.AppTest;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.activity.SearchActivity;
import com.brasarix.chaojiwk.util.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.brasarix.chaojiwk.activity.SearchActivityTest.list;
import static com.brasarix.chaojiwk.activity.SearchActivityTest.open;
import static com.brasarix.chaojiwk.activity.SearchActivityTest.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchKeyFragmentTest extends AppTest {

    @Test
    public void historyShowsSixNewestOnceEachAndTapSearchesAgain() {
        SearchActivity s = open("", "淘宝");
        // Eight searches, with "口红" made twice, feed the history; the main looper idles a second
        // before each one so the previous search can finish.
        for (String k : new String[]{"零食", "口红", "面膜", "抽纸", "板鞋", "口红", "耳机", "保温杯"}) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            s.keyword_edit.setText(k);
            s.findViewById(R.id.search_btn).performClick();
        }
        View panel = s.findViewById(R.id.frame_key);
        assertEquals(View.GONE, panel.getVisibility());
        s.keyword_edit.setText("");
        assertEquals(View.VISIBLE, panel.getVisibility());
        View history = s.findViewById(R.id.fl_history_search);
        // The history is newest first and holds at most six entries. The repeated "口红" appears
        // once, at the place of its later search, and the oldest, "零食", is dropped.
        assertTrue(waitUntil(() -> texts(history).equals(List.of("保温杯", "耳机", "口红", "板鞋", "抽纸", "面膜"))));

        ((ViewGroup) history).getChildAt(2).performClick();
        assertEquals("口红", s.keyword_edit.getText().toString());
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(seen(list(s, 0), 0, "新款哑光口红套装"));
    }

    @Test
    public void hotTagsSuggestionsAndClearingHistory() {
        SearchActivity s = open("", "淘宝");
        ViewGroup hot = s.findViewById(R.id.fl_hot_search);
        // The hot tags arrive later than the screen, so the test waits for all ten.
        assertTrue(waitUntil(() -> texts(hot).size() == 10));
        assertEquals(List.of("零食", "连衣裙", "口红"), texts(hot).subList(0, 3));
        hot.getChildAt(0).performClick();
        assertEquals("零食", s.keyword_edit.getText().toString());
        assertTrue(seen(list(s, 0), 0, "网红零食大礼包"));

        s.keyword_edit.setText("口");
        RecyclerView keys = s.findViewById(R.id.rv_search_key);
        // Typing "口" should offer exactly these two suggestions, in this order.
        assertTrue(waitUntil(() -> texts(keys).equals(List.of("口红", "口红套装"))));
        keys.getChildAt(1).performClick();
        assertEquals(View.GONE, keys.getVisibility());
        assertEquals("口红套装", s.keyword_edit.getText().toString());
        assertTrue(seen(list(s, 0), 0, "新款哑光口红套装"));

        // clearing asks first; only "确定" empties and hides the history
        s.keyword_edit.setText("");
        View section = s.findViewById(R.id.rl_history_search);
        // The two searches in this test leave the history as "口红套装" then "零食", newest first.
        assertTrue(waitUntil(() -> texts(s.findViewById(R.id.fl_history_search)).equals(List.of("口红套装", "零食"))));
        // "取消" comes first and must leave both history rows in the database; "确定" must then leave
        // none. The dialog is fetched again each round because every tap on the delete button
        // shows a new one.
        for (String button : new String[]{"取消", "确定"}) {
            ShadowLooper.idleMainLooper();
            s.findViewById(R.id.tv_delete).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(texts(d.getWindow().getDecorView()).contains("确定要清空历史搜索么？"));
            click(d.getWindow().getDecorView(), button);
            assertEquals(button.equals("取消") ? 2 : 0, DbHelper.getDaoSession().getSearchHistoryBeanDao().count());
        }
        assertTrue(waitUntil(() -> section.getVisibility() == View.GONE));
    }

    public static boolean click(View v, String text) {
        // contentEquals compares against the CharSequence itself, so styled text matches too; the
        // result is whatever performClick returns.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        // The search is depth-first and stops at the first view that matches; it returns false
        // when no TextView under v has exactly that text.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Host implements the panel's callback and records the last keyword it received, so the test
     * can see which activity a tap reached.
     */
    public static class Host extends AppCompatActivity implements SearchKeyFragment.SearchCallback {
        String key;

        public void clickSearchKey(String k) {
            key = k;
        }
    }

    @Test
    public void panelRebuiltBySystemReportsTapsToItsHost() {
        ActivityController<Host> c = Robolectric.buildActivity(Host.class).setup();
        // The panel is built with the first Host passed in. recreate then gives a new Host, into
        // which the fragment manager restores the panel, and the check shows the restored panel
        // reports to that new Host.
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SearchKeyFragment(c.get())).commitNow();
        c.recreate();
        ((SearchKeyFragment) c.get().getSupportFragmentManager().getFragments().get(0)).onItemClick("口红");
        assertEquals("口红", c.get().key);
    }
}
