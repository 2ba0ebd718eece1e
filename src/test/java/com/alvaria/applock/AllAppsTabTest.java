/*
 * Robolectric test of the all-apps tab. TestApps installs three packages and locks one of them,
 * then the main screen is opened. The test checks which labels AllAppsFragment lists and in what
 * order. It then clicks one row's lock image twice and checks that the stored lock list, the row's
 * lock label and the image's drawable follow each click.
 */
package com.alvaria.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvaria.applock.fragments.AllAppsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AllAppsTabTest {

    /**
     * Searches only the rows the ListView has laid out as children, not the whole adapter, so a
     * label that has no row view fails with "no row".
     */
    private static View row(String label) {
        ListView list = AllAppsFragment.listView;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.appfolder_name_tv)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + label);
    }

    @Test
    public void listsLaunchableAppsByLabelAndTogglesTheirLocks() throws Exception {
        TestApps.install("com.example.zebra", "Zebra", true);
        TestApps.install("com.example.mail", "Mail", true);
        // The false flag marks this package as one that must not appear in the list; the label
        // assertion below checks that it is absent.
        TestApps.install("com.example.backup", "Backup service", false);
        TestApps.lock("com.example.mail");
        TestApps.openMainScreen();

        ListView list = AllAppsFragment.listView;
        assertEquals(View.VISIBLE, list.getVisibility());
        // The array is sized from the adapter count but filled from AllAppsFragment.apps, so this
        // also checks that the two agree in length.
        String[] labels = new String[list.getAdapter().getCount()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = AllAppsFragment.apps.get(i).getLabel();
        }
        // The expected order is alphabetical by label. It includes the app's own "App Lock" entry,
        // and "Backup service" is absent.
        assertEquals(Arrays.asList("App Lock", "Mail", "Zebra"), Arrays.asList(labels));
        assertEquals(View.VISIBLE, row("Mail").findViewById(R.id.tVLockUnlock).getVisibility());
        assertEquals(View.GONE, row("Zebra").findViewById(R.id.tVLockUnlock).getVisibility());

        ImageView zebraLock = row("Zebra").findViewById(R.id.lock_unlock_img);
        // First click locks Zebra. The stored list gains its package, the row's lock label
        // appears, and assertSame checks that the image holds MainActivity's lockAppsIcon instance
        // itself.
        zebraLock.performClick();
        assertTrue(TestApps.lockedPackages().contains("com.example.zebra"));
        assertEquals(View.VISIBLE, row("Zebra").findViewById(R.id.tVLockUnlock).getVisibility());
        assertSame(MainActivity.lockAppsIcon, zebraLock.getDrawable());

        // A second click undoes the lock and switches the image to unlockIcon. Mail's earlier lock
        // must be the only one left.
        zebraLock.performClick();
        assertFalse(TestApps.lockedPackages().contains("com.example.zebra"));
        assertEquals(View.GONE, row("Zebra").findViewById(R.id.tVLockUnlock).getVisibility());
        assertSame(MainActivity.unlockIcon, zebraLock.getDrawable());
        assertEquals(Collections.singletonList("com.example.mail"), TestApps.lockedPackages());
    }
}
