/*
 * Tests the rate-us prompt, which is driven by two preference counters (a running index and a
 * target index) through AppLockUtils.promptRateUsIfDue. Each test opens the main screen and clears
 * its queue of started activities, so any store intent it checks can only come from the dialog.
 * promptWhenDue makes the prompt due by setting both counters equal, then returns the dialog that
 * appears. The tests follow the counters through each button: rating turns further prompts off,
 * while remind later restarts the run against a higher target.
 */
package com.alvaria.applock;

import static com.alvaria.applock.Keypad.prefs;
import static com.alvaria.applock.Keypad.pressLabel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    MainActivity main;

    @Before
    public void openTheMainScreen() {
        main = TestApps.openMainScreen().get();
        // This drops anything MainActivity started during setup, so getNextStartedActivity in a
        // test returns only intents sent by the dialog.
        shadowOf(main).clearNextStartedActivities();
    }

    /** Brings the counter to its target, asks, and returns the dialog that shows, or null. */
    private Dialog promptWhenDue() {
        // Counting the shown dialogs first tells a new dialog apart from one shown earlier, which
        // getLatestDialog alone would also return.
        int shown = ShadowDialog.getShownDialogs().size();
        // A running index of 3 equal to a target of 3 makes the call due; below the target the
        // call only counts up.
        prefs().edit().putInt(AppConstants.raterRunningIndexKey, 3).putInt(AppConstants.raterTargetIndexKey, 3).commit();
        AppLockUtils.promptRateUsIfDue();
        return ShadowDialog.getShownDialogs().size() > shown ? ShadowDialog.getLatestDialog() : null;
    }

    private void assertStorePageOpensAndPromptsStop(Dialog dialog) {
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.alvaria.applock", store.getDataString());
        assertFalse(dialog.isShowing());
        // A further due call that shows nothing proves the prompt was switched off, not merely
        // dismissed.
        assertEquals(null, promptWhenDue());
    }

    @Test
    public void counterBelowTargetCountsUpWithoutADialog() {
        prefs().edit().putInt(AppConstants.raterRunningIndexKey, 1).putInt(AppConstants.raterTargetIndexKey, 3).commit();
        int shown = ShadowDialog.getShownDialogs().size();
        AppLockUtils.promptRateUsIfDue();
        // The running index goes from 1 to 2: each call adds one, and since 2 is still under the
        // target of 3, no dialog is shown.
        assertEquals(2, prefs().getInt(AppConstants.raterRunningIndexKey, 0));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rateNowOpensTheStoreAndStopsThePrompt() {
        Dialog dialog = promptWhenDue();
        assertTrue(dialog.isShowing());
        // Showing the prompt has already reset the running index to 0 and raised the target from 3
        // to 4, before any button is pressed.
        assertEquals(0, prefs().getInt(AppConstants.raterRunningIndexKey, -1));
        assertEquals(4, prefs().getInt(AppConstants.raterTargetIndexKey, -1));
        pressLabel(dialog.getWindow().getDecorView(), main.getString(R.string.rateNow));
        assertStorePageOpensAndPromptsStop(dialog);
    }

    @Test
    public void starsOpenTheStoreAndStopThePrompt() {
        Dialog dialog = promptWhenDue();
        ((View) firstImage(dialog.getWindow().getDecorView()).getParent()).performClick();
        assertStorePageOpensAndPromptsStop(dialog);
    }

    @Test
    public void remindLaterWaitsForEightMore() {
        Dialog dialog = promptWhenDue();
        pressLabel(dialog.getWindow().getDecorView(), main.getString(R.string.remindLater));
        assertFalse(dialog.isShowing());
        assertEquals(0, prefs().getInt(AppConstants.raterRunningIndexKey, -1));
        // Remind later resets the running index to 0 and sets the target to 8.
        assertEquals(8, prefs().getInt(AppConstants.raterTargetIndexKey, -1));
        // No activity was started, so remind later never opens the store.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** The first star of the dialog's star row. */
    private static ImageView firstImage(View view) {
        // This is a depth-first search in child order: it returns the first ImageView anywhere
        // under the view, or null if there is none. It finds the star only if no other image comes
        // before the star row.
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = firstImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
