/*
 * Cancel button handler for PermissionDialog: it dismisses the dialog and starts nothing else.
 */
package com.alvaria.applock.dialog;

import android.view.View;

/**
 * Closes the permission dialog without opening the settings.
 */
class PermissionCancelListener implements View.OnClickListener
{
	final PermissionDialog dialog;

	PermissionCancelListener(PermissionDialog dialog)
	{
		this.dialog=dialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
	}
}
