package com.zenlavex.hdvideoplayer.rdvideoplayer;

import android.content.Context;

/**
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad.
 */
class Utils {
    static void showInterstitialAds(Context context) {
    }
}
