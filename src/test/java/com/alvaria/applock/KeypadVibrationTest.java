/*
 * Checks that every key on all four PIN keypads vibrates, and that none does once IS_APP_VIBRATE
 * is false. keypads builds each screen fresh and returns its decor view. The test presses each
 * digit and the clear key, advancing the main looper clock before each press, and reads the state
 * of the shadow vibrator.
 */
package com.alvaria.applock;

import static com.alvaria.applock.Keypad.prefs;
import static com.alvaria.applock.Keypad.pressLabel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import com.alvaria.applock.welcome.ConfigureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVibrator;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KeypadVibrationTest {

    /**
     * The ten digit labels that each keypad is expected to show.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};

    /** The four keypads: first-run setup, app-open lock, lock screen, PIN reset. */
    private View[] keypads() {
        // With no setup flag stored, MainActivity starts ConfigureActivity. Its intent is reused
        // to build the setup screen, so it gets the extras MainActivity gives it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent setup = shadowOf(main).getNextStartedActivity();
        assertEquals(ConfigureActivity.class.getName(), setup.getComponent().getClassName());
        Context app = RuntimeEnvironment.getApplication();
        Activity[] screens = {
                Robolectric.buildActivity(ConfigureActivity.class, setup).setup().get(),
                Robolectric.buildActivity(AppOpenLock.class).setup().get(),
                Robolectric.buildActivity(LockScreenActivity.class,
                        new Intent(app, LockScreenActivity.class).putExtra("PackName", "com.example.mail")).setup().get(),
                Robolectric.buildActivity(ResetPasswordLockScreen.class).setup().get()};
        View[] keypads = new View[screens.length];
        for (int i = 0; i < screens.length; i++) {
            keypads[i] = screens[i].getWindow().getDecorView();
        }
        return keypads;
    }

    private static ShadowVibrator vibrator() {
        return shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE));
    }

    @Test
    public void everyKeyVibratesUnlessVibrationIsOff() {
        String clr = RuntimeEnvironment.getApplication().getString(R.string.clr);
        for (View keypad : keypads()) {
            for (String key : KEYS) {
                // The clock moves a second before each press, so a vibration still running from
                // the previous key can't satisfy the assertion.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                pressLabel(keypad, key);
                assertTrue("key " + key, vibrator().isVibrating());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            pressLabel(keypad, clr);
            assertTrue("key " + clr, vibrator().isVibrating());
        }

        // keypads() is called again after the flag is written, so every screen is built with
        // vibration off.
        prefs().edit().putBoolean("IS_APP_VIBRATE", false).commit();
        for (View keypad : keypads()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Neither a digit nor clr may vibrate here; the clock advanced first, so nothing left
            // from earlier can make the assertion fail.
            pressLabel(keypad, "8");
            pressLabel(keypad, clr);
            assertFalse(vibrator().isVibrating());
        }
    }
}
