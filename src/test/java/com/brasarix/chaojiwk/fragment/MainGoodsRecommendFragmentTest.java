package com.brasarix.chaojiwk.fragment;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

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
}
