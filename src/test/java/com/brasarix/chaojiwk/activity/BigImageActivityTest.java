/*
 * Opens the image viewer through the app's helper with three picture URLs and start index 1, then
 * drives its ViewPager with synthetic touches. A leftward drag must advance to the last page and
 * load its picture, and a tap on the shown image must finish the activity. The helpers find the
 * child aligned with the pager's scroll position and replay a touch sequence, followed by frames
 * of looper time so the pager's scroller can finish.
 */
package com.brasarix.chaojiwk.activity;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.brasarix.chaojiwk.AppTest;
import com.brasarix.chaojiwk.Config;
import com.brasarix.chaojiwk.OpenActHelper;
import com.brasarix.chaojiwk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BigImageActivityTest extends AppTest {

    /** The page shown now. */
    static ImageView shown(ViewPager pager) {
        // A child counts as shown when its left edge equals the pager's horizontal scroll; with
        // pages laid side by side and scroll 720, the child whose left is 720 is returned.
        // Mid-scroll no child lines up and the result is null.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return (ImageView) pager.getChildAt(i);
        }
        return null;
    }

    static void touch(View v, float... xs) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            // The first x becomes DOWN, the last UP and any between MOVE, so two values make a tap
            // and five make a drag.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each event comes 20 ms after the previous one, and all share y 100 and down time t,
            // so only horizontal motion is seen.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, action, xs[i], 100, 0));
        }
        // Nothing draws the view here, so computeScroll is called after each 20 ms tick to let the
        // pager's scroller advance; 50 ticks give one virtual second.
        for (int i = 0; i < 50; i++) { // frames while the pager settles
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            v.computeScroll();
        }
    }

    @Test
    public void opensAtTheIndexPagesSidewaysAndClosesOnTap() {
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        String g = Config.DOMAIN + "/files/g";
        OpenActHelper.getInstance(from).openBigImages(List.of(g + "1.png", g + "2.png", g + "3.png"), 1);
        BigImageActivity b = Robolectric.buildActivity(BigImageActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ViewPager pager = b.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(waitUntil(() -> shown(pager).getDrawable() != null));

        // Dragging from x 300 to 20, a 280-pixel move to the left, must carry the pager from page
        // 1 to page 2.
        touch(pager, 300, 250, 150, 50, 20);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(waitUntil(() -> shown(pager).getDrawable() != null));
        assertFalse(b.isFinishing());

        // Two equal x values make a DOWN and UP in place, a tap on the image, which must close the
        // viewer.
        touch(shown(pager), 100, 100);
        assertTrue(b.isFinishing());
    }
}
