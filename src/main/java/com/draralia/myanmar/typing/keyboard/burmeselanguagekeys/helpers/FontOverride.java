/*
 * Loads a font from the app assets and writes it into a static Typeface field by reflection,
 * because those fields cannot be assigned by ordinary code. Only text that looks up that typeface
 * after the swap is affected.
 */
package com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static fonts (e.g. "DEFAULT") with a font from the assets, so text
 * drawn afterwards with that typeface uses it.
 */
public final class FontOverride {

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        final Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            final Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            // The target is null because the field is static. A name that Typeface does not
            // declare ends in the logged NoSuchFieldException, and fonts stay unchanged.
            staticField.set(null, regular);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e("FontOverride", e.toString());
        }
    }
}
