/*
 * Collects preference XML ids and an optional theme before any screen exists. On setup it applies
 * the theme to the activity and inflates every XML into the given screen, in the order the ids
 * were added. Setup must come first: refresh does nothing until a screen is held. After that,
 * refresh rebuilds the screen from scratch, so each preference shows its current stored value, as
 * ResourcesTest checks on resume.
 */
package com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.settings;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the work of BasePreferenceFragment: keeps the preference XML ids in order and a theme,
 * applies the theme and inflates the XML into the screen, and shows stored values afresh.
 */
public class SettingsHelper {
    private final List<Integer> preferenceXmlIds = new ArrayList<>();
    /**
     * Zero means no theme was chosen, and setup then leaves the activity's theme alone.
     */
    private int themeResId;
    private Activity activity;
    private PreferenceScreen preferenceScreen;

    public void addPreferenceXml(int xmlResId) {
        // Duplicates are kept, so an id added twice is inflated twice.
        this.preferenceXmlIds.add(xmlResId);
    }

    public void applyPreferenceTheme(int themeResId) {
        this.themeResId = themeResId;
    }

    public void setup(Activity activity, PreferenceScreen preferenceScreen) {
        this.activity = activity;
        this.preferenceScreen = preferenceScreen;
        if (this.themeResId != 0) {
            // Set before any XML is inflated, so the theme is already in place when the
            // preferences are built.
            activity.setTheme(this.themeResId);
        }
        inflatePreferences();
    }

    /** Inflates the XML again into the emptied screen, so each preference reads its stored value. */
    public void refresh() {
        if (this.preferenceScreen != null) {
            // Emptying the screen first stops the rebuild from adding a second copy of every
            // preference.
            this.preferenceScreen.removeAll();
            inflatePreferences();
        }
    }

    private void inflatePreferences() {
        // PreferenceManager's inflate method is hidden from the SDK, so it is reached by reflection.
        try {
            // The lookup gives the method's exact parameter types. If the method cannot be found
            // or called, the error is rethrown as an unchecked IllegalStateException rather than
            // leaving an empty screen.
            Method inflate = PreferenceManager.class.getDeclaredMethod("inflateFromResource",
                    Context.class, int.class, PreferenceScreen.class);
            inflate.setAccessible(true);
            for (int xmlResId : this.preferenceXmlIds) {
                inflate.invoke(this.preferenceScreen.getPreferenceManager(), this.activity, xmlResId, this.preferenceScreen);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
