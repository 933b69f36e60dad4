/*
 * Sets up process-wide state when the app starts and exposes it through static members: the
 * application instance, the screen width, login data and the domain blacklist. onCreate stores the
 * instance first, and the static helpers that use it (preferences, toasts, the clipboard check)
 * work only after onCreate has run. A lifecycle callback keeps MyActivityManager pointed at the
 * most recently resumed activity. requestTKL sends clipboard text to the check_tkl action and,
 * when the reply's sign is "ok", hands the raw reply to EventBus subscribers as a ShowMsgBoxEvent.
 */
package com.brasarix.chaojiwk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.ali.auth.third.core.context.KernelContext;
import com.brasarix.chaojiwk.base.BaseModelImplApp;
import com.brasarix.chaojiwk.bean.BaseBean;
import com.brasarix.chaojiwk.bean.UserInfoBean;
import com.brasarix.chaojiwk.event.ShowMsgBoxEvent;
import com.brasarix.chaojiwk.util.DbHelper;
import com.brasarix.chaojiwk.util.MyActivityManager;
import com.brasarix.chaojiwk.util.MyUtils;
import com.brasarix.chaojiwk.util.SharedPreferencesHelper;
import com.brasarix.chaojiwk.util.WXHLImageLoader;
import com.google.gson.Gson;
import com.kunfei.basemvplib.base.BaseModelImpl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class MainApplication extends Application {
    /**
     * Assigned in onCreate and read by every static helper below, so those helpers need onCreate
     * to have run.
     */
    private static MainApplication app;
    /**
     * Pixel width captured once in onCreate; this class never refreshes it afterwards.
     */
    private static int device_width;
    /** The logged-in user, null when logged out. */
    public static UserInfoBean UserInfo;
    public static boolean LOGIN_STATUS = false;
    /** Hosts the browser refuses (MainActivity loads them from the server). */
    public static String[] domain_blacklist = new String[0];

    public interface AlertDialog_callback {
        void click_ok();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // Hands the application context to KernelContext's static field for the auth library.
        KernelContext.context = this;
        device_width = getResources().getDisplayMetrics().widthPixels;
        Timber.plant(new Timber.DebugTree());
        DbHelper.init(this);
        WXHLImageLoader loader = WXHLImageLoader.getInstance();
        // A loader singleton that is already initialised is destroyed first, so that the
        // configuration below takes effect instead of the old one.
        if (loader.isInited()) {
            loader.destroy();
        }
        // The default display options cache every loaded image both in memory and on disk.
        loader.init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build())
                .build());
        // Only the resume event does work: it records the activity that is now in front.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                MyActivityManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Returns the saved unionid, or an empty string when none was stored; the cast assumes the
     * stored value is a String.
     */
    public static String getUserUnionId() {
        return (String) SharedPreferencesHelper.getInstance(app).getSharedPreference("unionid", "");
    }

    public static void setUserUnionId(String unionId) {
        SharedPreferencesHelper.getInstance(app).put("unionid", unionId);
    }

    /**
     * Stored under 'tb_access_token'; no method in this class reads it back.
     */
    public static void putTBAccessToken(String token) {
        SharedPreferencesHelper.getInstance(app).put("tb_access_token", token);
    }

    public static int getDevice_width() {
        return device_width;
    }

    public static void showmsg(String msg) {
        Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The cancel button ('取消') only dismisses the dialog, while the confirm button ('确定') calls
     * callback.click_ok(), so callback must not be null whenever that button can be pressed.
     */
    public static void AlertDialog(Context context, String title, String text, AlertDialog_callback callback) {
        new android.app.AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> callback.click_ok())
                .show();
    }

    /**
     * Asks the server about clipboard text the app did not copy itself; an "ok" answer is posted
     * as a ShowMsgBoxEvent.
     */
    public static void requestTKL() throws UnsupportedEncodingException {
        // MyUtils.getKeyWork supplies the clipboard text to check.
        String text = MyUtils.getKeyWork(app);
        // Empty text, or text equal to the value saved under KEY_SEARCH_TKL, returns without
        // sending any request.
        if (text.isEmpty() || text.equals(SharedPreferencesHelper.getInstance(app).getSharedPreference("KEY_SEARCH_TKL", ""))) {
            return;
        }
        // The text is URL-encoded as UTF-8 and appended to the check_tkl address; the declared
        // UnsupportedEncodingException can come only from this encode call.
        BaseModelImplApp.getInstance().gethtml(Config.check_tkl + URLEncoder.encode(text, "UTF-8"), new BaseModelImpl.GetHtmlCallBack() {
            @Override
            public void onNext(String html) {
                // The reply is parsed only to read its sign, and the event carries the raw JSON
                // for the subscriber to parse. The constant-first equals means a missing sign
                // simply posts no event.
                if ("ok".equals(new Gson().fromJson(html, BaseBean.class).getSign())) {
                    EventBus.getDefault().post(new ShowMsgBoxEvent(html));
                }
            }

            // Request errors are ignored and nothing is shown to the user.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
