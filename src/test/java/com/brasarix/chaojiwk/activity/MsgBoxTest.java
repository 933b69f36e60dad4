package com.brasarix.chaojiwk.activity;

import android.app.Dialog;
import android.content.Intent;

import com.brasarix.chaojiwk.AppTest;
import com.brasarix.chaojiwk.OpenActHelper;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.util.MyUtils;
import com.brasarix.chaojiwk.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.brasarix.chaojiwk.activity.SettingActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MsgBoxTest extends AppTest {
    MainActivity main;

    /** With the given text on the clipboard (copied by the app itself or not), opens search from the home search bar. */
    SearchActivity openSearch(String clip, boolean own) {
        SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).put("KEY_PROTOCOL_AGREE", true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (own) OpenActHelper.getInstance(main).copymsg(clip);
        else MyUtils.putKeyWork(main, clip);
        main.findViewById(R.id.search_line).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, i).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return search;
    }

    @Test
    public void clipboardKeywordOffersSearchOverCurrentScreen() {
        SearchActivity search = openSearch("想买零食了", false);
        assertTrue(waitUntil(() -> dialog("搜索提示") != null));
        Dialog box = dialog("搜索提示");
        assertEquals("[搜索提示, 是否搜索：零食, 立即搜索]", texts(box.getWindow().getDecorView()).toString());
        press("立即搜索");
        Intent i = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("零食", i.getStringExtra(SearchActivity.EXTRA_KEYWOLD));
    }

    @Test
    public void textTheAppCopiedItselfShowsNoBox() {
        openSearch("想买零食了", true);
        settle(1000);
        assertNull(dialog("是否搜索：零食"));
    }
}
