/*
 * Drives the settings screen of BottomActivity under Robolectric and checks what its switches,
 * rows and photo row do. Each test builds a fresh activity, clicks views by id and reads the
 * results through Robolectric shadows: the application's queue of started intents, the last
 * permission request, toasts and broadcasts. Stored values are read back through a new
 * KeyboardPreferences on the same application. The photo tests follow the order the screen needs:
 * permission first, then the picker result, then the crop result.
 */
package com.draralia.myanmar.typing.keyboard.burmeselanguagekeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Switch;

import com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.KhmerKeyboard1.KeyboardPreferences;
import com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.KhmerKeyboard1.Keyboard_HelpActivity;
import com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.KhmerKeyboard1.Keyboard_SoundSettingsActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Job 7: the settings screen, as BottomActivity shows it for a "val" extra. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * The application shared with the activity under test; its shadow queues every started intent
     * and records broadcasts, so tests read them back in the order they happened.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup runs create, start, postCreate, resume and visible, so the layout exists and is on
     * screen before a test clicks it.
     */
    private Activity start() {
        return Robolectric.buildActivity(BottomActivity.class, new Intent().putExtra("val", "settings")).setup().get();
    }

    /**
     * getNextStartedActivity takes the oldest unread start off the queue, so a row that starts
     * nothing throws a NullPointerException here, and an earlier start left unread gives the wrong
     * name.
     */
    private String opened(Activity activity, int rowId) {
        activity.findViewById(rowId).performClick();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void switchesShowAndStorePreferencesAndRowsOpenTheirScreens() {
        // Vibration is stored as off before the screen is built, so that switch must show a stored
        // value and not a default. Sound and suggestions are left untouched and are expected on.
        new KeyboardPreferences(app).setIsKeyVibrateEnable(false);
        Activity activity = start();
        Switch sound = activity.findViewById(R.id.switch_key_sound);
        assertTrue(sound.isChecked());
        assertFalse(((Switch) activity.findViewById(R.id.switch_key_vibration)).isChecked());
        assertTrue(((Switch) activity.findViewById(R.id.switch_show_suggestions)).isChecked());

        // Each click flips its switch. The stored flags must then be the reverse of the starting
        // state, so the screen is expected to save each change as it happens.
        sound.performClick();
        activity.findViewById(R.id.switch_key_vibration).performClick();
        activity.findViewById(R.id.switch_show_suggestions).performClick();
        KeyboardPreferences prefs = new KeyboardPreferences(app);
        assertFalse(prefs.isKeySoundEnable());
        assertTrue(prefs.isKeyVibrateEnable());
        assertFalse(prefs.isSuggestionsEnable());

        // Each opened call uses up one queued start, so these checks hold only if the switch
        // clicks above started nothing.
        assertEquals(Keyboard_HelpActivity.class.getName(), opened(activity, R.id.layout_help));
        assertEquals(Keyboard_SoundSettingsActivity.class.getName(), opened(activity, R.id.layout_key_sound));
        assertEquals(Keyboard_ThemeActivity.class.getName(), opened(activity, R.id.layout_keyboard_themes));
        assertEquals(WebViewClass.class.getName(), opened(activity, R.id.layout_privacy));
    }

    /**
     * The answer reuses the request's code and permission names, so the activity can match it to
     * the request it made.
     */
    private void answer(Activity activity, int grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{grant});
    }

    @Test
    public void photoRowAsksForStorageAndOpensPickerOnlyWhenGranted() {
        Activity activity = start();
        activity.findViewById(R.id.layout_keyboard_photo).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records a permission request as a started activity with this action. Reading
        // it here empties the queue before the answer arrives.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());

        answer(activity, PackageManager.PERMISSION_DENIED);
        assertEquals("Permission denied to write your External storage", ShadowToast.getTextOfLatestToast());
        // Null because the request's start was already read above: a denial must start nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        // An activity has one permission request open at a time: ask again from a new screen.
        activity = start();
        activity.findViewById(R.id.layout_keyboard_photo).performClick();
        // Discards the permission-request start, so the next read is the picker.
        shadowOf(app).getNextStartedActivity();
        answer(activity, PackageManager.PERMISSION_GRANTED);
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        // The picker is a chooser that wraps an ACTION_PICK intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_PICK, ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // Once the asked-for grant is held, the row opens the picker without asking again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // With the grant now held, no request is queued, so the first start is the chooser itself.
        activity.findViewById(R.id.layout_keyboard_photo).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void pickedPhotoIsCroppedAndStoredAsCustomThemeButCancelsChangeNothing() throws Exception {
        // Granted in advance, so each photo click goes straight to the picker and no request
        // intent enters the queue.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity activity = start();
        KeyboardPreferences prefs = new KeyboardPreferences(app);
        activity.findViewById(R.id.layout_keyboard_photo).performClick();
        // A cancelled picker result has no data, and the screen must start no crop screen.
        shadowOf(activity).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(app).getNextStartedActivity());

        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 320 by 320 PNG: its pixels don't matter, only that the stub cropper can
            // decode it.
            Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.layout_keyboard_photo).performClick();
        // The picked photo comes back as the result's data Uri, and the screen is expected to pass
        // it to the cropper.
        shadowOf(activity).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(app).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());

        // A cancelled crop changes nothing: the custom flag stays off and the theme stays ic_01,
        // the value a fresh preference store gives here.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertFalse(prefs.isCustomTheme());
        assertEquals("ic_01", prefs.getTheme());

        // The picker and crop steps are repeated for the accepted case, because each result can be
        // answered only once.
        activity.findViewById(R.id.layout_keyboard_photo).performClick();
        shadowOf(activity).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        crop = shadowOf(app).getNextStartedActivity();
        // The stub CropImageActivity crops in onCreate and finishes, so its result code and intent
        // are ready after create alone.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        Intent cropped = shadowOf(cropper).getResultIntent();
        // The result is returned under the crop intent, so the screen handles it as the answer to
        // its own crop request.
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), cropped);
        assertTrue(prefs.isCustomTheme());
        // The stored theme is the cropped file's Uri string, pointing at the cache file the
        // cropper wrote.
        assertEquals(cropped.getData().toString(), prefs.getTheme());
        assertEquals("Theme has been updated successfully", ShadowToast.getTextOfLatestToast());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Only the newest broadcast is checked: it must be the package name plus .THEME_CHANGED.
        assertEquals(app.getPackageName() + ".THEME_CHANGED", broadcasts.get(broadcasts.size() - 1).getAction());
    }
}
