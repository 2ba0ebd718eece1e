/*
 * Handles the reset screen's 4 key: the digit reaches onDigitEntered first, then the click
 * animation, loaded through the static ResetPasswordLockScreen.context, and finally the vibration.
 */
package com.alvaria.applock;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ResetKey4Listener implements View.OnClickListener {
    final ResetPasswordLockScreen screen;

    ResetKey4Listener(ResetPasswordLockScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.onDigitEntered("4");
        Animation myAnim = AnimationUtils.loadAnimation(ResetPasswordLockScreen.context, R.anim.image_click);
        v.startAnimation(myAnim);
        screen.vibrateOnPress();
    }
}
