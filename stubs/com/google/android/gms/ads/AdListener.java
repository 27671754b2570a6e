/*
 * Only onAdClosed is here; the SDK's listener has more callbacks.
 */
package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK: ad events, none of which happen. */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
