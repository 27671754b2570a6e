/*
 * Drives the screen shown once the keyboard is set up. Its rows open the system input method
 * picker, Keyboard_ThemeActivity, BottomActivity tagged for settings, a share chooser and a store
 * page. The switch row flashes repeatedly. startFlashAnimation, call() and onDestroyView share
 * switchLayout and flashAnimation to run that loop. The loop needs switchLayout assigned in
 * onCreateView before the first pass.
 */
package com.draralia.myanmar.typing.keyboard.burmeselanguagekeys;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Implementing the callback lets startFlashAnimation pass this fragment to onEnd, so every
 * finished flash comes back through call().
 */
public class KeyboardSwitchFragment extends Fragment implements YoYo.AnimatorCallback {
    LinearLayout moreAppsLayout;
    InputMethodManager inputMethodManager;
    LinearLayout settingsLayout;
    LinearLayout switchLayout;
    LinearLayout themesLayout, keyboardThemesLayout;
    TextView titleText, subtitleText;
    /**
     * Holds the most recent flash pass, because each pass replaces it; onDestroyView stops
     * whichever one is current.
     */
    YoYo.YoYoString flashAnimation;

    public KeyboardSwitchFragment() {
    }

    class MarketLinkListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A device with no app for the view intent throws ActivityNotFoundException, which is
            // caught and shown as a long toast instead.
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer&hl=en")));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), "Unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
    }

    class EnableActivityListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Unlike the plain launch in EnableKeyboardFragment, this one carries the extra val
            // with the value settings.
            startActivity(new Intent(KeyboardSwitchFragment.this.getActivity(), BottomActivity.class).putExtra("val", "settings"));

        }
    }

    class ShareAppListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent sendIntent = new Intent("android.intent.action.SEND");
            sendIntent.setType("text/plain");
            // The link is built from the running package name, so it stays correct if the
            // application id changes.
            String shareBodyText = "Download soft keyboard from the below link : \n http://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
            sendIntent.putExtra("android.intent.extra.SUBJECT", "Subject here");
            sendIntent.putExtra("android.intent.extra.TEXT", shareBodyText);
            // Wrapping the intent in a chooser shows the app list every time rather than a
            // remembered default.
            startActivity(Intent.createChooser(sendIntent, "Sharing Option"));
        }
    }

    /**
     * An empty or null id returns false without parsing. Otherwise the id is read as
     * package/class. For example, com.example.kb/.Ime yields package com.example.kb, which matches
     * only when packageName is exactly that string.
     */
    public static boolean isInputMethodFromPackage(final String imeId, final String packageName) {
        if (TextUtils.isEmpty(imeId)) {
            return false;
        }
        ComponentName imeComponent = ComponentName.unflattenFromString(imeId);
        return imeComponent.getPackageName().equals(packageName);
    }

    public static boolean isOwnImeDefault(final Context context) {
        // DEFAULT_INPUT_METHOD holds the flattened component id of the current default keyboard,
        // which is the form isInputMethodFromPackage parses.
        final String imeId = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);

        return isInputMethodFromPackage(imeId, context.getPackageName());
    }

    /**
     * The end callback calls this again, so the flash loops until the view is destroyed: two
     * 3500 ms passes, about 7 s per cycle. The null check skips it before switchLayout is assigned
     * and after onDestroyView clears it.
     */
    private void startFlashAnimation() {
        if (switchLayout != null) {
            flashAnimation = YoYo.with(Techniques.Flash)
                    .onEnd(this)
                    .duration(3500)
                    .repeat(1)
                    .playOn(switchLayout);
        }
    }

    public static KeyboardSwitchFragment newInstance() {
        return new KeyboardSwitchFragment();
    }

    private void showInputMethodPicker() {
        // The manager is fetched on every call and kept in the field; the picker is shown only
        // when it is non-null.
        this.inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (this.inputMethodManager != null) {
            this.inputMethodManager.showInputMethodPicker();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.khmerkeyboard_activity_keyboad_switch, container, false);
        titleText = (TextView) rootView.findViewById(R.id.text1);
        subtitleText = (TextView) rootView.findViewById(R.id.text2);
        titleText.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.ZoomInLeft)
                .repeat(0)
                .pivot(0, 100)
                .delay(1000)
                .playOn(titleText);

        YoYo.with(Techniques.ZoomInRight)
                .repeat(0)
                .pivot(100, 1)
                .delay(1000)
                .playOn(subtitleText);

        // This must be assigned before startFlashAnimation runs below, or that method's null check
        // would skip the flash.
        this.switchLayout = (LinearLayout) rootView.findViewById(R.id.layout_switch);
        this.themesLayout = (LinearLayout) rootView.findViewById(R.id.layout_checkThemes);
        LinearLayout switchDetialLayout = (LinearLayout) rootView.findViewById(R.id.layout_switch_details);
        LinearLayout themesDetailButton = (LinearLayout) rootView.findViewById(R.id.layout_checkThemes_details);
        this.settingsLayout = (LinearLayout) rootView.findViewById(R.id.keyboard_settings);
        this.keyboardThemesLayout = (LinearLayout) rootView.findViewById(R.id.keyboard_themes);
        this.moreAppsLayout = (LinearLayout) rootView.findViewById(R.id.more_apps);
        new RateDialog(getActivity(), 15);
        startFlashAnimation();
        // The default-keyboard check is only logged here; nothing on this screen changes because
        // of it.
        Log.d("TAG", isOwnImeDefault(getActivity()) ? "true" : "false");
        this.switchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardSwitchFragment.this.showInputMethodPicker();
            }
        });
        this.themesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), Keyboard_ThemeActivity.class));
            }
        });

        // Rows map to listeners as follows: keyboard_settings opens BottomActivity,
        // keyboard_themes opens the share chooser, and more_apps opens the store page.
        this.settingsLayout.setOnClickListener(new EnableActivityListener());
        this.keyboardThemesLayout.setOnClickListener(new ShareAppListener());
        this.moreAppsLayout.setOnClickListener(new MarketLinkListener());

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared first: stopping ends the animation, and the end callback must not restart it.
        switchLayout = null;
        flashAnimation.stop();
    }

    @Override
    public void call(Animator animator) {
        // Whether a next pass starts is left to the null check inside startFlashAnimation, so this
        // stays a single call.
        startFlashAnimation();
    }
}
