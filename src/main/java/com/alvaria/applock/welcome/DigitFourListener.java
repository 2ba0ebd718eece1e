/*
 * Click handler for the 4 key: it passes the digit to the fragment's shared entry logic, then
 * gives vibration and click feedback.
 */
package com.alvaria.applock.welcome;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.alvaria.applock.R;

class DigitFourListener implements View.OnClickListener{
    final SetPasswordFragment fragment;
    DigitFourListener(SetPasswordFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        SetPasswordFragment.pressKey("4");
        fragment.vibrateOnPress();
        // context is the static field set in onCreateView.
        v.startAnimation(AnimationUtils.loadAnimation(SetPasswordFragment.context,R.anim.image_click));
    }
}
