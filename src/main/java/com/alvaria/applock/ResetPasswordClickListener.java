/*
 * Opens the ResetPassword screen on click. The intent is built against the given activity but
 * started through the static LockScreenActivity.appContext.
 */
package com.alvaria.applock;

import android.content.Intent;
import android.view.View;

class ResetPasswordClickListener implements View.OnClickListener
{
	final LockScreenActivity activity;

	ResetPasswordClickListener(LockScreenActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent=new Intent(activity,ResetPassword.class);
		LockScreenActivity.appContext.startActivity(intent);			
	}
}
