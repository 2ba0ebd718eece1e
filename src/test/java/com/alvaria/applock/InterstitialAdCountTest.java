/*
 * Checks the launch counter that AppLockUtils keeps in preferences under adsCountKey. Starting
 * from 1, each call adds one up to 5; the next call shows the interstitial ad and sets the count
 * back to 1.
 */
package com.alvaria.applock;

import static com.alvaria.applock.Keypad.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdCountTest {

    @Test
    public void countsToFiveThenShowsTheAdAndStartsAgain() {
        TestApps.openMainScreen();
        prefs().edit().putInt(AppConstants.adsCountKey, 1).commit();
        // Example: calls from a stored 1 must leave 2, 3, 4 and then 5.
        for (int launch = 2; launch <= 5; launch++) {
            AppLockUtils.countLaunchAndShowAd();
            assertEquals(launch, prefs().getInt(AppConstants.adsCountKey, 0));
        }
        // The call made at 5 wraps the count to 1 instead of storing 6.
        AppLockUtils.countLaunchAndShowAd();
        assertEquals(1, prefs().getInt(AppConstants.adsCountKey, 0));
        // closing the shown ad asked for the next one
        assertTrue(MainActivity.adInterstitial.isLoaded());
    }
}
