/*
 * Wraps SharedPreferences with typed getters and setters for the keyboard's font, sound, theme,
 * text colour and on/off switches. Each setter writes one key and applies it at once. Each getter
 * supplies its own default.
 */
package com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.KhmerKeyboard1;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All settings live in one private preferences file. Readers elsewhere
 * must use the same file name and keys.
 */
public class KeyboardPreferences {
    /**
     * A single editor is made in the constructor and reused by every setter. apply updates memory
     * at once and writes to disk in the background, so a getter called right after a setter
     * already sees the new value.
     */
    SharedPreferences.Editor editor;
    SharedPreferences preferences;

    public KeyboardPreferences(Context context) {
        this.preferences = context.getSharedPreferences("urdudictionary.com.sampleuser.mykeyboard.prefs", Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
    }

    public String getFontName() {
        // Returns null when no font has been stored, so callers must handle null.
        return this.preferences.getString("fontName", null);
    }


    public void setSoundName(String soundName) {
        this.editor.putString("soundName", soundName);
        this.editor.apply();
    }

    public String getSoundName() {
        // Also returns null until a sound is chosen; Keyboard_SoundSettingsActivity stores file
        // names such as wood.mp3.
        return this.preferences.getString("soundName", null);
    }

    public void setLastOpenedKeyboard(String keyboard) {
        this.editor.putString("lastOpenedKeyboard", keyboard);
        this.editor.apply();
    }

    public String getLastOpenedKeyboard() {
        // Falls back to urdu when nothing has been stored.
        return this.preferences.getString("lastOpenedKeyboard", "urdu");
    }

    public void setIsKeyVibrateEnable(boolean isKeyVibrateEnable) {
        this.editor.putBoolean("isKeyVibrateEnable", isKeyVibrateEnable);
        this.editor.apply();
    }

    public boolean isKeyVibrateEnable() {
        // Vibration, sound and suggestions all default to on when unset.
        return this.preferences.getBoolean("isKeyVibrateEnable", true);
    }

    public void setIsKeySoundEnable(boolean isKeySoundEnable) {
        this.editor.putBoolean("isKeySoundEnable", isKeySoundEnable);
        this.editor.apply();
    }

    public boolean isKeySoundEnable() {
        return this.preferences.getBoolean("isKeySoundEnable", true);
    }

    public void setIsSuggestionsEnable(boolean isSuggestionsEnable) {
        this.editor.putBoolean("isSuggestionsEnable", isSuggestionsEnable);
        this.editor.apply();
    }

    public boolean isSuggestionsEnable() {
        return this.preferences.getBoolean("isSuggestionsEnable", true);
    }

    public void setTheme(String theme) {
        this.editor.putString("theme", theme);
        this.editor.apply();
    }

    public String getTheme() {
        // The default theme when unset is ic_01.
        return this.preferences.getString("theme", "ic_01");
    }

    public void setTextColor(String color) {
        this.editor.putString("textColor", color);
        this.editor.apply();
    }

    public void setCustomTheme(boolean isCustomTheme) {
        this.editor.putBoolean("isCustomTheme", isCustomTheme);
        this.editor.apply();
    }

    public boolean isCustomTheme() {
        // The custom theme defaults to off.
        return this.preferences.getBoolean("isCustomTheme", false);
    }
}
