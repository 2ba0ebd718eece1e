// Stand-in for Google Mobile Ads' AdListener (the ad service is not rebuilt here): told when an
// interstitial that was shown closes.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
