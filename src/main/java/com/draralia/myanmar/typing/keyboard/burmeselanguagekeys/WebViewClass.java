/*
 * Displays the bundled privacy policy page in a WebView and, on back or up, shows a preloaded
 * interstitial before closing when one is ready.
 */
package com.draralia.myanmar.typing.keyboard.burmeselanguagekeys;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class WebViewClass extends AppCompatActivity {
    InterstitialAd interstitialAd = null;

    @Override
    public void onBackPressed() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            // Finishing happens only when the ad closes, so the user returns to the previous
            // screen after the ad.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Privacy Policy");

        // Loading starts in onCreate so the ad can be ready by the time back is pressed.
        interstitialAd = new InterstitialAd(this);
        // Defined in res/values/strings.xml
        interstitialAd.setAdUnitId(getString(R.string.interstial_Add));

        // Create ad request
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Begin loading your interstitial
        interstitialAd.loadAd(adRequest);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The WebView is built in code and becomes the whole content view; the page comes from the
        // app's assets folder.
        WebView webView = new WebView(this);
        webView.loadUrl("file:///android_asset/privacypolicy.html");
        setContentView(webView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Up goes through onBackPressed, so it gets the same ad handling.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
