/*
 * Robolectric test of the lock shown when the app itself opens. Each test starts with setup done
 * and PIN "2580" saved, builds MainActivity, and builds AppOpenLock from the intent MainActivity
 * started. The tests cover the right PIN, a wrong PIN with the clear key, the back key (which goes
 * home and brings the lock back when MainActivity resumes) and the forgot-password link.
 */
package com.alvaria.applock;

import static com.alvaria.applock.Keypad.prefs;
import static com.alvaria.applock.Keypad.press;
import static com.alvaria.applock.Keypad.pressLabel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppOpenLockTest {

    ActivityController<MainActivity> main;
    AppOpenLock lock;

    @Before
    public void openTheAppAfterSetup() {
        // backPressed is static, so a value left by an earlier test would remain; it is reset
        // before MainActivity is built.
        MainActivity.backPressed = false;
        // Both values must be stored before MainActivity is created. With IS_CONFIGURATION_DONE
        // true, it asks for AppOpenLock instead of the setup screen, which the next assertion
        // checks.
        prefs().edit().putBoolean("IS_CONFIGURATION_DONE", true).putString("SAVED_PASSWORD", "2580").commit();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent asked = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(AppOpenLock.class.getName(), asked.getComponent().getClassName());
        lock = Robolectric.buildActivity(AppOpenLock.class, asked).setup().get();
    }

    @Test
    public void rightPinCloses() {
        press(lock.getWindow().getDecorView(), "2580");
        assertTrue(lock.isFinishing());
        assertFalse(MainActivity.backPressed);
    }

    @Test
    public void wrongPinIsRefusedAndClrClearsTheLastSlot() {
        // Four wrong digits show the wrongPass toast and reset every slot; the first and last
        // slots are checked as the two ends.
        press(lock.getWindow().getDecorView(), "1111");
        assertEquals(lock.getString(R.string.wrongPass), ShadowToast.getTextOfLatestToast());
        assertEquals("_", lock.pin1View.getText().toString());
        assertEquals("_", lock.pin4View.getText().toString());
        assertFalse(lock.isFinishing());

        // Example: "25" fills slots 1 and 2, and clr resets only slot 2, leaving pin1 at "*".
        press(lock.getWindow().getDecorView(), "25");
        pressLabel(lock.getWindow().getDecorView(), lock.getString(R.string.clr));
        assertEquals("*", lock.pin1View.getText().toString());
        assertEquals("_", lock.pin2View.getText().toString());
    }

    @Test
    public void backGoesHomeAndTheLockReturnsWithTheApp() {
        // Back must start a home-category intent, set the static backPressed flag and finish the
        // lock.
        lock.onBackPressed();
        Intent home = shadowOf(lock).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(MainActivity.backPressed);
        assertTrue(lock.isFinishing());

        // A pause and resume of MainActivity while backPressed is set makes it ask for AppOpenLock
        // again.
        main.pause().resume();
        Intent asked = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(AppOpenLock.class.getName(), asked.getComponent().getClassName());
    }

    @Test
    public void forgotPasswordOpensTheReset() {
        pressLabel(lock.getWindow().getDecorView(), lock.getString(R.string.forgotPass));
        Intent reset = shadowOf(lock).getNextStartedActivity();
        assertEquals(ResetPassword.class.getName(), reset.getComponent().getClassName());
    }
}
