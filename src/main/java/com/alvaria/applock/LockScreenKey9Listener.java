/*
 * Digit-9 key of LockScreenActivity's keypad, which reports each press to the activity it was
 * built with.
 */
package com.alvaria.applock;

import android.view.View;
import android.view.animation.AnimationUtils;

class LockScreenKey9Listener implements View.OnClickListener
{
	/**
	 * Gives access to handleDigit, appContext and vibrateOnPress.
	 */
	final LockScreenActivity activity;

	LockScreenKey9Listener(LockScreenActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View view) 
	{
		// Sends the digit as a string to handleDigit, then gives haptic and visual feedback.
		activity.handleDigit("9");
		activity.vibrateOnPress();
		view.startAnimation(AnimationUtils.loadAnimation(activity.appContext, R.anim.image_click));
	}
}
