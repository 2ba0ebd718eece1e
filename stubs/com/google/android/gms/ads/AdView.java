// Stand-in for Google Mobile Ads' banner AdView (the ad service is not rebuilt here): an empty
// view where the banner would be; no ad server is reached, so loading shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here, unlike the library, which fetches and shows a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
