/*
 * Digit-0 key of LockScreenActivity's keypad, which reports each press to the activity it was
 * built with.
 */
package com.alvaria.applock;

import android.view.View;
import android.view.animation.AnimationUtils;

class LockScreenKey0Listener implements View.OnClickListener
{
	/**
	 * Gives access to handleDigit, appContext and vibrateOnPress.
	 */
	final LockScreenActivity activity;

	LockScreenKey0Listener(LockScreenActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View view) 
	{
		// Same as the other digit keys, except the animation starts before the vibration.
		activity.handleDigit("0");
		view.startAnimation(AnimationUtils.loadAnimation(activity.appContext, R.anim.image_click));
		activity.vibrateOnPress();
	}
}
