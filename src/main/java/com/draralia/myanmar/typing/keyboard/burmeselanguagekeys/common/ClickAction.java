/*
 * Plays the system key-click effect through the activity's audio service each time it is called,
 * keeping no state. The caller decides when a tap deserves a click.
 */
package com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.common;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

/**
 * Tap feedback: plays the system key-click sound effect.
 */
public final class ClickAction {

    public static void perform(Activity activity) {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
    }
}
