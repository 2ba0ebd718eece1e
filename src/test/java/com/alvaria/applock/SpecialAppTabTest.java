/*
 * Tests the special-apps tab at index 2, where the Wi-Fi, Bluetooth and incoming-call locks each
 * have an icon, a status text and a boolean preference. Tapping an icon flips its preference,
 * shows or hides its status text, and swaps between the lock and unlock drawables held as statics
 * on MainActivity. The tab's views are read through static fields of SpecialAppFragment, so each
 * test opens the main screen and selects the tab before reading them.
 */
package com.alvaria.applock;

import static com.alvaria.applock.Keypad.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvaria.applock.fragments.SpecialAppFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpecialAppTabTest {

    private static void assertToggles(ImageView icon, TextView status, String key) {
        icon.performClick();
        // The first check defaults to false and the second to true, so each one fails when the key
        // is missing instead of passing on its default.
        assertTrue(key, prefs().getBoolean(key, false));
        assertEquals(View.VISIBLE, status.getVisibility());
        // assertSame requires the very drawable object held by MainActivity, not an equal copy.
        assertSame(MainActivity.lockAppsIcon, icon.getDrawable());

        icon.performClick();
        assertFalse(key, prefs().getBoolean(key, true));
        assertEquals(View.GONE, status.getVisibility());
        assertSame(MainActivity.unlockIcon, icon.getDrawable());
    }

    @Test
    public void eachLockTogglesItsPreferenceIconAndText() {
        TestApps.openMainScreen();
        MainActivity.tabLayout.getTabAt(2).select();
        assertToggles(SpecialAppFragment.wifiIcon, SpecialAppFragment.wifiText, "IS_WIFI_LOCKED");
        assertToggles(SpecialAppFragment.bluetoothIcon, SpecialAppFragment.bluetoothText, "IS_BLUETOOTH_LOCKED");
        assertToggles(SpecialAppFragment.incomingIcon, SpecialAppFragment.incomingText, "IS_INCOMING_LOCKED");
    }

    @Test
    public void aNewViewShowsTheStoredLocks() {
        // These values are stored before the screen opens, so the checks show the tab takes its
        // state from preferences when it is built. Bluetooth is left unset and its text is
        // expected to be GONE.
        prefs().edit().putBoolean("IS_WIFI_LOCKED", true).putBoolean("IS_INCOMING_LOCKED", true).commit();
        TestApps.openMainScreen();
        MainActivity.tabLayout.getTabAt(2).select();
        assertEquals(View.VISIBLE, SpecialAppFragment.wifiText.getVisibility());
        assertEquals(View.GONE, SpecialAppFragment.bluetoothText.getVisibility());
        assertEquals(View.VISIBLE, SpecialAppFragment.incomingText.getVisibility());
        assertSame(MainActivity.lockAppsIcon, SpecialAppFragment.incomingIcon.getDrawable());
    }
}
