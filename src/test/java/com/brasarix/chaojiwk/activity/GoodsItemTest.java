/*
 * Follows goods from search results into the two kinds of detail activity and checks what they
 * show and what they launch. Helpers sign the user in through the app's user-info update and find
 * a result row by title in a search tab. Others tap a view and capture the next started intent, or
 * build a detail activity from that intent and wait until its title appears. The tests cover
 * detail texts, price styling, the banner's handoff to the image viewer, and buy and coupon links
 * with and without the mall's app installed. They also cover share and home, the login and
 * authorisation gates, goods the page cannot load, and offline behaviour.
 */
package com.brasarix.chaojiwk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brasarix.chaojiwk.AppTest;
import com.brasarix.chaojiwk.Config;
import com.brasarix.chaojiwk.MainApplication;
import com.brasarix.chaojiwk.OpenActHelper;
import com.brasarix.chaojiwk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsItemTest extends AppTest {

    /**
     * Buy and coupon links are expected to be this prefix followed by the item id.
     */
    static final String ITEM = Config.DOMAIN + "/WeChat/item.php?id=";

    /** Signs the user in as the server knows them ("" signs out). */
    static void login(Activity a, String unionid) {
        // LOGIN_STATUS is reset first, so the wait below sees the new update rather than an
        // earlier sign-in.
        MainApplication.LOGIN_STATUS = false;
        MainApplication.setUserUnionId(unionid);
        OpenActHelper.getInstance(a).update_userinfo();
        // Signing out with an empty id is not waited for, as the status is expected to stay false.
        if (!unionid.isEmpty()) assertTrue(waitUntil(() -> MainApplication.LOGIN_STATUS));
    }

    /** Searches the keyword in the mall's tab and returns the row of the good with that title. */
    static View row(SearchActivity s, int tab, String title) {
        RecyclerView list = SearchActivityTest.list(s, tab);
        assertTrue(SearchActivityTest.seen(list, 0, title));
        // The seen check above makes the title present among the children, so this loop stops at
        // its row.
        for (int i = 0; ; i++) if (texts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
    }

    static Intent tap(Activity a, View v) {
        // Pending main-thread work runs before the click.
        ShadowLooper.idleMainLooper();
        v.performClick();
        // The result is null when the tap started nothing, which the login tests rely on.
        return shadowOf(a).getNextStartedActivity();
    }

    static <T extends Activity> T detail(Class<T> type, Intent in, String title) {
        T a = Robolectric.buildActivity(type, in).setup().get();
        assertTrue(waitUntil(() -> texts(a.getWindow().getDecorView()).contains(title)));
        return a;
    }

    /** The first picture of the banner is tapped: the big-image viewer opens on the good's pictures. */
    static void bannerOpensBigImages(Activity a, String... pics) {
        // The first child of the banner's first child is taken as its first picture.
        Intent big = tap(a, ((ViewGroup) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0));
        assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(0, big.getIntExtra(BigImageActivity.LISTI, -1));
        StringBuilder json = new StringBuilder();
        // Builds the expected JSON array; for g1.png and g2.png it gives
        // ["D/files/g1.png","D/files/g2.png"], where D is the domain.
        for (String p : pics) json.append(json.length() == 0 ? "[" : ",").append('"').append(Config.DOMAIN).append("/files/").append(p).append('"');
        assertEquals(json + "]", big.getStringExtra(BigImageActivity.LISTIMGS));
    }

    static void shareAndHome(Activity a, String id, String mall) {
        Intent share = tap(a, a.findViewById(R.id.ll_share));
        assertEquals(ShareGoodsActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(id, share.getStringExtra("EXTRA_GOODSID"));
        assertEquals(mall, share.getStringExtra("EXTRA_MAILNAME"));
        Intent home = tap(a, a.findViewById(R.id.home));
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home must clear the task, so the main screen does not sit above the old ones.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void taobaoGoodShowsItsDetailAndActions() {
        SearchActivity s = SearchActivityTest.open("连衣裙", "淘宝");
        login(s, "u10001");
        TaoBaoItemActivity t = detail(TaoBaoItemActivity.class, tap(s, row(s, 0, "新款春季碎花连衣裙女")), "新款春季碎花连衣裙女");
        assertTrue(texts(t.getWindow().getDecorView()).containsAll(List.of("59.90", " ¥89.90 ", "月销3210", "优雅女装旗舰店  |  天猫",
                "预估收益 ¥ 5.39", "30元优惠券", "有效期：2030-12-31", "春季新款碎花，雪纺面料，显瘦百搭。", "活动价 ¥ 59.90")));
        Spanned price = (Spanned) ((TextView) t.findViewById(R.id.price)).getText();
        // The relative size span found in the first five characters must start at index 2, so the
        // two characters before it keep the normal size.
        assertEquals(2, price.getSpanStart(price.getSpans(0, 5, RelativeSizeSpan.class)[0]));
        // The original price must be drawn struck through.
        assertTrue((((TextView) t.findViewById(R.id.originalPrice)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        WebView page = (WebView) ((ViewGroup) t.findViewById(R.id.webline)).getChildAt(0);
        assertEquals("https://mdetail.tmall.com/templates/pages/desc?id=610000000001", shadowOf(page).getLastLoadedUrl());
        bannerOpensBigImages(t, "g1.png", "g2.png", "g3.png");
        // without the Taobao app, buying and the coupon open the coupon link in the app's browser
        for (int id : new int[]{R.id.gotobuy, R.id.youhuiquan_line}) {
            Intent buy = tap(t, t.findViewById(id));
            assertEquals(BrowserActivity.class.getName(), buy.getComponent().getClassName());
            assertEquals(ITEM + "610000000001&coupon=30", buy.getStringExtra("EXTRA_URL"));
        }
        shareAndHome(t, "610000000001", "淘宝");
    }

    @Test
    public void taobaoGoodNeedsLoginAndAuthorisationAndMayLackCoupon() {
        SearchActivity s = SearchActivityTest.open("T恤", "淘宝");
        login(s, "");
        // Signed out, tapping a row starts nothing and shows a toast and the login dialog instead.
        assertNull(tap(s, row(s, 0, "男士纯棉短袖T恤")));
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("手机登录"));

        login(s, "u10002");
        // A signed-in user without authorisation gets an authorisation dialog instead, which
        // appears only after a wait.
        assertNull(tap(s, row(s, 0, "男士纯棉短袖T恤")));
        assertTrue(waitUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("授权提醒")));

        login(s, "u10001");
        TaoBaoItemActivity t = detail(TaoBaoItemActivity.class, tap(s, row(s, 0, "男士纯棉短袖T恤")), "男士纯棉短袖T恤");
        // This good has no coupon, so the coupon row is hidden and the buy link has no coupon
        // parameter.
        assertEquals(View.GONE, t.findViewById(R.id.youhuiquan_line).getVisibility());
        assertEquals(ITEM + "610000000013", tap(t, t.findViewById(R.id.gotobuy)).getStringExtra("EXTRA_URL"));
        // with the Taobao app the link goes to the trade service
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        shadowOf(t.getPackageManager()).installPackage(taobao);
        Intent trade = tap(t, t.findViewById(R.id.gotobuy));
        assertEquals(Intent.ACTION_VIEW, trade.getAction());
        assertEquals(ITEM + "610000000013", trade.getDataString());

        // An item id this page type cannot load makes the page toast and finish itself.
        TaoBaoItemActivity gone = Robolectric.buildActivity(TaoBaoItemActivity.class, new Intent()
                .putExtra(TaoBaoItemActivity.EXTRA_ITEMID, "900000000003").putExtra(TaoBaoItemActivity.EXTRA_TYPE, "淘宝")).setup().get();
        assertTrue(waitUntil(gone::isFinishing));
        assertEquals("商品已经失效！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pddGoodShowsItsDetailAndBuysThroughTheClickBean() {
        SearchActivity s = SearchActivityTest.open("苹果", "拼多多");
        login(s, "u10001");
        PddItemActivity p = detail(PddItemActivity.class, tap(s, row(s, 1, "新鲜水果苹果5斤")), "新鲜水果苹果5斤");
        assertTrue(texts(p.getWindow().getDecorView()).containsAll(List.of("19.90", " ¥29.90 ", "月销41000", "拼多多  |  果园直发",
                "预估收益 ¥ 1.79", "5元优惠券", "产地直发，脆甜多汁，坏果包赔。", "活动价 ¥ 19.90")));
        bannerOpensBigImages(p, "g3.png", "g4.png", "g5.png");
        Intent buy = tap(p, p.findViewById(R.id.gotobuy));
        assertEquals(BrowserActivity.class.getName(), buy.getComponent().getClassName());
        // The buy link is the prefix plus the item id with no coupon parameter, even though this
        // good shows a coupon.
        assertEquals(ITEM + "900000000003", buy.getStringExtra("EXTRA_URL"));
        shareAndHome(p, "900000000003", "拼多多");

        PddItemActivity gone = Robolectric.buildActivity(PddItemActivity.class, new Intent()
                .putExtra(PddItemActivity.EXTRA_ITEMID, "610000000001").putExtra(PddItemActivity.EXTRA_TYPE, "拼多多")).setup().get();
        assertTrue(waitUntil(gone::isFinishing));
        assertEquals("商品已经失效！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goodsPageOfflineSaysSoAndClosesWithNothingToShare() {
        // Offline, both page types must close themselves with a network toast.
        setOffline(true);
        for (Class<? extends Activity> type : List.of(TaoBaoItemActivity.class, PddItemActivity.class)) {
            Activity a = Robolectric.buildActivity(type, new Intent()
                    .putExtra("EXTRA_ITEMID", "610000000001").putExtra("EXTRA_TYPE", "淘宝")).setup().get();
            a.findViewById(R.id.ll_share).performClick();
            // Share starts nothing while the good's data is missing.
            assertNull(shadowOf(a).getNextStartedActivity());
            assertTrue(waitUntil(a::isFinishing));
            assertEquals("网络不好，请重试！", ShadowToast.getTextOfLatestToast());
            // The loading dialog must not be left showing when the page closes.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
