/*
 * Shows one image row per icon id in the given array and turns a tap into a stored theme choice.
 * It clears the custom-theme flag, saves a name built from the row position, shows a toast and
 * broadcasts the change. One preferences object is made per adapter, and every row's listener
 * shares it.
 */
package com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.KhmerKeyboard1.KeyboardPreferences;
import com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.R;

/**
 * Lists the theme icons in order. Tapping row i stores theme "ic_%02d" of i + 1 (the first is
 * KeyboardPreferences' default "ic_01") as a built-in theme and tells the keyboard.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeHolder> {
    Context context;
    int[] themeIcons;
    KeyboardPreferences themePrefs;

    public ThemeAdapter(Context context, int[] themeIcons) {
        this.context = context;
        this.themeIcons = themeIcons;
        this.themePrefs = new KeyboardPreferences(context);
    }

    @Override
    public ThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeHolder(LayoutInflater.from(context).inflate(R.layout.khmerkeyboard_theme_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ThemeHolder holder, int position) {
        holder.themeImage.setImageResource(themeIcons[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A built-in choice replaces a custom image, so the custom flag is cleared before
                // the name is saved.
                themePrefs.setCustomTheme(false);
                // The holder's position is read at tap time, not at bind time. It is padded to two
                // digits, so position 1 gives ic_02 and position 9 gives ic_10.
                themePrefs.setTheme(String.format("ic_%02d", holder.getAdapterPosition() + 1));
                Toast.makeText(context, "Theme has been updated successfully", Toast.LENGTH_SHORT).show();
                ThemeNotifier.notifyThemeChanged(context);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per icon, and the order of the icon array is the order of the themes.
        return themeIcons.length;
    }

    /**
     * Finds the image view once per inflated row, so binding only has to set the drawable.
     */
    static class ThemeHolder extends RecyclerView.ViewHolder {
        ImageView themeImage;

        ThemeHolder(View itemView) {
            super(itemView);
            themeImage = itemView.findViewById(R.id.theme_image);
        }
    }
}
