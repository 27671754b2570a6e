/*
 * Checks the rate dialog's schedule by constructing it again and again, with an interval of 15, on
 * a bare activity and seeing whether a dialog appeared. It also checks that the receiver starts
 * the dialog activity as a new task whose Open answer reaches the main screen. The schedule lives
 * in shared preferences, so each loop builds on the count left by the step before and the order of
 * steps matters.
 */
package com.draralia.myanmar.typing.keyboard.burmeselanguagekeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 11 and 12: the rate dialog and the dialog that the broadcast opens. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Constructs the dialog as the screens do; null when it did not show. */
    private Dialog construct(Activity activity) {
        ShadowDialog.reset();
        // The constructor decides by itself whether to show, so creating the object is the whole
        // call, and the object is not kept.
        new RateDialog(activity, 15);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rateDialogShowsEveryFifteenthTimeUntilRated() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog first = construct(activity);
        assertTrue(first.isShowing());
        // Negative closes the dialog without rating, so the schedule carries on.
        first.findViewById(R.id.btn_negative).performClick();
        assertFalse(first.isShowing());
        // Constructions 2 to 15 stay silent, and the 16th, fifteen after the first showing, shows
        // again.
        for (int i = 2; i <= 15; i++) {
            assertNull(construct(activity));
        }
        Dialog sixteenth = construct(activity);
        assertTrue(sixteenth.isShowing());
        // Positive opens the store page and marks the app rated. The next showing would have been
        // the 31st, and the loop below sees none up to and including it.
        sixteenth.findViewById(R.id.btn_positive).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(sixteenth.isShowing());
        for (int i = 17; i <= 31; i++) {
            assertNull(construct(activity));
        }
    }

    @Test
    public void broadcastOpensDialogWhoseOpenStartsTheApp() throws Exception {
        // getReceiverInfo throws NameNotFoundException unless the manifest declares the receiver,
        // so this line checks the declaration.
        app.getPackageManager().getReceiverInfo(new ComponentName(app, Keyboard_DialogReceiver.class), 0);
        new Keyboard_DialogReceiver().onReceive(app, new Intent());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertDialogActivity.class.getName(), started.getComponent().getClassName());
        // A receiver has no activity to start from, so starting one needs the new-task flag.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Activity activity = Robolectric.buildActivity(AlertDialogActivity.class, started).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.app_name),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        BottomActivityTest.click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(BottomActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Open finishes the dialog activity as well as starting the main screen.
        assertTrue(activity.isFinishing());
    }
}
