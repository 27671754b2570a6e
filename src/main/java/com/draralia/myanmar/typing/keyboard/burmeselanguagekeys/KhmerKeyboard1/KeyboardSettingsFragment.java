/*
 * Settings screen for the keyboard. It inflates its layout and shows the stored sound, vibration
 * and suggestion settings in three switches, writing each change straight back through
 * KeyboardPreferences. Row taps open the help, sound, theme and privacy screens. The photo row
 * runs a chain of callbacks: permission check or request, gallery pick under request code 1, a
 * fixed 16:9 crop, then saving the cropped image URI as a custom theme. prefs and context are set
 * in onCreateView and are used by the later callbacks, so those callbacks depend on the view
 * having been created first.
 */
package com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.KhmerKeyboard1;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.Keyboard_ThemeActivity;
import com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.R;
import com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.WebViewClass;
import com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.helpers.ThemeNotifier;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

public class KeyboardSettingsFragment extends Fragment implements View.OnClickListener {

    /**
     * Only the READ_EXTERNAL_STORAGE grant, the one the photo row asks for, is checked here. It
     * decides whether tapping the photo row opens the picker or asks for permission first.
     */
    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    LinearLayout helpLayout, privacyLayout,
            themesLayout, photoLayout;

    LinearLayout keySoundLayout;

    KeyboardPreferences prefs;

    Switch keySoundSwitch, vibrationSwitch, suggestionsSwitch;

    Context context;

    private Button refreshButton;
    private CheckBox appInstallCheckBox, contentCheckBox, startMutedCheckBox;
    private TextView videoStatusText;


