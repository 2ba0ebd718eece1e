/*
 * Backspace for the reset screen's four digit slots: after the click animation and vibration, it
 * clears the rightmost slot that does not show "_", the empty marker.
 */
package com.alvaria.applock;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ResetBackspaceListener implements View.OnClickListener {
    final ResetPasswordLockScreen screen;

    ResetBackspaceListener(ResetPasswordLockScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Animation myAnim = AnimationUtils.loadAnimation(ResetPasswordLockScreen.context, R.anim.image_click);
        v.startAnimation(myAnim);
        screen.vibrateOnPress();
        // Checked from the fourth slot down; with 1, 2, _, _ the second slot is cleared, and when
        // all four show _ nothing changes.
        if (!screen.fourthDigitView.getText().toString().equalsIgnoreCase("_")) {
            screen.fourthDigitView.setText("_");
        } else if (!screen.thirdDigitView.getText().toString().equalsIgnoreCase("_")) {
            screen.thirdDigitView.setText("_");
        } else if (!screen.secondDigitView.getText().toString().equalsIgnoreCase("_")) {
            screen.secondDigitView.setText("_");
        } else if (!screen.firstDigitView.getText().toString().equalsIgnoreCase("_")) {
            screen.firstDigitView.setText("_");
        }
    }
}
