/*
 * Tests the password reset flow. ResetPassword shows the stored security question and checks the
 * typed answer; on a match it starts ResetPasswordLockScreen, where a new PIN must be entered
 * twice before it replaces SAVED_PASSWORD. setUp stores a question, the answer "Rex" and the PIN
 * "2580", then builds the activity so the screen reads them when it is created. answer() links the
 * two screens: it builds the started intent into a real activity, or returns null when nothing was
 * started.
 */
package com.alvaria.applock;

import static com.alvaria.applock.Keypad.prefs;
import static com.alvaria.applock.Keypad.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    ResetPassword reset;

    @Before
    public void openTheReset() {
        // These preferences must be written before buildActivity, because the question is expected
        // on screen as soon as setup returns.
        prefs().edit().putString("SAVED_SECURITY_QUE", "What is your pet's name?")
                .putString("SAVED_SECURITY_ANS", "Rex").putString("SAVED_PASSWORD", "2580").commit();
        reset = Robolectric.buildActivity(ResetPassword.class).setup().get();
    }

    private ResetPasswordLockScreen answer(String answer) {
        ((EditText) reset.findViewById(R.id.editText)).setText(answer);
        reset.findViewById(R.id.doneBtn).performClick();
        Intent next = shadowOf(reset).getNextStartedActivity();
        // A null intent means no next screen was started, which the tests treat as a refused
        // answer.
        return next == null ? null : Robolectric.buildActivity(ResetPasswordLockScreen.class, next).setup().get();
    }

    @Test
    public void rightAnswerInAnyCaseLetsANewPinBeSet() {
        assertEquals("What is your pet's name?", ((TextView) reset.findViewById(R.id.textView4)).getText().toString());
        // The answer "rEX" matches the stored "Rex", so the comparison ignores case.
        ResetPasswordLockScreen newPin = answer("rEX");

        press(newPin.getWindow().getDecorView(), "1357");
        // The first four digits are not saved; they only switch the title to the enter-again
        // prompt.
        assertEquals(reset.getString(R.string.enterAgain), newPin.titleText.getText().toString());
        press(newPin.getWindow().getDecorView(), "1357");
        assertEquals("1357", prefs().getString("SAVED_PASSWORD", null));
        assertEquals(reset.getString(R.string.passChanged), ShadowToast.getTextOfLatestToast());
        assertTrue(newPin.isFinishing());
        // Once the PIN is saved, both screens finish, not just the PIN screen.
        assertTrue(reset.isFinishing());
    }

    @Test
    public void wrongAnswerIsRefusedAndTheHintGivesTheFirstLetter() {
        assertEquals(null, answer("Max"));
        assertEquals(reset.getString(R.string.answerDoesnotMAtch), ShadowToast.getTextOfLatestToast());
        TextView hint = reset.findViewById(R.id.hintTv);
        assertEquals(View.VISIBLE, hint.getVisibility());
        hint.performClick();
        // The hint text is the hint label, a space, and the first letter of the stored answer: "R"
        // from "Rex".
        assertEquals(reset.getString(R.string.answerHint) + " R", hint.getText().toString());
    }

    @Test
    public void differingSecondPinIsRefused() {
        ResetPasswordLockScreen newPin = answer("Rex");
        press(newPin.getWindow().getDecorView(), "1357");
        press(newPin.getWindow().getDecorView(), "7531");
        assertEquals(reset.getString(R.string.paasDoesnotMatch), ShadowToast.getTextOfLatestToast());
        // A second entry that differs keeps the old PIN "2580" and leaves the PIN screen open for
        // another try.
        assertEquals("2580", prefs().getString("SAVED_PASSWORD", null));
        assertFalse(newPin.isFinishing());
    }

    @Test
    public void backArrowsCloseTheScreens() {
        ResetPasswordLockScreen newPin = answer("Rex");
        // Each screen has its own back control, and the two are tried one after the other.
        newPin.findViewById(R.id.settingBackIv).performClick();
        assertTrue(newPin.isFinishing());
        reset.findViewById(R.id.imageView).performClick();
        assertTrue(reset.isFinishing());
    }
}
