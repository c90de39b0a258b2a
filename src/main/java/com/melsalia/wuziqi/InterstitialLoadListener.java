/*
 * An ad listener that overrides none of AdListener's callbacks, so every ad event gets the
 * library's empty default.
 */
package com.melsalia.wuziqi;

/**
 * Listens to the interstitial ad; AdMessageHandler shows it once it is ready.
 */
final class InterstitialLoadListener extends com.google.android.gms.ads.AdListener {

    final WuziqiActivity activity;

    InterstitialLoadListener(WuziqiActivity activity) {
        super();
        this.activity = activity;
    }
}
