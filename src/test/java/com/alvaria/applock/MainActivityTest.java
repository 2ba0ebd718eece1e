/*
 * On a first run with no stored setup, MainActivity builds its four tabs and then starts
 * ConfigureActivity in front of them.
 */
package com.alvaria.applock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alvaria.applock.welcome.ConfigureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstRunShowsFourTabsAndPutsSetupInFront() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(4, MainActivity.tabLayout.getTabCount());
        // The first activity MainActivity starts must be the setup screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfigureActivity.class.getName(), next.getComponent().getClassName());
    }
}
