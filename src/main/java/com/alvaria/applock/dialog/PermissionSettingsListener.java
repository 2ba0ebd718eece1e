/*
 * Sends the user from the permission dialog to the system accessibility settings, using the
 * dialog's context. It then closes the dialog and raises the static MainActivity.pendingLockCheck
 * flag.
 */
package com.alvaria.applock.dialog;

import android.content.Intent;
import android.view.View;

import com.alvaria.applock.MainActivity;

class PermissionSettingsListener implements View.OnClickListener
{
	final PermissionDialog dialog;

	PermissionSettingsListener(PermissionDialog dialog)
	{
		this.dialog=dialog;
	}

	@Override
	public void onClick(View view)
	{
		Intent settingsIntent = new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
		dialog.context.startActivity(settingsIntent);
		dialog.dismiss();
		// The flag is raised after the settings screen has been started and the dialog dismissed.
		MainActivity.pendingLockCheck=true;
	}
}
