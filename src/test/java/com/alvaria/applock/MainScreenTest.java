/*
 * Tests MainActivity's main screen: selecting a tab moves the pager and colours only that tab's
 * text, and the permission dialog that appears while the accessibility service is off has OK and
 * Cancel paths. OK opens the accessibility settings and sets pendingLockCheck, while Cancel only
 * closes the dialog. The last test marks the service as enabled in secure settings and expects no
 * dialog.
 */
package com.alvaria.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.provider.Settings;
import android.widget.TextView;

import com.alvaria.applock.dialog.PermissionDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void freshProcess() {
        // Both flags are static, so they are reset before every test.
        MainActivity.backPressed = false;
        MainActivity.pendingLockCheck = false;
    }

    /**
     * Reads the colour of the tabtext view in the tab's custom view.
     */
    private static int tabTextColor(int position) {
        return ((TextView) MainActivity.tabLayout.getTabAt(position).getCustomView().findViewById(R.id.tabtext))
                .getCurrentTextColor();
    }

    /**
     * Returns the first PermissionDialog still showing, or null once it has been dismissed.
     */
    private static PermissionDialog permissionDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PermissionDialog && dialog.isShowing()) {
                return (PermissionDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void selectingATabMovesThePagerAndColoursOnlyThatTab() {
        TestApps.openMainScreen();
        assertEquals(4, MainActivity.tabLayout.getTabCount());
        // Selecting tab 2 must move the pager to page 2 and give only tab 2 the theme colour,
        // while the other tabs stay gray.
        MainActivity.tabLayout.getTabAt(2).select();
        assertEquals(2, MainActivity.viewPager.getCurrentItem());
        assertEquals(Color.parseColor(AppConstants.themeColor), tabTextColor(2));
        assertEquals(Color.GRAY, tabTextColor(0));
        assertEquals(Color.GRAY, tabTextColor(1));
        assertEquals(Color.GRAY, tabTextColor(3));
    }

    @Test
    public void permissionDialogOkOpensAccessibilitySettings() {
        MainActivity main = TestApps.openMainScreen().get();
        // Activities started while the screen opened are dropped, so the next read sees only what
        // the button press starts.
        shadowOf(main).clearNextStartedActivities();
        Keypad.pressLabel(permissionDialog().getWindow().getDecorView(), main.getString(R.string.ok));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // OK sets pendingLockCheck and closes the dialog.
        assertTrue(MainActivity.pendingLockCheck);
        assertEquals(null, permissionDialog());
    }

    @Test
    public void permissionDialogCancelOnlyCloses() {
        MainActivity main = TestApps.openMainScreen().get();
        shadowOf(main).clearNextStartedActivities();
        Keypad.pressLabel(permissionDialog().getWindow().getDecorView(), main.getString(R.string.cancel));
        assertEquals(null, permissionDialog());
        // Cancel starts nothing and leaves pendingLockCheck false.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertFalse(MainActivity.pendingLockCheck);
    }

    @Test
    public void noPermissionDialogOnceTheServiceIsOn() {
        // Marks accessibility as on and lists the service as "package/class" in the enabled
        // services, before the screen opens.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.alvaria.applock/com.alvaria.applock.WindowChangeDetectingService");
        TestApps.openMainScreen();
        assertEquals(null, permissionDialog());
    }
}
