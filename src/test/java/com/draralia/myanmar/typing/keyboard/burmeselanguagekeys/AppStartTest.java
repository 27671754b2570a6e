/*
 * Runs the real launch path under Robolectric with native graphics. It resolves the launcher
 * activity through the package manager, builds it with the launch intent, and moves the main
 * looper clock forward so the delayed start row appears. It then draws the window into a bitmap
 * and saves it as a PNG. Last, it checks the privacy and start buttons by reading the activities
 * they asked to start.
 */
package com.draralia.myanmar.typing.keyboard.burmeselanguagekeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start (job 1): the app as a launcher starts it. Saves the screen to target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherStartsSplashThatShowsStartRowAfterFiveSeconds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher is read from the manifest rather than named, so the test fails if the
        // launcher entry moves to another class.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(Keyboard_KeyboardStartActivity.class, launcher);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View start = activity.findViewById(R.id.layout_start);
        // The start row is hidden when the activity is created. Idling the looper for five seconds
        // runs the delayed task that shows it.
        assertEquals(View.GONE, start.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, start.getVisibility());

        View screen = activity.getWindow().getDecorView();
        // setup has already measured and laid out the decor view, so its width and height give the
        // bitmap's size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screens/start.png");
        // mkdirs creates the folder when it is missing and returns false when it already exists;
        // that result is not needed here.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value of 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);
        // No ad arrives: the template stays as laid out.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.my_template)).getChildCount());

        activity.findViewById(R.id.privacyPolicy).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the intent
        // from the click just before it.
        assertEquals(WebViewClass.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        start.performClick();
        assertEquals(BottomActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Start both opens the main screen and finishes the splash, so Back from the main screen
        // does not return to it.
        assertTrue(activity.isFinishing());
    }
}
