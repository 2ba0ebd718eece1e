/*
 * Backspace handler for the four-slot PIN display on AppOpenLock. It plays the press animation and
 * vibration, then resets the rightmost filled slot to "_", checking slot 4 down to slot 1.
 */
package com.alvaria.applock;

import android.view.View;
import android.view.animation.AnimationUtils;

class AppOpenBackspaceListener implements View.OnClickListener {
	final AppOpenLock lockScreen;

	AppOpenBackspaceListener(AppOpenLock lockScreen) {
		this.lockScreen = lockScreen;
	}

	@Override
	public void onClick(View view) {
		view.startAnimation(AnimationUtils.loadAnimation(AppOpenLock.appContext, R.anim.image_click));
		lockScreen.vibrateOnPress();
		if (!lockScreen.pin4View.getText().toString().equalsIgnoreCase("_")) {
			lockScreen.pin4View.setText("_");
		} else if (!lockScreen.pin3View.getText().toString().equalsIgnoreCase("_")) {
			lockScreen.pin3View.setText("_");
		} else if (!lockScreen.pin2View.getText().toString().equalsIgnoreCase("_")) {
			lockScreen.pin2View.setText("_");
		} else if (!lockScreen.pin1View.getText().toString().equalsIgnoreCase("_")) {
			// If all four slots already show "_", the tap clears nothing.
			lockScreen.pin1View.setText("_");
		}
	}
}
