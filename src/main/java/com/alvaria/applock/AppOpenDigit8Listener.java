/*
 * Handler for the 8 key on the AppOpenLock PIN pad: it passes "8" to handleDigit first, then
 * vibrates and plays the press animation.
 */
package com.alvaria.applock;

import android.view.View;
import android.view.animation.AnimationUtils;

class AppOpenDigit8Listener implements View.OnClickListener {

	final AppOpenLock lockScreen;

	AppOpenDigit8Listener(AppOpenLock lockScreen) {
		this.lockScreen = lockScreen;
	}


	@Override
	public void onClick(View view) {
		lockScreen.handleDigit("8");
		lockScreen.vibrateOnPress();
		view.startAnimation(AnimationUtils.loadAnimation(AppOpenLock.appContext, R.anim.image_click));
	}
}
