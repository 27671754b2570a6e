/*
 * Checks two things built on resources. The first is a preference fragment subclass that registers
 * its XML and theme in its constructor; the fragment is attached to a plain activity, a stored
 * value is changed, and the activity is paused and resumed to see the screen show the new value.
 * The second walks every public field of the string id table by reflection.
 */
package com.draralia.myanmar.typing.keyboard.burmeselanguagekeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import app.resources.StringResourceIds;

import com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.settings.BasePreferenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** Jobs 13 and 14: preference screens built on BasePreferenceFragment, and the fixed string ids. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /**
     * Public and static with a no-argument constructor, so the framework can re-create it. The XML
     * and theme are registered before the fragment is attached.
     */
    public static class KeySoundPreferences extends BasePreferenceFragment {
        public KeySoundPreferences() {
            addPreferenceXml(R.xml.keyboard_preferences);
            applyPreferenceTheme(android.R.style.Theme_Material_Light);
        }
    }

    @Test
    public void preferenceFragmentInflatesXmlAppliesThemeAndShowsStoredValuesOnResume() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        KeySoundPreferences fragment = new KeySoundPreferences();
        // commitNow attaches the fragment at once, so the theme and preferences exist when the
        // next lines check them.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(android.R.style.Theme_Material_Light, activity.getThemeResId());
        CheckBoxPreference keySound = (CheckBoxPreference) fragment.findPreference("isKeySoundEnable");
        // Nothing is stored yet, so the checkbox shows its default, which is checked.
        assertTrue(keySound.isChecked());

        // commit writes at once, before the resume that must pick the value up.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("isKeySoundEnable", false).commit();
        controller.pause().resume();
        assertFalse(((CheckBoxPreference) fragment.findPreference("isKeySoundEnable")).isChecked());
    }

    @Test
    public void stringIdsResolveToTheirNamedStrings() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        for (Field field : StringResourceIds.class.getFields()) {
            // The fields are static ints, so null serves as the target.
            int id = field.getInt(null);
            // Each field name must equal its resource entry name and its type must be string.
            // getString throws when an id does not resolve.
            assertEquals(field.getName(), resources.getResourceEntryName(id));
            assertEquals("string", resources.getResourceTypeName(id));
            resources.getString(id);
        }
    }
}
