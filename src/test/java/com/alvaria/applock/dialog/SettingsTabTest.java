/*
 * Tests the settings tab at index 3 of MainActivity. Each row is tapped by id, and the test then
 * checks the intent started, the preference written, the toast shown or the dialog opened. setUp
 * resets the static theme flag, opens the main screen, selects the tab and clears started
 * activities, so getNextStartedActivity returns only what the test's own taps started. tap idles
 * the main looper after each click, so dialogs and repaints posted by the click are finished
 * before the assertions run.
 */
package com.alvaria.applock.dialog;

import static com.alvaria.applock.Keypad.prefs;
import static com.alvaria.applock.Keypad.pressLabel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alvaria.applock.AppConstants;
import com.alvaria.applock.MainActivity;
import com.alvaria.applock.R;
import com.alvaria.applock.ResetPassword;
import com.alvaria.applock.TestApps;
import com.alvaria.applock.fragments.SpecialAppFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {

    MainActivity main;

    @Before
    public void openTheSettingsTab() {
        // AppConstants.themeChanged is static, so it is set back here to give every test the same
        // starting value whatever earlier tests left.
        AppConstants.themeChanged = false;
        main = TestApps.openMainScreen().get();
        MainActivity.tabLayout.getTabAt(3).select();
        shadowOf(main).clearNextStartedActivities();
    }

    private void tap(int row) {
        main.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View latestDialog() {
        // Reads the newest dialog's window, so each tap must open its own dialog before a label in
        // it is pressed.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void changePasswordOpensTheReset() {
        tap(R.id.changePswTv);
        assertEquals(ResetPassword.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vibrationDialogStoresStartAndStopAndCancelChangesNothing() {
        tap(R.id.vibrationTv1);
        // Stop writes IS_APP_VIBRATE as false and shows the stop toast; start then writes it back
        // to true.
        pressLabel(latestDialog(), main.getString(R.string.stop));
        assertFalse(prefs().getBoolean("IS_APP_VIBRATE", true));
        assertEquals(main.getString(R.string.vibStop), ShadowToast.getTextOfLatestToast());

        tap(R.id.vibrationTv1);
        pressLabel(latestDialog(), main.getString(R.string.start));
        assertTrue(prefs().getBoolean("IS_APP_VIBRATE", false));
        assertEquals(main.getString(R.string.vibStart), ShadowToast.getTextOfLatestToast());

        tap(R.id.vibrationTv1);
        pressLabel(latestDialog(), main.getString(R.string.cancel));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Cancel closes the dialog and keeps the true value written by the previous start.
        assertTrue(prefs().getBoolean("IS_APP_VIBRATE", false));
    }

    @Test
    public void pickedThemeIsStoredAndRepaintsTheScreens() {
        tap(R.id.themeTv1);
        ThemeDialog themes = (ThemeDialog) ShadowDialog.getLatestDialog();
        // The swatch is reached through a field of ThemeDialog rather than looked up by id.
        themes.greenSwatch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "#0BD318" is both the value stored in preferences and, once parsed, the int that the
        // status bar and tab text colors are compared against.
        int green = Color.parseColor("#0BD318");
        assertEquals("#0BD318", prefs().getString("THEME_COLOR", null));
        assertEquals(green, main.getWindow().getStatusBarColor());
        assertEquals(green, ((TextView) MainActivity.settingsTab.findViewById(R.id.tabtext)).getCurrentTextColor());

        // Switching to the special-apps tab checks that the new color also reaches that tab's
        // Wi-Fi row background and incoming-call status text.
        MainActivity.tabLayout.getTabAt(2).select();
        // The cast expects the background to be a plain ColorDrawable; any other drawable fails
        // with ClassCastException.
        assertEquals(green, ((ColorDrawable) SpecialAppFragment.wifiLayout.getBackground()).getColor());
        assertEquals(green, SpecialAppFragment.incomingText.getCurrentTextColor());
    }

    @Test
    public void shareRateFeedbackAndMoreAppsStartTheirIntents() {
        tap(R.id.share_tv);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real SEND intent in EXTRA_INTENT, so the inner intent is read to
        // check its action.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        tap(R.id.rate_tv);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market", rate.getData().getScheme());
        // Tapping rate also sets the rating-done flag, besides opening a market link.
        assertTrue(prefs().getBoolean(AppConstants.ratingDoneKey, false));

        tap(R.id.feedback_tv);
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
        // The type is compared as the literal string "plain/text" that the feedback intent
        // carries.
        assertEquals("plain/text", ((Intent) feedback.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        tap(R.id.moreApp_tv);
        Intent moreApps = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        assertEquals("https", moreApps.getData().getScheme());
    }
}
