/*
 * Drives BottomActivity under Robolectric: the fragment it shows first, its bottom navigation
 * items, and the dialog that Back opens. The test reads the app's shared preference files straight
 * from the test application to check the counters the app keeps. Robolectric shadows supply the
 * input method list, the network state, intent resolution and the record of started activities.
 * enableOwnKeyboard and click are static so the other test classes can reuse them.
 */
package com.draralia.myanmar.typing.keyboard.burmeselanguagekeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.KhmerKeyboard1.KeyboardSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Jobs 3 and 4: the main screen, its bottom items and its exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class BottomActivityTest {
    /**
     * Robolectric gives each test a fresh application, so stored preferences and started intents
     * do not carry over from one test to the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The switch screen's flash never ends: its frames must then wait for the clock. */
    static void keepFramesOnTheClock() {
        // Once paused, frame callbacks run only when the looper clock is moved, so idle calls can
        // return.
        ShadowChoreographer.setPaused(true);
    }

    static void enableOwnKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // One enabled entry carrying this app's package is enough for the activity to treat its
        // keyboard as enabled. The service name and label only fill in the record.
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo(context.getPackageName(), "SoftKeyboard", "Keyboard", null)));
    }

    private Fragment shown(BottomActivity activity) {
        // The fragment in the frame layout is the screen currently shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    private BottomActivity start(Intent intent) {
        // setup runs create, start and resume and makes the window visible, so the first fragment
        // is attached before the test looks.
        return Robolectric.buildActivity(BottomActivity.class, intent).setup().get();
    }

    @Test
    public void firstScreenIsSettingsForValThenSwitchWhenEnabledElseEnable() {
        // The order matters. With no keyboard enabled the enable screen comes first, with one
        // enabled the switch screen comes first, and any val extra overrides both and opens
        // settings.
        assertTrue(shown(start(new Intent())) instanceof EnableKeyboardFragment);
        enableOwnKeyboard(app);
        // Frames are paused before the switch screen is built, not after.
        keepFramesOnTheClock();
        assertTrue(shown(start(new Intent())) instanceof KeyboardSwitchFragment);
        assertTrue(shown(start(new Intent().putExtra("val", "x"))) instanceof KeyboardSettingsFragment);
    }

    @Test
    public void homeCountsRateUseSetsFontAndShowsScreenSettingsShowsSettings() {
        BottomActivity activity = start(new Intent());
        activity.findViewById(R.id.navigation_setting).performClick();
        // The fragment change from the item click is posted, so the looper is idled before the
        // check.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof KeyboardSettingsFragment);

        // Counts are compared with the value before the click, because building the activity and
        // showing settings may already have counted.
        int count = app.getSharedPreferences("rate_dialog", 0).getInt("count", 0);
        Typeface before = Typeface.DEFAULT;
        activity.findViewById(R.id.navigation_home).performClick();
        // Home's own use, then the enable screen's.
        assertEquals(count + 1, app.getSharedPreferences("rate_dialog", 0).getInt("count", 0));
        // assertNotSame compares identity: Home must install a new Typeface object as DEFAULT.
        assertNotSame(before, Typeface.DEFAULT);
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof EnableKeyboardFragment);
        // The enable screen adds its own use once it is attached, two above the starting value.
        assertEquals(count + 2, app.getSharedPreferences("rate_dialog", 0).getInt("count", 0));
    }

    @Test
    public void moreOpensDeveloperPageOrToastsAndShareOpensChooser() {
        BottomActivity activity = start(new Intent());
        activity.findViewById(R.id.navigation_more).performClick();
        // More starts a view intent at once, with no dialog in between.
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getData().toString().startsWith("https://play.google.com/store/apps/developer?id="));

        activity.findViewById(R.id.navigation_share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Sharing Option", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The share intent travels inside the chooser as EXTRA_INTENT, and only its text is
        // checked for this package's store page.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                "play.google.com/store/apps/details?id=" + app.getPackageName()));

        // With activity checks on, startActivity throws when nothing resolves the intent. That is
        // how the path for a missing market app is reached.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.navigation_more).performClick();
        assertEquals("Unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    /** Dialog buttons answer through the main looper. */
    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog pressBack(BottomActivity activity) {
        // Resetting first makes getLatestDialog return null when Back shows no dialog, rather than
        // an older dialog.
        ShadowDialog.reset();
        activity.onBackPressed();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void backShowsExitDialogWhoseButtonsFinishStayOrRate() {
        BottomActivity activity = start(new Intent());
        AlertDialog dialog = pressBack(activity);
        assertTrue(dialog.isShowing());
        // Not cancelable: Back and outside taps cannot close it, only its three buttons can.
        assertFalse(shadowOf(dialog).isCancelable());
        // The first Back press while online stores the counter as the string 1.
        assertEquals("1", app.getSharedPreferences("counterad", 0).getString("counter", ""));

        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        // Negative closes the dialog but keeps the activity running.
        assertFalse(activity.isFinishing());

        // Rate us tries the market app, then falls back to the store page in the browser.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        // Only the web intent has a resolver, so with checks on the market intent throws and the
        // web intent goes through instead.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        shadowOf(app).checkActivities(true);
        click(pressBack(activity), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());
        // With checks off nothing throws, so the market intent itself is recorded.
        shadowOf(app).checkActivities(false);
        click(pressBack(activity), AlertDialog.BUTTON_NEUTRAL);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());

        click(pressBack(activity), AlertDialog.BUTTON_POSITIVE);
        // Positive is the only button that finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitBookkeepingRunsOnlyOnlineAndAnotherCounterSkipsTheDialog() {
        BottomActivity activity = start(new Intent());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after simulating offline with
        // null.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(pressBack(activity).isShowing());
        // Offline, the dialog still shows, but the counter is never written.
        assertFalse(app.getSharedPreferences("counterad", 0).contains("counter"));

        shadowOf(cm).setActiveNetworkInfo(online);
        // commit writes at once, so the next Back reads the counter 2, and with that value no
        // dialog appears.
        app.getSharedPreferences("counterad", 0).edit().putString("counter", "2").commit();
        assertNull(pressBack(activity));
    }
}
