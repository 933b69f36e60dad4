/*
 * Drives the posts tab of the main screen for a newly logged-in user. It loads the tab's full
 * list, then works one row's picture, share and copy buttons. It checks the screen each button
 * starts, the dialogs they raise and the text left on the clipboard. The share button is tapped
 * twice: the first tap stops at an authorisation prompt that leads to a browser page, and the
 * second reaches the share screen.
 */
package com.brasarix.chaojiwk.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brasarix.chaojiwk.AppTest;
import com.brasarix.chaojiwk.Config;
import com.brasarix.chaojiwk.OpenActHelperTest;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.activity.BigImageActivity;
import com.brasarix.chaojiwk.activity.BrowserActivityTest;
import com.brasarix.chaojiwk.activity.ShareGoodsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static com.brasarix.chaojiwk.OpenActHelperTest.clip;
import static com.brasarix.chaojiwk.OpenActHelperTest.dialogWith;
import static com.brasarix.chaojiwk.activity.BrowserActivityTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FaQuanFragmentTest extends AppTest {
    @Test
    public void postsTabOpensPictureSharesAfterAuthorisationAndCopies() throws Exception {
        OpenActHelperTest.login(RuntimeEnvironment.getApplication(), OpenActHelperTest.newUser());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        RecyclerView rv = VideoFragmentTest.tab(FaQuanFragment.class, R.id.faquan);
        // Position 8 is among the ten rows that VideoFragmentTest.tab has already loaded and
        // checked; its picture, goods id and comment text are asserted below.
        View row = rv.findViewHolderForAdapterPosition(8).itemView;
        row.findViewById(R.id.img).performClick();
        Intent big = app.getNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
        // The extra carries the picture list as a JSON array, here holding one full URL built on
        // Config.DOMAIN.
        assertEquals("[\"" + Config.DOMAIN + "/files/g3.png\"]", big.getStringExtra(BigImageActivity.LISTIMGS));

        row.findViewById(R.id.btn_share).performClick();
        // "立即去授权" is the button inside the prompt titled "授权提醒"; tapping it should start a browser
        // whose URL asks for type 1 authorisation.
        click(dialogWith("授权提醒"), "立即去授权");
        assertTrue(waitUntil(() -> app.peekNextStartedActivity() != null));
        assertTrue(app.getNextStartedActivity().getStringExtra("EXTRA_URL").contains("tbauth.php?type=1"));
        settle(0);
        row.findViewById(R.id.btn_share).performClick();
        assertTrue(waitUntil(() -> app.peekNextStartedActivity() != null));
        assertEquals("610000000021", app.getNextStartedActivity().getStringExtra(ShareGoodsActivity.EXTRA_GOODSID));

        settle(0);
        row.findViewById(R.id.btn_copy).performClick();
        dialogWith("√ 淘口令评论复制成功！");
        // The pattern accepts any eleven word characters between the two ￥ signs, so the check
        // does not depend on which code was generated, only on the text around it.
        assertTrue(clip(rv.getContext()).matches("评论：复制这段话￥\\w{11}￥打开手机淘宝即可领券"));
    }
}
