/*
 * Handles the lock screen's clear key: after press feedback, it resets the highest filled PIN slot
 * of LockScreenActivity to "_", so repeated presses empty the entry from right to left.
 */
package com.alvaria.applock;

import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Backspace key for the four-slot PIN display, where "_" marks an empty slot.
 */
class LockScreenBackspaceListener implements View.OnClickListener
{
	/**
	 * Supplies both the feedback context and the four slot views that the checks below read and
	 * write.
	 */
	final LockScreenActivity activity;

	LockScreenBackspaceListener(LockScreenActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View view) 
	{
		// Feedback always runs, even when every slot is already empty.
		view.startAnimation(AnimationUtils.loadAnimation(activity.appContext, R.anim.image_click));
		activity.vibrateOnPress();

		// Clear the last entered digit
		if(!activity.pin4View.getText().toString().equalsIgnoreCase("_"))
		{
			// Slots are checked from pin4 down, so only the highest filled slot is reset. When all
			// four show "_", nothing changes.
			activity.pin4View.setText("_");
		}
		else if(!activity.pin3View.getText().toString().equalsIgnoreCase("_"))
		{
			// Example: with slots "*", "*", "*", "_", pin4 already shows "_", so pin3 is reset and
			// two digits remain.
			activity.pin3View.setText("_");
		}
		else if(!activity.pin2View.getText().toString().equalsIgnoreCase("_"))
		{
			activity.pin2View.setText("_");
		}
		else if(!activity.pin1View.getText().toString().equalsIgnoreCase("_"))
		{
			activity.pin1View.setText("_");
		}
	}
}
