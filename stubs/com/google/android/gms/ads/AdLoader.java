/*
 * The Builder drops the listener and loadAd does nothing, unlike the SDK.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Stand-in for the Google Mobile Ads SDK: loads no native ad, so its listener is never called. */
public class AdLoader {
    public void loadAd(AdRequest adRequest) {
    }

    public static class Builder {
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}
