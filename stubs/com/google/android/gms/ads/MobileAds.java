package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: there is no ad service. */
public class MobileAds {
    /**
     * initialize does nothing here, unlike the SDK.
     */
    public static void initialize(Context context, String appId) {
    }
}
