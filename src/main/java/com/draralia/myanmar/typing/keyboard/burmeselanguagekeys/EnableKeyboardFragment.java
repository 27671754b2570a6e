/*
 * Shows the prompt to turn on this app's keyboard, then hands off to the system once the user has
 * done so. Tapping the enable row plays a short animation and then opens the input method settings
 * for a result. Tapping the help row plays the same animation and then starts
 * Keyboard_HelpActivity. When control comes back from settings, onActivityResult checks the
 * enabled input methods. If one comes from this app's package, it opens BottomActivity and closes
 * the current activity. The title and subtitle zoom in from opposite sides after a one-second
 * delay.
 */
package com.draralia.myanmar.typing.keyboard.burmeselanguagekeys;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.KhmerKeyboard1.Keyboard_HelpActivity;

public class EnableKeyboardFragment extends Fragment {
    TextView titleText, subtitleText;

    /**
     * Takes no arguments and sets none, so every instance starts from the same state.
     */
    public static EnableKeyboardFragment newInstance() {
        return new EnableKeyboardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.khmerkeyboard_activity_keyboard_enable, container, false);
        AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in);

        new RateDialog(getActivity(), 15);
        final RelativeLayout enableLayout = (RelativeLayout) rootView.findViewById(R.id.layout_enable);
        final RelativeLayout helpLayout = (RelativeLayout) rootView.findViewById(R.id.layout_help);

        enableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tada runs for 700 ms and repeats once. The settings screen opens from the end
                // callback, so it appears only after the animation has finished, not at the tap
                // itself.
                YoYo.with(Techniques.Tada)
                        .onEnd(new EnableCallback())
                        .duration(700)
                        .repeat(1)
                        .playOn(enableLayout);
            }

            class EnableCallback implements YoYo.AnimatorCallback {
                @Override
                public void call(Animator animator) {
                    // Request code 0 must match the value onActivityResult tests for; if one
                    // changes, the other must change with it.
                    EnableKeyboardFragment.this.startActivityForResult(new Intent("android.settings.INPUT_METHOD_SETTINGS"), 0);
                }
            }

        });

        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoYo.with(Techniques.Tada)
                        .onEnd(new HelpCallback())
                        .duration(700)
                        .repeat(1)
                        .playOn(helpLayout);

            }

            class HelpCallback implements YoYo.AnimatorCallback {
                @Override
                public void call(Animator animator) {
                    // This is also started from the end callback, so the help screen appears only
                    // after the animation.
                    Intent startHelpActivity = new Intent(getContext(), Keyboard_HelpActivity.class);
                    startActivity(startHelpActivity);
                }
            }

        });

        titleText = (TextView) rootView.findViewById(R.id.text1);
        subtitleText = (TextView) rootView.findViewById(R.id.text2);

        // Both texts wait 1000 ms and then enter from opposite sides; repeat(0) plays each one
        // once.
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

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen sets no result, so returning from it arrives as RESULT_CANCELED.
        // That is the expected case here.
        if (requestCode == 0 && resultCode == Activity.RESULT_CANCELED) {
            // Open the main screen once this keyboard appears among the enabled input methods
            for (InputMethodInfo imf : ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).getEnabledInputMethodList()) {
                // Packages are compared, not ids, so any input method this app ships counts as
                // enabled.
                if (imf.getPackageName().equals(getActivity().getPackageName())) {
                    startActivity(new Intent(getActivity(), BottomActivity.class));
                    // Finishing takes this activity off the stack, so Back from BottomActivity
                    // does not return to the enable prompt.
                    getActivity().finish();
                }
            }
        }
    }

}
