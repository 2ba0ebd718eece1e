/*
 * Robolectric test of LockScreenActivity, the screen placed over a locked app. Setup installs Mail
 * with a known icon, saves PIN "2580" and clears IS_APP_OPENED. lockOver builds the screen for a
 * package name passed as the "PackName" extra. The tests check the app label and icon shown, what
 * the right and wrong PINs do, the clear key, and what back and the forgot-password link do.
 */
package com.alvaria.applock;

import static com.alvaria.applock.Keypad.prefs;
import static com.alvaria.applock.Keypad.press;
import static com.alvaria.applock.Keypad.pressLabel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

    /**
     * One shared instance, so assertSame can prove that the screen shows the drawable the package
     * manager returns, not another one.
     */
    final Drawable mailIcon = new ColorDrawable(0xFF336699);

    @Before
    public void installALockedAppAndAPin() throws Exception {
        TestApps.install("com.example.mail", "Mail", true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon("com.example.mail", mailIcon);
        // Storing IS_APP_OPENED as false makes the right PIN's effect visible as a change to true.
        prefs().edit().putString("SAVED_PASSWORD", "2580").putBoolean("IS_APP_OPENED", false).commit();
    }

    private LockScreenActivity lockOver(String packageName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockScreenActivity.class)
                .putExtra("PackName", packageName);
        return Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheLockedAppAndOpensItOnTheRightPin() {
        LockScreenActivity lock = lockOver("com.example.mail");
        assertEquals("Mail", ((TextView) lock.findViewById(R.id.textViewApp)).getText().toString());
        assertSame(mailIcon, ((ImageView) lock.findViewById(R.id.iVloclApp)).getDrawable());

        press(lock.getWindow().getDecorView(), "2580");
        // The right PIN marks the app as opened in preferences and finishes the lock screen.
        assertTrue(prefs().getBoolean("IS_APP_OPENED", false));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void unknownPackageShowsOpenLock() {
        LockScreenActivity lock = lockOver("com.example.gone");
        // For a package that isn't installed, the title falls back to "Open Lock".
        assertEquals("Open Lock", ((TextView) lock.findViewById(R.id.textViewApp)).getText().toString());
    }

    @Test
    public void wrongPinIsRefusedAndClrClearsTheLastSlot() {
        LockScreenActivity lock = lockOver("com.example.mail");
        press(lock.getWindow().getDecorView(), "1111");
        // After a wrong PIN, the toast appears, the last slot is empty again and the app isn't
        // marked opened.
        assertEquals(lock.getString(R.string.wrongPass), ShadowToast.getTextOfLatestToast());
        assertEquals("_", lock.pin4View.getText().toString());
        assertFalse(prefs().getBoolean("IS_APP_OPENED", false));
        assertFalse(lock.isFinishing());

        // Example: "258" fills slots 1 to 3, and clr resets only slot 3, so pin2 keeps its "*".
        press(lock.getWindow().getDecorView(), "258");
        pressLabel(lock.getWindow().getDecorView(), lock.getString(R.string.clr));
        assertEquals("*", lock.pin2View.getText().toString());
        assertEquals("_", lock.pin3View.getText().toString());
    }

    @Test
    public void backGoesHomeAndForgetsTheOpenedApp() {
        // Stored as true first, so the false read after back shows that back cleared it.
        prefs().edit().putBoolean("IS_APP_OPENED", true).commit();
        LockScreenActivity lock = lockOver("com.example.mail");
        lock.onBackPressed();
        assertTrue(shadowOf(lock).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(prefs().getBoolean("IS_APP_OPENED", true));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void forgotPasswordOpensTheReset() {
        LockScreenActivity lock = lockOver("com.example.mail");
        pressLabel(lock.getWindow().getDecorView(), lock.getString(R.string.forgotPass));
        // The started reset activity is read from the application's shadow.
        Intent reset = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ResetPassword.class.getName(), reset.getComponent().getClassName());
    }
}
