/*
 * Robolectric test of the locked-apps tab. Each test installs Mail and Zebra, locks some of them
 * and opens the main screen. layOut lets the lists lay out their rows before the row views are
 * read. The tests check the order of the rows, that tapping a row's lock image unlocks the app,
 * the empty text shown when nothing is locked, and that a lock changed on one tab appears on the
 * other.
 */
package com.alvaria.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alvaria.applock.fragments.AllAppsFragment;
import com.alvaria.applock.fragments.LockedAppsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LockedAppsTabTest {

    @Before
    public void installApps() throws Exception {
        // These flags are static, so values left by an earlier test are cleared first.
        AppConstants.allAppsChanged = false;
        AppConstants.lockedAppsChanged = false;
        TestApps.install("com.example.mail", "Mail", true);
        TestApps.install("com.example.zebra", "Zebra", true);
    }

    /** Lets a few frames pass, so the lists lay out their rows. */
    private static void layOut() {
        // Advances the main looper clock by 100 ms, running the layout work posted in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String label(int row) {
        return ((TextView) LockedAppsFragment.listView.getChildAt(row).findViewById(R.id.appfolder_name_tv)).getText().toString();
    }

    private static void tapLock(int row) {
        LockedAppsFragment.listView.getChildAt(row).findViewById(R.id.lock_unlock_img).performClick();
        layOut();
    }

    @Test
    public void listsLocksByLabelAndUnlocksOnTap() {
        TestApps.lock("com.example.zebra");
        TestApps.lock("com.example.mail");
        TestApps.openMainScreen();
        layOut();
        assertEquals(2, LockedAppsFragment.listView.getChildCount());
        // Zebra, locked first, is expected in row 0, ahead of Mail.
        assertEquals("Zebra", label(0));
        assertEquals("Mail", label(1));

        // Tapping row 0 unlocks Zebra: only Mail stays stored, one row is left, and the "App
        // unlocked" toast appears.
        tapLock(0);
        assertEquals(Collections.singletonList("com.example.mail"), TestApps.lockedPackages());
        assertEquals(1, LockedAppsFragment.listView.getChildCount());
        assertEquals("Mail", label(0));
        assertEquals("App unlocked", ShadowToast.getTextOfLatestToast());

        // Unlocking the last app hides the list and shows emptyText instead.
        tapLock(0);
        assertTrue(TestApps.lockedPackages().isEmpty());
        assertEquals(View.GONE, LockedAppsFragment.listView.getVisibility());
        assertEquals(View.VISIBLE, LockedAppsFragment.emptyText.getVisibility());
    }

    @Test
    public void noLocksShowsTheEmptyText() {
        TestApps.openMainScreen();
        assertEquals(View.GONE, LockedAppsFragment.listView.getVisibility());
        assertEquals(View.VISIBLE, LockedAppsFragment.emptyText.getVisibility());
    }

    @Test
    public void aLockChangedOnOneTabShowsOnTheOther() {
        TestApps.openMainScreen();
        // Zebra is locked from the all-apps tab by finding its row by label.
        for (int i = 0; i < AllAppsFragment.listView.getChildCount(); i++) {
            View row = AllAppsFragment.listView.getChildAt(i);
            if ("Zebra".equals(((TextView) row.findViewById(R.id.appfolder_name_tv)).getText().toString())) {
                row.findViewById(R.id.lock_unlock_img).performClick();
            }
        }
        // Tab 1 has to show Zebra once it is selected.
        MainActivity.tabLayout.getTabAt(1).select();
        layOut();
        assertEquals(View.VISIBLE, LockedAppsFragment.listView.getVisibility());
        assertEquals("Zebra", label(0));

        tapLock(0);
        MainActivity.tabLayout.getTabAt(0).select();
        // idle() runs only the tasks already due, without moving the clock, before all-apps is
        // checked again.
        shadowOf(Looper.getMainLooper()).idle();
        // After Zebra is unlocked on the locked tab, no entry in the all-apps list may still
        // report a lock.
        for (InstalledApp app : AllAppsFragment.apps) {
            assertFalse(app.getLabel(), app.isLocked());
        }
    }
}
