/*
 * Boots the launcher activity under Robolectric, advances the main looper so it can start its
 * successor, then builds that successor from the captured intent. After the successor settles, the
 * visible texts of its window are printed. Its decor view is then rendered into an ARGB bitmap and
 * saved as a PNG. Native graphics mode lets the draw call produce real pixels, and the fixed
 * screen qualifiers give the window a definite size.
 */
package com.brasarix.chaojiwk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.brasarix.chaojiwk.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app (README: mvn -B test -Dtest=StartApp, with the server stand-in running): the
 * launcher activity opens the next one, whose visible texts are printed and whose window is drawn
 * to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The launcher starts its successor only after time passes on the main looper. Before
        // that, getNextStartedActivity would return null, and 500 ms of virtual time is enough
        // here.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // The class name is read from the intent's component and loaded reflectively, and the same
        // intent is passed on so its extras reach the new activity.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        AppTest.settle(3000);
        View decor = main.getWindow().getDecorView();
        System.out.println("On screen: " + AppTest.texts(decor));
        // The decor has a size only after layout, which setup and settling performed; a zero width
        // or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect, and try-with-resources closes
            // the stream even if compress fails.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window drawn to " + png.getAbsolutePath());
    }
}
