/*
 * Shows a start screen that loads a native ad and reveals its start area five seconds after
 * creation. Tapping start fades that area, opens BottomActivity and finishes this screen; the
 * privacy area opens WebViewClass on top of it.
 */
package com.draralia.myanmar.typing.keyboard.burmeselanguagekeys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class Keyboard_KeyboardStartActivity extends AppCompatActivity {

    LinearLayout startLayout;
    LinearLayout privacyLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard__keyboard_start);

        startLayout = findViewById(R.id.layout_start);

        privacyLayout = findViewById(R.id.privacyPolicy);
        // Hidden until the delayed runnable below makes it visible, so start can't be tapped
        // during the first 5000 ms.
        startLayout.setVisibility(View.GONE);

        MobileAds.initialize(this, getResources().getString(R.string.app_id));
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_ad_id));

        final TemplateView template = findViewById(R.id.my_template);
        // Only a loaded ad reaches the template; no failure callback is registered, so after a
        // failed load the template keeps its laid-out state.
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                template.setNativeAd(unifiedNativeAd);


            }
        });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());


        // Created on the main thread in onCreate, so the posted runnable runs on that thread and
        // may touch views.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            public void run() {
                startLayout.setVisibility(View.VISIBLE);


            }
        };

        handler.postDelayed(runnable, 5000);


        startLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                Animation myFadeInAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade);
                startLayout.startAnimation(myFadeInAnimation);
                Intent intentPro = new Intent(getApplicationContext(), BottomActivity.class);
                startActivity(intentPro);
                // Finishing removes this screen from the back stack, so back from BottomActivity
                // doesn't return here.
                finish();
            }
        });

        privacyLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {


                Intent intentPro = new Intent(getApplicationContext(), WebViewClass.class);
                // This screen is not finished, so back from the policy page returns to it.
                startActivity(intentPro);

            }
        });
    }
}
