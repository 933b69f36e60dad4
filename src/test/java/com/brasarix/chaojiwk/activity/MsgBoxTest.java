/*
 * Checks how the home and search screens react to text on the clipboard, and that the home screen
 * leaves the EventBus when destroyed. openSearch stores the agreement flag, builds MainActivity,
 * puts the text on the clipboard through the given callback, clicks the home search bar and builds
 * SearchActivity from the intent that click started. The tests then look for prompt dialogs with
 * the dialog and press helpers imported from SettingActivityTest. Text set straight through
 * ClipboardManager must raise a search prompt; text placed by the app's own copy routines must
 * raise none.
 */
package com.brasarix.chaojiwk.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.brasarix.chaojiwk.AppTest;
import com.brasarix.chaojiwk.OpenActHelper;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.util.MyUtils;
import com.brasarix.chaojiwk.util.SharedPreferencesHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import static com.brasarix.chaojiwk.activity.SettingActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MsgBoxTest extends AppTest {
    /**
     * The home screen built by the latest openSearch call.
     */
    MainActivity main;

    /** Puts the text on the clipboard in the given way, then opens search from the home search bar. */
    SearchActivity openSearch(String clip, BiConsumer<MainActivity, String> copy) {
        // Stored before MainActivity is built, so the home screen starts with the protocol already
        // marked as agreed.
        SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).put("KEY_PROTOCOL_AGREE", true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The callback runs after home setup and before the search bar click, so the text is on
        // the clipboard by the time SearchActivity starts.
        copy.accept(main, clip);
        main.findViewById(R.id.search_line).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, i).setup().get();
        // Advances the main looper 200 ms so that work posted while SearchActivity starts has run
        // before the caller looks for dialogs.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return search;
    }

    @Test
    public void clipboardKeywordOffersSearchOverCurrentScreen() {
        // Writes the clip directly through the system ClipboardManager, with no app helper
        // involved.
        SearchActivity search = openSearch("想买零食了", (m, t) -> ((ClipboardManager) m.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("text", t)));
        assertTrue(waitUntil(() -> dialog("搜索提示") != null));
        Dialog box = dialog("搜索提示");
        // The dialog's texts come in view order: title, question, button. The question holds only
        // 零食, picked out of the clipboard text 想买零食了.
        assertEquals("[搜索提示, 是否搜索：零食, 立即搜索]", texts(box.getWindow().getDecorView()).toString());
        press("立即搜索");
        // The button starts a new SearchActivity from the current one, carrying the extracted
        // keyword rather than the whole clipboard text.
        Intent i = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("零食", i.getStringExtra(SearchActivity.EXTRA_KEYWOLD));
    }

    @Test
    public void textTheAppCopiedItselfShowsNoBox() {
        // Text copied through OpenActHelper.copymsg must raise no prompt, even after 1 s of
        // settling.
        openSearch("想买零食了", (m, t) -> OpenActHelper.getInstance(m).copymsg(t));
        settle(1000);
        assertNull(dialog("是否搜索：零食"));
        // share texts are copied through putKeyWork
        openSearch("新款蓝牙耳机", MyUtils::putKeyWork);
        settle(1000);
        assertNull(dialog("发现商品"));
    }

    @Test
    public void aClosedHomeScreenNoLongerTakesMessageBoxes() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(EventBus.getDefault().isRegistered(home.get()));
        home.pause().stop().destroy();
        // After pause, stop and destroy the activity is unregistered, so events posted later no
        // longer reach the dead screen.
        assertFalse(EventBus.getDefault().isRegistered(home.get()));
    }
}
