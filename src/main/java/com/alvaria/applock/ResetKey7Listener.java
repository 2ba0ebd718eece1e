/*
 * Click listener for the 7 key of ResetPasswordLockScreen's keypad.
 */
package com.alvaria.applock;

import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Feeds digit 7 into the reset entry, then plays the press animation and vibration feedback.
 */
class ResetKey7Listener implements View.OnClickListener {
    final ResetPasswordLockScreen lockScreen;

    ResetKey7Listener(ResetPasswordLockScreen lockScreen) {
        this.lockScreen = lockScreen;
    }

    @Override
    public void onClick(View v) {
        this.lockScreen.onDigitEntered("7");
        // The animation is loaded with the static ResetPasswordLockScreen.context rather than
        // through the held screen, so that field must hold a context before any key is pressed.
        v.startAnimation(AnimationUtils.loadAnimation(ResetPasswordLockScreen.context, R.anim.image_click));
        this.lockScreen.vibrateOnPress();
    }
}
