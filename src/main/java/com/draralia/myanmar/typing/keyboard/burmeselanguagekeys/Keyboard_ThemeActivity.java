/*
 * Lists fifteen theme icons through ThemeAdapter and runs the crop flow that turns an image into a
 * custom keyboard theme. A result for request code 1 starts a cropper on the URI it carries, and
 * the crop result saves the cropped URI in KeyboardPreferences and announces the change through
 * ThemeNotifier. An adaptive banner is sized to its container once layout has run, and an
 * interstitial loaded in onCreate is shown on back or up before the screen closes.
 */
package com.draralia.myanmar.typing.keyboard.burmeselanguagekeys;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.KhmerKeyboard1.KeyboardPreferences;
import com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.helpers.ThemeAdapter;
import com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.helpers.ThemeNotifier;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

public class Keyboard_ThemeActivity extends AppCompatActivity {
    RecyclerView themeRecycler;
    RecyclerView.LayoutManager layoutManager;
    KeyboardPreferences themePrefs;
    RecyclerView.Adapter themeAdapter;
    AdView bannerAdView;
    /**
     * Null until onCreate creates it and starts loading; onBackPressed uses it without a null
     * check.
     */
    InterstitialAd interstitialAd = null;

    private FrameLayout bannerContainer;
    /**
     * Fifteen drawables handed to ThemeAdapter as the rows of the list.
     */
    private int[] themeIcons = {R.drawable.ic_1, R.drawable.ic_2, R.drawable.ic_3, R.drawable.ic_4, R.drawable.ic_5, R.drawable.ic_6, R.drawable.ic_7,
            R.drawable.ic_8, R.drawable.ic_9, R.drawable.ic_10, R.drawable.ic_11, R.drawable.ic_12, R.drawable.ic_13, R.drawable.ic_14, R.drawable.ic_15};

    public Keyboard_ThemeActivity() {
        String[] themeNames = {"Black Yellow", "Hazy Pink", "Vivid Ice", "Dark Red", "Black Forest", "Red Vine",
                "HAZY SCIFI", "CARBON DARK BLUE", "White action", " "};
    }

    /**
     * Converts the container width from pixels to dp for the adaptive banner; for example 1080 px
     * at density 2.75 gives 392 dp after the int cast truncates 392.7.
     */
    private AdSize getAdSize() {
// Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = bannerContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Get Adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadBannerAd() {
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getResources().getString(R.string.banner_id));

        // Clearing the container first means a repeated call replaces the old banner rather than
        // stacking a second view beside it.
        bannerContainer.removeAllViews();
        bannerContainer.addView(bannerAdView);

        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        bannerAdView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        bannerAdView.loadAd(adRequest);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Starts the cropper on the URI carried by this result, with guidelines shown and the 16:9
        // ratio fixed so the user can't change it.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            CropImage.ActivityBuilder builder = CropImage.activity(data.getData());
            builder.setGuidelines(CropImageView.Guidelines.ON);
            builder.setAspectRatio(16, 9);
            builder.setFixAspectRatio(true);
            builder.b(true);
            // Launches the crop screen for this activity; its result comes back to this method
            // under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            builder.start(Keyboard_ThemeActivity.this);

        }
        // Result of the crop screen
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The cropped image's URI is stored as a string, with the custom-theme flag set,
                // before ThemeNotifier is called, so the new values are already saved when the
                // notification goes out.
                Uri resultUri = CropImage.getActivityResult(data).getUri();
                themePrefs.setCustomTheme(true);
                themePrefs.setTheme(resultUri.toString());
                Toast.makeText(this, "Theme has been updated successfully", Toast.LENGTH_SHORT).show();
                ThemeNotifier.notifyThemeChanged(this);


            }
        }
    }


    @Override
    public void onBackPressed() {

        // With an ad loaded, back shows it and the activity finishes only from onAdClosed;
        // otherwise normal back handling runs.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    super.onAdClosed();


                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // bannerAdView stays null until the posted loadBannerAd runs, so this and the other
        // lifecycle callbacks guard it.
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.khmerkeyboard_activity_theme);
        setTitle("Themes");
        // Loading begins at creation so the ad has time to be ready by the time the user presses
        // back.
        interstitialAd = new InterstitialAd(this);
        // Defined in res/values/strings.xml
        interstitialAd.setAdUnitId(getString(R.string.interstial_Add));

        // Create ad request
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Begin loading your interstitial
        interstitialAd.loadAd(adRequest);


        bannerContainer = findViewById(R.id.themeViewContainer);

// Create an AdView and set the ad unit ID on it.
// Call loadBanner after the container has a width.
        bannerContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // Enables the up arrow, which onOptionsItemSelected routes to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        themePrefs = new KeyboardPreferences(this);

        themeRecycler = findViewById(R.id.themeRecycer);
        layoutManager = new LinearLayoutManager(this);
        themeRecycler.setLayoutManager(layoutManager);

        themeAdapter = new ThemeAdapter(this, themeIcons);
        themeRecycler.setAdapter(themeAdapter);
    }

    @Override
    protected void onDestroy() {
        if (bannerAdView != null) {
            // Releases the banner's resources when the activity is destroyed.
            bannerAdView.destroy();
        }
        finish();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Routing up through onBackPressed gives the arrow the same interstitial handling as
            // the back key.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
        super.onResume();
    }


}
