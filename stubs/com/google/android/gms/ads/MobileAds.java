// Stand-in for Google Mobile Ads' MobileAds (the ad service is not rebuilt here): no ad server is
// reached, so initialising has nothing to do.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Does nothing here, unlike the library, which sets up the SDK.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
