/*
 * Asks the system connectivity service afresh on every call whether a network is connected.
 * Nothing is cached, so the answer follows the network as it comes and goes.
 */
package com.draralia.myanmar.typing.keyboard.burmeselanguagekeys;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether an ad can be shown. Ads are only fetched online, so this is true while the device
 * has a connected network.
 */
public class AdHelper {
    Context context;

    public AdHelper(Context context) {
        this.context = context;
    }

    public boolean canShowAd() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline, and a network that exists but is
        // not yet connected also gives false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
