/*
 * Preference fragment that hands its setup to a SettingsHelper. In onCreate it gives the fragment
 * a fresh, empty preference screen, then passes the activity and that screen to the helper's
 * setup. Each onResume calls the helper's refresh. addPreferenceXml and applyPreferenceTheme
 * simply forward to the same helper.
 */
package com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.settings;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceFragment;

public abstract class BasePreferenceFragment extends PreferenceFragment implements SettingsHost {
    private final SettingsHelper settingsHelper = new SettingsHelper();

    public BasePreferenceFragment() {
    }

    public void addPreferenceXml(int xmlResId) {
        this.settingsHelper.addPreferenceXml(xmlResId);
    }

    public void applyPreferenceTheme(int themeResId) {
        this.settingsHelper.applyPreferenceTheme(themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = this.getActivity();
        // The empty screen is created and installed before setup, so the helper receives the
        // screen that this fragment shows.
        this.setPreferenceScreen(this.getPreferenceManager().createPreferenceScreen(activity));
        this.settingsHelper.setup(activity, this.getPreferenceScreen());
    }

    @Override
    public void onResume() {
        super.onResume();
        this.settingsHelper.refresh();
    }
}
