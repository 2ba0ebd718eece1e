package com.alvaria.applock;

import com.google.android.gms.ads.AdListener;

/**
 * Requests a fresh ad for the same interstitial whenever onAdClosed() runs.
 */
final class InterstitialAdListener extends AdListener {
	@Override
	public void onAdClosed() {
		AppLockUtils.loadAdRequest();
	}
}
