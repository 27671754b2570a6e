package com.google.android.gms.ads.formats;

/** Stand-in for the Google Mobile Ads SDK: a native ad, never delivered. */
public class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
