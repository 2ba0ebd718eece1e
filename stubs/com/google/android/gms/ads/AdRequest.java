// Stand-in for Google Mobile Ads' AdRequest (the ad service is not rebuilt here): a request
// carries nothing, as no ad server is reached.
package com.google.android.gms.ads;

public class AdRequest {
    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
