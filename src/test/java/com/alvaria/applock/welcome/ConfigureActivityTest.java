/*
 * Tests the first-run setup pager in ConfigureActivity. Page 0 takes a four-digit PIN twice, page
 * 1 a security question and page 2 its answer; the activity then stores them, sets
 * IS_CONFIGURATION_DONE and finishes. setUp resets static fragment fields and builds MainActivity
 * with no configuration, so it starts the setup intent, which is then built into the controller.
 * page finds a page's view by fragment class, and settle draws frames so pager scrolls finish
 * before the current page is read.
 */
package com.alvaria.applock.welcome;

import static com.alvaria.applock.Keypad.prefs;
import static com.alvaria.applock.Keypad.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alvaria.applock.Keypad;
import com.alvaria.applock.MainActivity;
import com.alvaria.applock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConfigureActivityTest {

    ActivityController<ConfigureActivity> controller;
    ConfigureActivity activity;

    @Before
    public void startSetupFromMainActivity() {
        // a fresh process: the setup screen's static state starts over
        SetPasswordFragment.firstEntry = true;
        QuestionFragment.selectedQuestion = "";
        // No IS_CONFIGURATION_DONE is written, so MainActivity starts the setup screen and the
        // test builds ConfigureActivity from that intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent setup = shadowOf(main).getNextStartedActivity();
        // Building from the started intent gives the activity whatever extras MainActivity put on
        // it.
        controller = Robolectric.buildActivity(ConfigureActivity.class, setup).setup();
        activity = controller.get();
    }

    @Test
    public void pinQuestionAndAnswerCompleteTheSetup() {
        press(page(SetPasswordFragment.class), "1234");
        // The first four digits save nothing; they only switch the title to the enter-again
        // prompt.
        assertEquals(text(R.string.enterAgain), SetPasswordFragment.titleView.getText().toString());
        press(page(SetPasswordFragment.class), "1234");
        assertEquals(text(R.string.passSet), ShadowToast.getTextOfLatestToast());
        assertEquals("1234", prefs().getString("SAVED_PASSWORD", null));
        // A matching second entry saves the PIN and moves the pager to page 1.
        assertEquals(1, ConfigureActivity.viewPager.getCurrentItem());

        RadioButton third = page(QuestionFragment.class).findViewById(R.id.radio3);
        third.performClick();
        page(QuestionFragment.class).findViewById(R.id.doneBtn).performClick();
        // settle lets the pager's scroll to the answer page finish before the page index and the
        // copied question text are read.
        settle();
        assertEquals(third.getText().toString(), prefs().getString("SAVED_SECURITY_QUE", null));
        assertEquals(2, ConfigureActivity.viewPager.getCurrentItem());
        // The answer page shows the chosen question through its static selectedQuestionText view.
        assertEquals(third.getText().toString(), AnswerFragment.selectedQuestionText.getText().toString());

        ((EditText) page(AnswerFragment.class).findViewById(R.id.editTextAnswer)).setText("Rex");
        page(AnswerFragment.class).findViewById(R.id.doneBtn).performClick();
        assertEquals("Rex", prefs().getString("SAVED_SECURITY_ANS", null));
        assertTrue(prefs().getBoolean("IS_CONFIGURATION_DONE", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void differingSecondPinStartsTheEntryOverAndClrClearsTheLastSlot() {
        press(page(SetPasswordFragment.class), "1234");
        press(page(SetPasswordFragment.class), "1243");
        assertEquals(text(R.string.paasDoesnotMatch), ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("SAVED_PASSWORD", null));
        // After a mismatch the slots are blanked back to "_", the pager stays on page 0 and the
        // set-password title returns.
        assertEquals("_", SetPasswordFragment.pinDigit4.getText().toString());
        assertEquals(0, ConfigureActivity.viewPager.getCurrentItem());
        assertEquals(text(R.string.setpassword), SetPasswordFragment.titleView.getText().toString());

        press(page(SetPasswordFragment.class), "12");
        // CLR after "12" clears only the second slot, leaving "*" in the first.
        Keypad.pressLabel(page(SetPasswordFragment.class), text(R.string.clr));
        assertEquals("*", SetPasswordFragment.pinDigit1.getText().toString());
        assertEquals("_", SetPasswordFragment.pinDigit2.getText().toString());

        // the entry started over, so a new PIN can be set
        press(page(SetPasswordFragment.class), "243" + "1243");
        assertEquals("1243", prefs().getString("SAVED_PASSWORD", null));
    }

    @Test
    public void pinEntryStartsOverWhenTheScreenIsRebuilt() {
        press(page(SetPasswordFragment.class), "1234");
        // recreate destroys and rebuilds the activity after one full entry. The title returning to
        // set-password shows the pending entry was dropped, so 5678 has to be entered twice.
        activity = controller.recreate().get();
        assertEquals(text(R.string.setpassword), SetPasswordFragment.titleView.getText().toString());
        press(page(SetPasswordFragment.class), "5678" + "5678");
        assertEquals("5678", prefs().getString("SAVED_PASSWORD", null));
    }

    @Test
    public void nextWithoutAQuestionAndDoneWithoutAnAnswerStay() {
        // Pages are reached with setCurrentItem, which skips the input of the earlier pages.
        ConfigureActivity.viewPager.setCurrentItem(1);
        page(QuestionFragment.class).findViewById(R.id.doneBtn).performClick();
        assertEquals(text(R.string.pleaseSelectQue), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ConfigureActivity.viewPager.getCurrentItem());

        ConfigureActivity.viewPager.setCurrentItem(2);
        page(AnswerFragment.class).findViewById(R.id.doneBtn).performClick();
        // With no answer typed, nothing is stored and the activity stays open.
        assertFalse(prefs().contains("SAVED_SECURITY_ANS"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pagerIgnoresSwipes() {
        View pager = ConfigureActivity.viewPager;
        long t = SystemClock.uptimeMillis();
        // The gesture presses 10 px from the right edge, makes ten moves 10 ms apart, each 1/12 of
        // the width further left, and lifts at x = 10 after 120 ms. For a width of 1200 the moves
        // run from x = 1090 down to x = 190.
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pager.getWidth() - 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    pager.getWidth() - 10 - i * pager.getWidth() / 12f, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, y, 0));
        settle();
        assertEquals(0, ConfigureActivity.viewPager.getCurrentItem());
    }

    private View page(Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Only attached fragments are searched, so a page the pager has not created causes this
        // error.
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Lets a second of frames pass, drawing the window on each as the display would. */
    private void settle() {
        View window = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty frames of 16 ms come to 960 ms of main-looper time, with a draw after each frame
        // so drawing-driven scrolls can advance.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
        }
    }

    private static String text(int id) {
        // Resolves the string against the application's resources, the same ones the screens use.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
