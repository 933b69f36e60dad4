package com.brasarix.chaojiwk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasarix.chaojiwk.activity.MainActivity;
import com.brasarix.chaojiwk.base.BaseModelImplApp;
import com.brasarix.chaojiwk.util.SharedPreferencesHelper;
import com.kunfei.basemvplib.base.BaseModelImpl;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

/** Starts the server stand-in once per JVM (Config reads its address) and waits on the app's work. */
public abstract class AppTest {
    static {
        if (System.getProperty("chaojiwk.server") == null) {
            try {
                Process p = new ProcessBuilder("python3", new File("stubs/server/server.py").getAbsolutePath(), "0")
                        .redirectErrorStream(true).start();
                Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
                String line = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8)).readLine();
                System.setProperty("chaojiwk.server", "http://127.0.0.1:" + line.replaceAll("\\D", ""));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs what a test left on the main looper, e.g. ButterKnife's re-enabling of clicks, which is static. */
    @After
    public void idleMainLooper() {
        ShadowLooper.idleMainLooper();
        setOffline(false);
    }

    /** Starts the home screen with the agreement accepted and the given stored union id, not yet logged in. */
    public static MainActivity startMain(String unionid) {
        MainApplication.LOGIN_STATUS = false;
        MainApplication.UserInfo = null;
        SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication());
        sp.put("KEY_PROTOCOL_AGREE", true);
        sp.put("unionid", unionid);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Makes the app's API calls fail as they do with no network (true), or reach the server again (false). */
    public static void setOffline(boolean offline) {
        try {
            Field dns = BaseModelImpl.class.getDeclaredField("dns");
            Field client = BaseModelImpl.class.getDeclaredField("client");
            dns.setAccessible(true);
            client.setAccessible(true);
            dns.set(null, BaseModelImplApp.getDns());
            client.set(null, !offline ? null : new OkHttpClient.Builder().dns(BaseModelImplApp.getDns()).addInterceptor(chain -> {
                throw new IOException("offline");
            }).build());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (network replies arrive on it), at most 10 s. */
    public static boolean waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Runs the main looper for the given wall time, so that replies in flight arrive. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() >= end);
    }

    /** The texts of the TextViews that are shown under the given view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (!view.isShown()) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