    public static KeyboardSettingsFragment newInstance() {
        KeyboardSettingsFragment fragment = new KeyboardSettingsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The Mobile Ads SDK is initialised before the loader below is built and asked for a
        // native ad.
        MobileAds.initialize(this.getContext(), getResources().getString(R.string.app_id));

        AdLoader.Builder builder = new AdLoader.Builder(this.getContext(),getResources().getString(R.string.native_ad_id));

        // The template is looked up through getView() when the ad arrives. An ad that arrives
        // after the user has left the screen has no view to show in and is dropped.
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                if (getView() == null) return;
                // Find the Native Ad Template.
                TemplateView template = getView().findViewById(R.id.my_template);
                // Show the loaded ad in the template.
                template.setNativeAd(unifiedNativeAd);
            }
        });

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());

        View view = inflater.inflate(R.layout.khmerkeyboard_activity_settings, container, false);



        // Kept for onActivityResult, which passes it to the cropper as the context to start from.
        context = getActivity();
        refreshButton = (Button) view.findViewById(R.id.btn_refresh);
        appInstallCheckBox = (CheckBox) view.findViewById(R.id.cb_appinstall);
        contentCheckBox = (CheckBox) view.findViewById(R.id.cb_content);
        startMutedCheckBox = (CheckBox) view.findViewById(R.id.cb_start_muted);
        videoStatusText = (TextView) view.findViewById(R.id.tv_video_status);

        // The refresh button, the three check boxes and the status text are looked up only so they
        // can be hidden here.
        refreshButton.setVisibility(View.INVISIBLE);
        appInstallCheckBox.setVisibility(View.INVISIBLE);
        contentCheckBox.setVisibility(View.INVISIBLE);
        startMutedCheckBox.setVisibility(View.INVISIBLE);
        videoStatusText.setVisibility(View.INVISIBLE);



        privacyLayout = (LinearLayout)view.findViewById(R.id.layout_privacy);
        helpLayout = (LinearLayout)view.findViewById(R.id.layout_help);
        themesLayout = (LinearLayout)view.findViewById(R.id.layout_keyboard_themes);
        photoLayout = (LinearLayout)view.findViewById(R.id.layout_keyboard_photo);
        keySoundLayout = (LinearLayout)view.findViewById(R.id.layout_key_sound);

        keySoundSwitch = (Switch)view.findViewById(R.id.switch_key_sound);
        vibrationSwitch = (Switch)view.findViewById(R.id.switch_key_vibration);
        suggestionsSwitch = (Switch)view.findViewById(R.id.switch_show_suggestions);

        photoLayout.setOnClickListener(new PhotoPickClickListener());
        helpLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        themesLayout.setOnClickListener(new ThemeClickListener());
        keySoundLayout.setOnClickListener(this);

        // Switch states are set from the stored values before any listener is attached, so setting
        // them does not fire a listener and write the same values back.
        prefs = new KeyboardPreferences(getActivity());
        keySoundSwitch.setChecked(prefs.isKeySoundEnable());
        vibrationSwitch.setChecked(prefs.isKeyVibrateEnable());
        suggestionsSwitch.setChecked(prefs.isSuggestionsEnable());

        keySoundSwitch.setOnCheckedChangeListener(new KeySoundListener());
        vibrationSwitch.setOnCheckedChangeListener(new VibrationListener());
        suggestionsSwitch.setOnCheckedChangeListener(new SuggestionsListener());

        return view;
    }

    /**
     * Handles two results in turn. A gallery pick (request code 1) starts the cropper. A finished
     * crop (the cropper's request code) stores the theme. Results that are not RESULT_OK are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Image picked from the gallery: open the cropper
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            Uri imageUri = data.getData();

            CropImage.ActivityBuilder activityBuilder = CropImage.activity(imageUri);
            activityBuilder.setGuidelines(CropImageView.Guidelines.ON);
            // Together with setFixAspectRatio, this locks the crop frame to 16:9, so the user can
            // only resize it and not change its shape.
            activityBuilder.setAspectRatio(16, 9);
            activityBuilder.setFixAspectRatio(true);
            activityBuilder.b(true);

            activityBuilder.start(context,this);


        }
        // The cropped image's URI string is stored as the theme, with the custom-theme flag set.
        // ThemeNotifier is then told so the keyboard can pick up the new background.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            Uri resultUri = result.getUri();
            prefs.setCustomTheme(true);
            prefs.setTheme(resultUri.toString());

            Toast.makeText(getActivity(),"Theme has been updated successfully",Toast.LENGTH_SHORT).show();


            ThemeNotifier.notifyThemeChanged(getActivity());

        }

    }

    /**
     * Answers the storage permission request made by the photo row under code 1. On a grant, the
     * gallery picker opens at once, so the user does not have to tap the row again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty grantResults array counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
                } else {
                    Toast.makeText(getActivity(), "Permission denied to write your External storage", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * Applies the user's chosen font to the three switches each time the fragment starts.
     */
    @Override
    public void onStart() {
        try{
            super.onStart();
            // The asset path comes from the font name. For example, "Roboto-Bold" splits at "-"
            // into "Roboto", which gives "fonts/Roboto/Roboto-Bold.ttf".
            if(prefs!=null && prefs.getFontName()!=null) {
                Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + prefs.getFontName().split("-")[0] + "/" + prefs.getFontName() + ".ttf");
                keySoundSwitch.setTypeface(tf);
                vibrationSwitch.setTypeface(tf);
                suggestionsSwitch.setTypeface(tf);
            }
        }catch (RuntimeException e){}
    }

    /**
     * Handles taps on the help, key sound and privacy rows. Cases that need an activity set
     * act_intent, and one startActivity call at the end launches it. The privacy case starts its
     * screen directly and leaves act_intent null.
     */
    @Override
    public void onClick(View view) {

        Intent act_intent = null;

        switch (view.getId()){

            case R.id.layout_help:
                act_intent = new Intent(getActivity(),Keyboard_HelpActivity.class);
                break;

            case R.id.layout_key_sound:
                act_intent = new Intent(getActivity(),Keyboard_SoundSettingsActivity.class);
                break;

            case R.id.layout_keyboard_themes:
                act_intent = new Intent(getActivity(), Keyboard_ThemeActivity.class);
                break;

            case R.id.layout_privacy:
                startActivity(new Intent(getActivity(), WebViewClass.class));
                break;
        }

        if(act_intent!=null) startActivity(act_intent);

    }

    /**
     * Saves the key sound switch state on every toggle.
     */
    class KeySoundListener implements Switch.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            prefs.setIsKeySoundEnable(b);
        }
    }

    class ThemeClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            startActivity(new Intent(getActivity(), Keyboard_ThemeActivity.class));
        }
    }

    /**
     * Opens the image picker if storage reading is already granted. Otherwise it asks for the
     * permission, and onRequestPermissionsResult opens the picker after a grant.
     */
    class PhotoPickClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            if (hasStoragePermission()) {

                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // Request code 1 routes the picked image to the cropping step in onActivityResult.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);

            } else {

                requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);

            }

        }
    }

    /**
     * Saves the vibration switch state on every toggle.
     */
    class VibrationListener implements Switch.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            prefs.setIsKeyVibrateEnable(b);
        }
    }
    /**
     * Saves the suggestions switch state on every toggle.
     */
    class SuggestionsListener implements Switch.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            prefs.setIsSuggestionsEnable(b);
        }
    }


}
