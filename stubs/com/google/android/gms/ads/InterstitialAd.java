// Stand-in for Google Mobile Ads' InterstitialAd (the ad service is not rebuilt here): no ad
// server is reached; loadAd marks an ad as ready, show() uses it up and tells the listener that
// it closed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // Ready at once; the library loads asynchronously.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            // Closed at once; the library waits for dismissal.
            adListener.onAdClosed();
        }
    }
}
