package com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.KhmerKeyboard1;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.R;

public class Keyboard_HelpActivity extends AppCompatActivity {
    AdView bannerAd;
    private FrameLayout bannerContainer;

    InterstitialAd interstitialAd = null;


    /**
     * Computes the width in dp for an adaptive banner: container pixels divided by density. The
     * result is truncated to whole dp. Example: 1080 px at density 2.75 gives 392 dp.
     * A container not yet laid out reports 0, so the screen width is used instead.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = bannerContainer.getWidth();
        if (adWidthPixels == 0.0f) {
            adWidthPixels = outMetrics.widthPixels;
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidthPixels / density));
    }

    private void loadBannerAd() {
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getResources().getString(R.string.banner_id));
        bannerContainer.removeAllViews();
        bannerContainer.addView(this.bannerAd);
        AdSize adSize = createAdSize();
        bannerAd.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        // interstitialAd is assigned in onCreate, before back can be pressed. When the check
        // passes, finishing happens in the callback's onAdClosed() instead of through the default
        // back handling.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                }
            });
        } else super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (bannerAd != null) {
            bannerAd.resume();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.khmerkeyboard_activity_help);
        setTitle("How To Start");

        //Interstitial Ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstial_Add));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        bannerContainer = (FrameLayout) findViewById(R.id.helpViewContainer);
        // Posting defers the load until after layout, so bannerContainer has a measured width when
        // createAdSize runs.
        this.bannerContainer.post(new Runnable() {
                                      @Override
                                      public void run() {
                                          loadBannerAd();
                                      }
                                  }
        );
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar Up button. It goes through onBackPressed so it gets the
        // same handling as Back.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    protected void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (bannerAd != null) {
            bannerAd.resume();
        }
        super.onResume();
    }
}
