/*
 * Tests the recommended-goods fragment hosted alone in a plain AppCompatActivity. It checks the
 * fifteen tabs, the goods shown in the pager, a view rebuilt after detach and attach, paging in
 * the first tab, and one GoodsListAdapter row reused for a second good. Fragments are added with
 * commitNow so that their views exist when the next line reads them.
 */
package com.brasarix.chaojiwk.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brasarix.chaojiwk.AppTest;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.activity.SearchActivity;
import com.brasarix.chaojiwk.adapter.GoodsListAdapter;
import com.brasarix.chaojiwk.bean.TaoBaoGoodsBean;
import com.google.gson.Gson;
import com.kunfei.basemvplib.base.BaseRecViewHolder;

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
        // Index 14 is the last of the fifteen tabs.
        assertEquals("家装家纺", f.tablayout.getTabAt(14).getText());
        assertTrue(waitUntil(() -> texts(f.viewPager).contains("加厚抽纸24包整箱")));
        // a rebuilt view shows its pages again
        host.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        assertTrue(waitUntil(() -> texts(f.viewPager).contains("加厚抽纸24包整箱")));
        f.getView().findViewById(R.id.search_btn).performClick();
        Intent i = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), i.getComponent().getClassName());
    }

    /** The list of the pager's first tab, or null while it is not built. */
    static RecyclerView firstTab(MainGoodsRecommendFragment f) {
        ItemMainGoodsListFragment tab = (ItemMainGoodsListFragment) f.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.tab_vp + ":0");
        // Null covers both a page not yet added and one whose view is gone, so callers can simply
        // wait until it is non-null.
        return tab == null || tab.getView() == null ? null : tab.recyclerView;
    }

    @Test
    public void tabLoadsMoreAtItsEndAndARebuiltTabStartsAgainAtItsBestSellers() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainGoodsRecommendFragment f = new MainGoodsRecommendFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        assertTrue(waitUntil(() -> firstTab(f) != null && firstTab(f).getAdapter().getItemCount() == 6));
        RecyclerView hot = firstTab(f);
        // Each poll scrolls to the last row and nudges 10 pixels so the list sees its end; the
        // wait passes once the first page of 6 rows grows to 12.
        assertTrue(waitUntil(() -> {
            hot.scrollToPosition(hot.getAdapter().getItemCount() - 1);
            hot.smoothScrollBy(0, 10);
            return hot.getAdapter().getItemCount() == 12;
        }));
        settle(300);
        // Jumping to tab 5 and back without animation should tear down tab 0's page. The wait
        // demands a different RecyclerView holding only 6 rows, that is, the first page loaded
        // again.
        f.viewPager.setCurrentItem(5, false);
        f.viewPager.setCurrentItem(0, false);
        assertTrue(waitUntil(() -> firstTab(f) != hot && firstTab(f).getAdapter().getItemCount() == 6));
        RecyclerView rebuilt = firstTab(f);
        assertTrue(texts(rebuilt).contains("加厚抽纸24包整箱"));
    }

    @Test
    public void reusedRowShowsTheBrandOfItsNewGood() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A bare FrameLayout serves as the parent that onCreateViewHolder inflates against.
        BaseRecViewHolder row = new GoodsListAdapter(host).onCreateViewHolder(new FrameLayout(host), 0);
        // The same holder is bound first to a good with brand 0 and then to one with brand 1 and a
        // brand name. The checks show that the second bind sets the brand view's visibility and
        // text, rather than keeping what the first bind left.
        row.setData(new Gson().fromJson("{actualPrice:'8.80',brand:0}", TaoBaoGoodsBean.class));
        row.setData(new Gson().fromJson("{actualPrice:'29.90',brand:1,brandName:'水润'}", TaoBaoGoodsBean.class));
        TextView brand = row.getItemView().findViewById(R.id.brand);
        assertEquals(View.VISIBLE, brand.getVisibility());
        assertEquals("水润", brand.getText().toString());
    }
}
