/*
 * Tests the video tab and the full-screen video pager it opens, and supplies tab, which the posts
 * tab test reuses. tab opens MainActivity on a tab and keeps scrolling to the end until the list
 * shows "没有更多了". The pager tests tap a row and build ShowVideoListActivity from the started
 * intent. They then check the playing URL, the share flow with its clipboard text, saved file and
 * media entry, the buy link, the edge toasts, and fetching more videos at both ends. The last test
 * binds one page holder twice to check that a reused page is reset.
 */
package com.brasarix.chaojiwk.fragment;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brasarix.chaojiwk.AppTest;
import com.brasarix.chaojiwk.Config;
import com.brasarix.chaojiwk.OpenActHelperTest;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.activity.BrowserActivityTest;
import com.brasarix.chaojiwk.activity.MainActivity;
import com.brasarix.chaojiwk.activity.ShowVideoListActivity;
import com.brasarix.chaojiwk.activity.TaoBaoItemActivity;
import com.brasarix.chaojiwk.adapter.VideoListAdapter;
import com.brasarix.chaojiwk.bean.VideoBean;
import com.google.gson.Gson;
import com.sxh.library.ProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static com.brasarix.chaojiwk.OpenActHelperTest.clip;
import static com.brasarix.chaojiwk.OpenActHelperTest.dialogWith;
import static com.brasarix.chaojiwk.activity.BrowserActivityTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest extends AppTest {
    /** Opens the main screen, switches to the tab and scrolls down until all its pages are in. */
    public static RecyclerView tab(Class<?> fragment, int tabId) {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(tabId).performClick();
        // Settling lets the tab switch finish before its fragment is looked up.
        settle(0);
        // Matching uses the exact class, so a subclass of the given fragment would not be picked.
        Fragment f = m.getSupportFragmentManager().getFragments().stream().filter(x -> x.getClass() == fragment).findFirst().get();
        RecyclerView rv = f.getView().findViewById(R.id.goodslist_recy);
        // Each poll scrolls to the last item again, so the loop keeps pulling in pages until the
        // footer text "没有更多了" is on screen.
        assertTrue(waitUntil(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return texts(rv).contains("没有更多了");
        }));
        // Once loading has stopped the adapter is expected to hold exactly ten items.
        assertEquals(10, rv.getAdapter().getItemCount());
        return rv;
    }

    static <T> T find(View v, Class<T> type) {
        // find is depth-first: it returns v itself if it matches, otherwise the first match among
        // its descendants, or null if none.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    static void swipe(RecyclerView pager, int page) {
        pager.smoothScrollToPosition(page);
        // smoothScrollToPosition animates on the main looper, so idling it for three seconds lets
        // the scroll complete and lets any load it triggers be handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    static ShadowVideoView player(RecyclerView pager, int page) {
        // Half a second of idle lets the page bind before its VideoView is read; the page must
        // already have a holder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return shadowOf((VideoView) pager.findViewHolderForAdapterPosition(page).itemView.findViewById(R.id.video_view));
    }

    @Test
    public void videoTabOpensPagerThatPlaysSharesAndBuys() {
        OpenActHelperTest.login(RuntimeEnvironment.getApplication(), "u10001");
        RecyclerView rv = tab(VideoFragment.class, R.id.video);
        rv.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.img).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started screen is told to open at position 8, the row that was tapped.
        assertEquals(8, open.getIntExtra(ShowVideoListActivity.EXTRA_POS, -1));
        ShowVideoListActivity v = Robolectric.buildActivity(ShowVideoListActivity.class, open).setup().get();
        RecyclerView pager = v.findViewById(R.id.recyclerView);
        ShadowVideoView video = player(pager, 8);
        assertEquals(Config.DOMAIN + "/files/v1.mp4", video.getVideoURIString());
        // The player at page 8 should be playing v1.mp4 and be in the START state.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Opening at page 8 leads the screen to report "没有下一条了" on its own, without any swipe.
        assertTrue(waitUntil(() -> "没有下一条了".equals(ShadowToast.getTextOfLatestToast())));

        // Storage permissions are granted before sharing, since the checks below look for the
        // saved video in external storage and the media store.
        shadowOf(v.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View page = pager.findViewHolderForAdapterPosition(8).itemView;
        page.findViewById(R.id.tv_share).performClick();
        View d = dialogWith("立即去微信上分享");
        assertTrue(clip(v).matches("速干衣户外实测，复制这条信息￥\\w{11}￥打开手机淘宝即可领券购买"));
        // The expected length, 24 bytes, is the size of the served v1.mp4, written to the app's
        // Pictures folder.
        assertEquals(24, new File(v.getExternalFilesDir("Pictures"), "v1.mp4").length());
        try (Cursor c = v.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            // Exactly one row in the media store's video table shows the saved file was registered
            // there.
            assertEquals(1, c.getCount());
        }
        // The first ProgressDialog shown must have its bar at 100, meaning the download finished.
        assertEquals(100, find(ShadowDialog.getShownDialogs().stream().filter(x -> x instanceof ProgressDialog).findFirst().get().getWindow().getDecorView(), ProgressBar.class).getProgress());
        click(d, "立即去微信上分享");
        // With no WeChat installed in the test device, the share button answers only with a toast.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.tv_buy).performClick();
        assertEquals("610000000018", shadowOf(v).getNextStartedActivity().getStringExtra(TaoBaoItemActivity.EXTRA_ITEMID));

        swipe(pager, 0);
        // Swiping back to page 0 reaches the first page, which reports "没有上一条了".
        assertTrue(waitUntil(() -> "没有上一条了".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void pagerFetchesPreviousAndNextAtItsEnds() {
        List<VideoBean> list = new ArrayList<>();
        // The pager starts with a single video of id 3; EXTRA_NEED_POST is set, and the test then
        // watches this same list grow from 1 to 2, 3 and 4 entries.
        list.add(new Gson().fromJson("{id:'3',mp4:'" + Config.DOMAIN + "/files/v1.mp4'}", VideoBean.class));
        ShowVideoListActivity v = Robolectric.buildActivity(ShowVideoListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShowVideoListActivity.class)
                .putExtra(ShowVideoListActivity.EXTRA_VIDEO_LIST, (Serializable) list).putExtra(ShowVideoListActivity.EXTRA_NEED_POST, true)).setup().get();
        RecyclerView pager = v.findViewById(R.id.recyclerView);
        assertTrue(waitUntil(() -> list.size() == 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the first fetch, the original video sits at position 1, with the fetched one in
        // front of it.
        assertEquals(1, ((LinearLayoutManager) pager.getLayoutManager()).findFirstVisibleItemPosition());
        swipe(pager, 0);
        assertTrue(waitUntil(() -> list.size() == 3));
        swipe(pager, 2);
        assertTrue(waitUntil(() -> list.size() == 4));
        // Ids 1 to 4 in order show that videos fetched at the start go in front and those fetched
        // at the end go after.
        assertEquals("[1, 2, 3, 4]", list.stream().map(VideoBean::getId).collect(Collectors.toList()).toString());
        // Position 2 now holds the original id 3 video, still pointing at v1.mp4.
        assertEquals(Config.DOMAIN + "/files/v1.mp4", player(pager, 2).getVideoURIString());
    }

    @Test
    public void reusedPageShowsItsEmptyVideo() {
        // A one-element array lets the anonymous listener record the position it is given; -1
        // means it was never called.
        int[] bought = {-1};
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoListAdapter a = new VideoListAdapter(host, new VideoListAdapter.DetailsClickListener() {
            public void clickClose() {}
            public void clickGoShare(int p) {}
            public void clickGoBuy(int p) {
                bought[0] = p;
            }
        });
        a.setList(List.of(new Gson().fromJson("{id:'1',price:'9.90'}", VideoBean.class), new Gson().fromJson("{id:'2',empty:true}", VideoBean.class)));
        RecyclerView.ViewHolder page = a.onCreateViewHolder(new FrameLayout(host), 0);
        // One holder is bound to the priced page 0 and then to the empty page 1. The buy text must
        // be empty rather than the old price, and a tap must pass position 1 to clickGoBuy.
        a.onBindViewHolder(page, 0);
        a.onBindViewHolder(page, 1);
        TextView buy = page.itemView.findViewById(R.id.tv_buy);
        assertEquals("", buy.getText().toString());
        buy.performClick();
        assertEquals(1, bought[0]);
    }
}
