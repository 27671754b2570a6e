/*
 * Exercises the enable and switch screens through BottomActivity. It taps their rows and moves the
 * main looper clock forward so that row animations end and their delayed actions run. Results from
 * the input settings screen are fed back with receiveResult to see what the enable screen does on
 * return. The switch screen's flash is checked through the alpha of its row. The last test calls
 * the static helpers that decide whether the selected input method belongs to this package.
 */
package com.draralia.myanmar.typing.keyboard.burmeselanguagekeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.KhmerKeyboard1.Keyboard_HelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Jobs 5 and 6: the enable and switch screens, as BottomActivity shows them. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardFragmentsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void tapAndAnimate(Activity activity, int rowId) {
        activity.findViewById(rowId).performClick();
        // Rows act only after their animation, so the clock is moved two seconds past the tap.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    @Test
    public void enableRowOpensInputSettingsAndReturnsToMainOnlyWhenEnabled() {
        // With no keyboard enabled, BottomActivity opens on the enable screen.
        Activity activity = Robolectric.buildActivity(BottomActivity.class).setup().get();
        tapAndAnimate(activity, R.id.layout_enable);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.getAction());

        // Both returns in this test are cancelled, and only the enabled list differs, so the
        // enabled list decides what happens, not the result code.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // Still not enabled: nothing starts and the screen stays.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        BottomActivityTest.enableOwnKeyboard(app);
        tapAndAnimate(activity, R.id.layout_enable);
        shadowOf(activity).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // Once the keyboard is enabled, the return restarts BottomActivity and finishes this one.
        // The new one then opens on the switch screen.
        assertEquals(BottomActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpRowOpensHelpAfterItsAnimation() {
        Activity activity = Robolectric.buildActivity(BottomActivity.class).setup().get();
        activity.findViewById(R.id.layout_help).performClick();
        // Before the animation ends nothing has started. peek leaves the queue as it is, so the
        // later get still finds the help intent.
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(Keyboard_HelpActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchScreenRowsOpenPickerThemesSettingsShareAndMoreApps() {
        BottomActivityTest.enableOwnKeyboard(app);
        BottomActivityTest.keepFramesOnTheClock();
        Activity activity = Robolectric.buildActivity(BottomActivity.class).setup().get();

        activity.findViewById(R.id.layout_switch).performClick();
        // The switch row starts no activity, so nothing enters the started queue.
        assertNull(shadowOf(app).peekNextStartedActivity());

        activity.findViewById(R.id.layout_checkThemes).performClick();
        assertEquals(Keyboard_ThemeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.keyboard_settings).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        // Settings reopens BottomActivity with a val extra, which makes it show settings.
        assertEquals(BottomActivity.class.getName(), settings.getComponent().getClassName());
        assertNotNull(settings.getStringExtra("val"));

        activity.findViewById(R.id.keyboard_themes).performClick();
        // The keyboard_themes row is the share row: it sends a chooser whose inner intent ends
        // with this package's store page.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "http://play.google.com/store/apps/details?id=" + app.getPackageName()));

        activity.findViewById(R.id.more_apps).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().contains("/store/apps/developer?id="));
        // Activity checks turn a missing market app into the toast below.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.more_apps).performClick();
        assertEquals("Unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheSwitchScreenStopsItsFlash() {
        BottomActivityTest.enableOwnKeyboard(app);
        BottomActivityTest.keepFramesOnTheClock();
        Activity activity = Robolectric.buildActivity(BottomActivity.class).setup().get();
        View flashing = activity.findViewById(R.id.layout_switch);
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        // Ten 100 ms steps move the clock one second into the flash, by which point the row is no
        // longer fully opaque.
        assertTrue(flashing.getAlpha() < 1f);

        activity.findViewById(R.id.navigation_setting).performClick();
        // After navigating away, eight seconds of steps must keep alpha at exactly 1 at every
        // step, so the flash was stopped and the row left opaque, not paused part-way through a
        // fade.
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            assertEquals(1f, flashing.getAlpha(), 0f);
        }
    }

    @Test
    public void ownImeIsDefaultOnlyWhenTheSelectedIdIsOfThisPackage() {
        String own = app.getPackageName();
        // Null and empty ids never count. The two full ids differ only in the part before the
        // slash, and only this package's id counts.
        assertFalse(KeyboardSwitchFragment.isInputMethodFromPackage(null, own));
        assertFalse(KeyboardSwitchFragment.isInputMethodFromPackage("", own));
        assertTrue(KeyboardSwitchFragment.isInputMethodFromPackage(own + "/.SoftKeyboard", own));
        assertFalse(KeyboardSwitchFragment.isInputMethodFromPackage("com.other/.SoftKeyboard", own));

        // The default input method is read from secure settings. With nothing set it is false, and
        // writing this package's id makes it true.
        assertFalse(KeyboardSwitchFragment.isOwnImeDefault(app));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, own + "/.SoftKeyboard");
        assertTrue(KeyboardSwitchFragment.isOwnImeDefault(app));
    }
}
