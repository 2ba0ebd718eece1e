/*
 * Handles the clear key of the PIN pad: after the shared vibration and click animation, it blanks
 * the rightmost filled slot, so repeated presses erase the PIN from the last digit back.
 */
package com.alvaria.applock.welcome;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.alvaria.applock.R;

class ClearListener implements View.OnClickListener{
    final SetPasswordFragment fragment;
    ClearListener(SetPasswordFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.vibrateOnPress();
        v.startAnimation(AnimationUtils.loadAnimation(SetPasswordFragment.context,R.anim.image_click));
        // Slots are tested from 4 down to 1 and only the first non-blank one is reset; with all
        // four blank, nothing changes.
        if(!SetPasswordFragment.pinDigit4.getText().toString().equalsIgnoreCase("_")){
            SetPasswordFragment.pinDigit4.setText("_");
        }
        else if(!SetPasswordFragment.pinDigit3.getText().toString().equalsIgnoreCase("_")){
            SetPasswordFragment.pinDigit3.setText("_");
        }
        else if(!SetPasswordFragment.pinDigit2.getText().toString().equalsIgnoreCase("_")){
            SetPasswordFragment.pinDigit2.setText("_");
        }
        else if(!SetPasswordFragment.pinDigit1.getText().toString().equalsIgnoreCase("_")){
            SetPasswordFragment.pinDigit1.setText("_");
        }
    }
}
