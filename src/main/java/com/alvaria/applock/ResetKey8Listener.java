/*
 * Click listener for the 8 key of ResetPasswordLockScreen's keypad.
 */
package com.alvaria.applock;

import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Feeds digit 8 into the reset entry, then plays the press animation and vibration feedback.
 */
class ResetKey8Listener implements View.OnClickListener {
    final ResetPasswordLockScreen lockScreen;

    ResetKey8Listener(ResetPasswordLockScreen lockScreen) {
        this.lockScreen = lockScreen;
    }

    @Override
    public void onClick(View v) {
        this.lockScreen.onDigitEntered("8");
        // The animation is loaded with the static ResetPasswordLockScreen.context rather than
        // through the held screen, so that field must hold a context before any key is pressed.
        v.startAnimation(AnimationUtils.loadAnimation(ResetPasswordLockScreen.context, R.anim.image_click));
        this.lockScreen.vibrateOnPress();
    }
}
