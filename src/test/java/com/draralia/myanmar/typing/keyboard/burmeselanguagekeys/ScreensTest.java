/*
 * Opens each screen the way the settings rows do: it builds BottomActivity with a val extra, taps
 * a row, takes the intent that was started and builds that activity from the same intent. It then
 * checks titles, content, stored preferences, toasts and broadcasts, and checks that Up and Back
 * both close the screen. Sound playback is observed through ShadowMediaPlayer listeners. The
 * themes screen is driven by calling onActivityResult directly with made-up URIs.
 */
package com.draralia.myanmar.typing.keyboard.burmeselanguagekeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.KhmerKeyboard1.KeyboardPreferences;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 2, 8, 9 and 10: the screens that the settings rows open. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps a settings row and starts the screen it asked for. */
    private Activity openFromSettings(int rowId) {
        // Any val extra puts BottomActivity on its settings screen, where the rows are.
        Activity settings = Robolectric.buildActivity(BottomActivity.class, new Intent().putExtra("val", "settings")).setup().get();
        settings.findViewById(rowId).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            // The class is loaded from the intent's component, so the test builds whatever screen
            // the row actually started.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void assertUpAndBackClose(int rowId) {
        Activity up = openFromSettings(rowId);
        // Clicking android.R.id.home acts as the toolbar's Up arrow.
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());
        // A fresh screen is opened for Back because the first one is already finishing.
        Activity back = openFromSettings(rowId);
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }

    @Test
    public void privacyPolicyShowsBundledPage() throws Exception {
        Activity activity = openFromSettings(R.id.layout_privacy);
        assertEquals("Privacy Policy", activity.getTitle());
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/privacypolicy.html", shadowOf(webView).getLastLoadedUrl());
        // read returns the first byte, or -1 at the end, so a value above zero shows the asset
        // opens and has content.
        assertTrue(app.getAssets().open("privacypolicy.html").read() > 0);
        assertUpAndBackClose(R.id.layout_privacy);
    }

    @Test
    public void helpShowsStepsWithBanner() {
        Activity activity = openFromSettings(R.id.layout_help);
        assertEquals("How To Start", activity.getTitle());
        // The banner is added by a posted task, so the looper is idled first.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ViewGroup) activity.findViewById(R.id.helpViewContainer)).getChildAt(0) instanceof AdView);
        assertUpAndBackClose(R.id.layout_help);
    }

    /**
     * Each name gives a row id, text_ plus the name; a raw sound with the same name; and the
     * stored file name, the name plus .mp3.
     */
    private static final String[] SOUNDS = {"android", "hard", "iphone", "samsung", "typewriter", "water", "wood"};

    private TextView soundRow(Activity activity, String name) {
        // Ids are looked up by name: a missing row gives 0, and findViewById then returns null.
        return activity.findViewById(app.getResources().getIdentifier("text_" + name, "id", app.getPackageName()));
    }

    @Test
    public void tappingSoundRowStoresItsFileAndCloses() {
        for (String name : SOUNDS) {
            Activity activity = openFromSettings(R.id.layout_key_sound);
            // A tap on the row chooses the sound, saves it, shows a toast and closes the screen,
            // so each round opens a new screen.
            soundRow(activity, name).performClick();
            assertEquals(name + ".mp3", new KeyboardPreferences(app).getSoundName());
            assertEquals("Key sound has been updated", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void releaseOverPlayMarkPlaysRowSoundAndStoresNothing() {
        final List<ShadowMediaPlayer> played = new ArrayList<>();
        // Every source reports a length of 100 ms and no preparation delay, so players start
        // without real audio data.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Each player is recorded as it is created, so the last entry belongs to the row just
        // touched.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(shadow));
        Activity activity = openFromSettings(R.id.layout_key_sound);
        for (String name : SOUNDS) {
            TextView row = soundRow(activity, name);
            // x is one pixel inside the right edge, where the play mark sits. An up event alone is
            // enough, and true shows the row took it.
            float x = row.getRight() - 1;
            assertTrue(row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0)));
            ShadowMediaPlayer sound = played.get(played.size() - 1);
            assertEquals(app.getResources().getIdentifier(name, "raw", app.getPackageName()), sound.getSourceResId());
            assertEquals(ShadowMediaPlayer.State.STARTED, sound.getState());
        }
        assertEquals(SOUNDS.length, played.size());
        // Playing is not choosing: the stored sound stays unset and the screen stays open.
        assertNull(new KeyboardPreferences(app).getSoundName());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void themesListIconsInOrderAndStoreTheTappedOrCroppedTheme() {
        Activity activity = openFromSettings(R.id.layout_keyboard_themes);
        assertEquals("Themes", activity.getTitle());
        RecyclerView list = activity.findViewById(R.id.themeRecycer);
        // Fifteen icons. The first two must be the drawables ic_1 and ic_2, without the zero
        // padding that the stored names have.
        assertEquals(15, list.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            ImageView icon = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.theme_image);
            assertEquals(app.getResources().getIdentifier("ic_" + (i + 1), "drawable", app.getPackageName()),
                    shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        KeyboardPreferences prefs = new KeyboardPreferences(app);
        // Custom is set first so the tap can be seen to clear it.
        prefs.setCustomTheme(true);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Position 1 stores ic_02.
        assertEquals("ic_02", prefs.getTheme());
        assertFalse(prefs.isCustomTheme());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The newest broadcast must be the theme notice.
        assertEquals(app.getPackageName() + ".THEME_CHANGED", broadcasts.get(broadcasts.size() - 1).getAction());

        Keyboard_ThemeActivity themes = (Keyboard_ThemeActivity) activity;
        // Request 1 with a picked image leads straight into the cropper.
        themes.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/photo.png")));
        Intent crop = shadowOf(app).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The result for request 203 carries the cropped image. Its URI string becomes the theme,
        // and the custom flag is set.
        themes.onActivityResult(203, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///cache/cropped.png")));
        assertTrue(prefs.isCustomTheme());
        assertEquals("file:///cache/cropped.png", prefs.getTheme());
        assertEquals("Theme has been updated successfully", ShadowToast.getTextOfLatestToast());
        assertUpAndBackClose(R.id.layout_keyboard_themes);
    }
}
