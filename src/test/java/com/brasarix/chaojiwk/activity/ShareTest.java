/*
 * Tests sharing a good and sharing the app: the fetched share text and picture, copying to the
 * clipboard, handing the picture's address to the system chooser, and saving the picture with or
 * without storage permission. shareGoods sets a fixed union id and builds ShareGoodsActivity for a
 * goods id in the mall 淘宝. saveDialog long-presses the picture and clicks the save button in the
 * dialog that appears. The error cases, an unknown id and an offline network, each expect a toast
 * and the latest dialog no longer showing.
 */
package com.brasarix.chaojiwk.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasarix.chaojiwk.AppTest;
import com.brasarix.chaojiwk.Config;
import com.brasarix.chaojiwk.MainApplication;
import com.brasarix.chaojiwk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.brasarix.chaojiwk.activity.GoodsItemTest.tap;
import static com.brasarix.chaojiwk.fragment.SearchKeyFragmentTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTest {

    static ShareGoodsActivity shareGoods(String id) {
        MainApplication.setUserUnionId("u10001");
        return Robolectric.buildActivity(ShareGoodsActivity.class, new Intent()
                .putExtra(ShareGoodsActivity.EXTRA_GOODSID, id).putExtra(ShareGoodsActivity.EXTRA_MAILNAME, "淘宝")).setup().get();
    }

    static String clip(Activity a) {
        // Reads the first item of the primary clip, and throws if nothing was ever copied.
        return ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The system share opened by the app: the picture's address goes out as the shared text. */
    static void sharesPicture(Intent chooser, String picture) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent in EXTRA_INTENT, whose text is the picture's
        // address rather than the copied share text.
        assertEquals(picture, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    static Dialog saveDialog(ShareGoodsActivity g) {
        g.findViewById(R.id.img_line).performLongClick();
        // The long press is expected to open a new dialog, so the latest one recorded is taken as
        // the save prompt.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("是否保存图片到本地？"));
        click(d.getWindow().getDecorView(), "立即保存");
        return d;
    }

    @Test
    public void shareGoodsCopiesTextSharesAndSavesThePicture() {
        ShareGoodsActivity g = shareGoods("610000000001");
        TextView content = g.findViewById(R.id.tv_share_content);
        assertTrue(waitUntil(() -> content.length() > 0));
        String text = content.getText().toString();
        // The pattern expects the title, the original price, the coupon price, then a code of 11
        // lowercase hex digits between ￥ signs. The escaped dots match the decimal points
        // literally.
        assertTrue(text, text.matches("新款春季碎花连衣裙女\n【原价】¥89\\.90\n【券后价】¥59\\.90\n￥[0-9a-f]{11}￥"));
        assertTrue(waitUntil(() -> ((ImageView) g.findViewById(R.id.iv_share)).getDrawable() != null));

        sharesPicture(tap(g, g.findViewById(R.id.tv_share)), Config.DOMAIN + "/files/g1.png");
        assertEquals(text, clip(g));
        assertEquals("文案复制成功!", ShadowToast.getTextOfLatestToast());

        // Granted before the save so that no permission request interrupts it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        saveDialog(g);
        // The file lands in the app's external Pictures directory under the picture's own file
        // name.
        File saved = new File(g.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "g1.png");
        assertTrue(waitUntil(() -> "√ 图片保存成功！".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void shareGoodsUnknownItemOfflineAndRefusedStorage() {
        shareGoods("610000000099");
        assertTrue(waitUntil(() -> "返回数据异常！".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        setOffline(true);
        shareGoods("610000000001");
        assertTrue(waitUntil(() -> "网络不好，请重试！".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Going back online lets the last part of the test reach the server.
        setOffline(false);

        ShareGoodsActivity g = shareGoods("610000000001");
        assertTrue(waitUntil(() -> ((TextView) g.findViewById(R.id.tv_share_content)).length() > 0));
        saveDialog(g);
        ShadowActivity.PermissionsRequest asked = shadowOf(g).getLastRequestedPermission();
        // Both requested permissions are answered as denied, so the save stops with a toast and
        // writes no file.
        g.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("此功能需要文件存储权限，请打开！", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(g.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "g1.png").exists());
    }

    @Test
    public void shareAppShowsPosterCopiesInvitationAndShares() {
        MainApplication.setUserUnionId("u10001");
        ShareAppActivity a = Robolectric.buildActivity(ShareAppActivity.class).setup().get();
        assertTrue(waitUntil(() -> ((ImageView) a.findViewById(R.id.image_share)).getDrawable() != null));
        assertTrue(texts(a.getWindow().getDecorView()).contains("邀请好友"));
        tap(a, a.findViewById(R.id.tv_copy));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The invitation code appears as U10001 for the union id u10001 set above, followed by the
        // download address of the APK.
        String invitation = "我在用超级外快领券购物，注册时填写邀请码U10001立享新人优惠！下载：" + Config.DOMAIN + "/files/chaojiwk-1.0.1.apk";
        assertEquals(invitation, clip(a));
        sharesPicture(tap(a, a.findViewById(R.id.tv_share)), Config.DOMAIN + "/files/poster.png");
        assertEquals("文案复制成功，直接粘贴即可！", ShadowToast.getTextOfLatestToast());
        // Sharing copies the same invitation again, as its toast says.
        assertEquals(invitation, clip(a));
    }
}
