/*
 * Keeps two values for the rate dialog in a private preference file: how many times it was
 * offered, and whether the user rated. Both are read from storage on every call.
 */
package com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * How often the rate dialog was offered and whether the user rated the app, kept in the app's
 * shared preferences so they last across starts.
 */
public class RatePreferences {
    SharedPreferences preferences;

    public RatePreferences(Context context) {
        this.preferences = context.getSharedPreferences("rate_dialog", Context.MODE_PRIVATE);
    }

    public int getCount() {
        // Zero until the first increment.
        return this.preferences.getInt("count", 0);
    }

    public void increment() {
        // The new count is the stored count plus one, so 14 becomes 15. apply updates the
        // in-memory value at once and writes it to disk later.
        this.preferences.edit().putInt("count", getCount() + 1).apply();
    }

    public boolean isRated() {
        return this.preferences.getBoolean("isRated", false);
    }

    public void setRated(boolean isRated) {
        this.preferences.edit().putBoolean("isRated", isRated).apply();
    }
}
