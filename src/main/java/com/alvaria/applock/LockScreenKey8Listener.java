/*
 * Handles the lock screen's 8 key for the LockScreenActivity given at construction. The animation
 * loads through that class's static appContext rather than the held activity, so appContext must
 * be set before any press.
 */
package com.alvaria.applock;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class LockScreenKey8Listener implements View.OnClickListener {
    final LockScreenActivity activity;

    LockScreenKey8Listener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Sends "8" to handleDigit, then vibrates and plays image_click on the pressed view.
        activity.handleDigit("8");
        activity.vibrateOnPress();
        Animation myAnim = AnimationUtils.loadAnimation(LockScreenActivity.appContext, R.anim.image_click);
        v.startAnimation(myAnim);
    }
}
