package com.brasarix.chaojiwk.fragment;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brasarix.chaojiwk.AppTest;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainGoodsRecommendFragmentTest extends AppTest {
    @Test
    public void pagerShowsFifteenTabsWithGoodsAndSearchOpensSearch() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainGoodsRecommendFragment f = new MainGoodsRecommendFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        assertEquals(15, f.tablayout.getTabCount());
        assertEquals("家装家纺", f.tablayout.getTabAt(14).getText());
        assertTrue(waitUntil(() -> texts(f.viewPager).contains("加厚抽纸24包整箱")));
        f.getView().findViewById(R.id.search_btn).performClick();
        Intent i = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), i.getComponent().getClassName());
    }

    /** The list of the pager's first tab, or null while it is not built. */
    static RecyclerView firstTab(AppCompatActivity host) {
        ItemMainGoodsListFragment tab = (ItemMainGoodsListFragment) host.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.tab_vp + ":0");
        return tab == null || tab.getView() == null ? null : tab.recyclerView;
    }

    @Test
    public void tabLoadsMoreAtItsEndAndARebuiltTabStartsAgainAtItsBestSellers() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainGoodsRecommendFragment f = new MainGoodsRecommendFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        assertTrue(waitUntil(() -> firstTab(host) != null && firstTab(host).getAdapter().getItemCount() == 6));
        RecyclerView hot = firstTab(host);
        assertTrue(waitUntil(() -> {
            hot.scrollToPosition(hot.getAdapter().getItemCount() - 1);
            hot.smoothScrollBy(0, 10);
            return hot.getAdapter().getItemCount() == 12;
        }));
        settle(300);
        f.viewPager.setCurrentItem(5, false);
        f.viewPager.setCurrentItem(0, false);
        assertTrue(waitUntil(() -> firstTab(host) != hot && firstTab(host).getAdapter().getItemCount() == 6));
        RecyclerView rebuilt = firstTab(host);
        assertTrue(texts(rebuilt).contains("加厚抽纸24包整箱"));
    }
}
