/*
 * Handles the lock screen's 4 key: the digit reaches handleDigit before the vibration and the
 * image_click animation, which loads through LockScreenActivity's static appContext and needs it
 * set first.
 */
package com.alvaria.applock;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class LockScreenKey4Listener implements View.OnClickListener {
    final LockScreenActivity activity;

    LockScreenKey4Listener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleDigit("4");
        activity.vibrateOnPress();
        Animation myAnim = AnimationUtils.loadAnimation(LockScreenActivity.appContext, R.anim.image_click);
        v.startAnimation(myAnim);
    }
}
