/*
 * Tests the single-video screen, which plays the address given in EXTRA_VIDEO_URL and saves the
 * file after asking. save grants storage permissions, builds the activity, checks that the
 * VideoView got that URI and was started, then presses share and clicks the save button in the
 * dialog. The tests then wait for the success toast or the failure toast.
 */
package com.brasarix.chaojiwk.activity;

import android.Manifest;
import android.content.Intent;
import android.widget.VideoView;

import com.brasarix.chaojiwk.AppTest;
import com.brasarix.chaojiwk.Config;
import com.brasarix.chaojiwk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.net.ServerSocket;

import static com.brasarix.chaojiwk.OpenActHelperTest.dialogWith;
import static com.brasarix.chaojiwk.activity.BrowserActivityTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SingleVideoActivityTest extends AppTest {
    static SingleVideoActivity save(String url) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SingleVideoActivity a = Robolectric.buildActivity(SingleVideoActivity.class, new Intent(RuntimeEnvironment.getApplication(), SingleVideoActivity.class)
                .putExtra(SingleVideoActivity.EXTRA_VIDEO_URL, url)).setup().get();
        ShadowVideoView video = shadowOf((VideoView) a.findViewById(R.id.video_view));
        assertEquals(url, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        a.findViewById(R.id.tv_share).performClick();
        click(dialogWith("立即保存"), "立即保存");
        return a;
    }

    @Test
    public void playsAndSavesTheVideoAfterAsking() {
        SingleVideoActivity a = save(Config.DOMAIN + "/files/v2.mp4");
        assertTrue(waitUntil(() -> "√ 视频已保存到相册！".equals(ShadowToast.getTextOfLatestToast())));
        // The served file is 24 bytes long, and it is saved under external "Pictures" with the
        // file name from the address.
        assertEquals(24, new File(a.getExternalFilesDir("Pictures"), "v2.mp4").length());
    }

    @Test
    public void failedDownloadSaysSo() throws Exception {
        int port;
        // Binding port 0 gets a free port from the system; closing the socket right away leaves
        // nothing listening there.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // Replacing only the trailing port of Config.DOMAIN points the download at that closed
        // port, so the connection fails.
        save(Config.DOMAIN.replaceAll(":\\d+$", ":" + port) + "/v.mp4");
        assertTrue(waitUntil(() -> "视频保存错误，请更换网络试试！".equals(ShadowToast.getTextOfLatestToast())));
    }
}
