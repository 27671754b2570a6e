/*
 * Sends an action named after the package, with no extras. The receivers then learn only that the
 * theme changed, not what it changed to.
 */
package com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.helpers;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the keyboard that the theme changed, with a broadcast limited to this package.
 */
public final class ThemeNotifier {

    public static void notifyThemeChanged(Context context) {
        Intent intent = new Intent(context.getPackageName() + ".THEME_CHANGED");
        // Setting the package limits delivery to receivers inside this app; without it, any app
        // registered for this action would get the broadcast.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
