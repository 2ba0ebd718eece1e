/*
 * Handles the lock screen's 1 key: the digit reaches handleDigit before the vibration and the
 * image_click animation, which loads through LockScreenActivity's static appContext and needs it
 * set first.
 */
package com.alvaria.applock;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class LockScreenKey1Listener implements View.OnClickListener {
    final LockScreenActivity activity;

    LockScreenKey1Listener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleDigit("1");
        activity.vibrateOnPress();
        Animation myAnim = AnimationUtils.loadAnimation(LockScreenActivity.appContext, R.anim.image_click);
        v.startAnimation(myAnim);
    }
}
