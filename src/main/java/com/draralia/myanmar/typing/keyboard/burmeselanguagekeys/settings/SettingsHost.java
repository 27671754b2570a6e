/*
 * Marker interface with no members, implemented by BasePreferenceFragment.
 */
package com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.settings;

public interface SettingsHost {
}
