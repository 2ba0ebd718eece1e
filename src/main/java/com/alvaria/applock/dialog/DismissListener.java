/*
 * Closes the VibrationDialog it was built with when its view, the dialog's cancel text, is
 * clicked.
 */
package com.alvaria.applock.dialog;

import android.view.View;

class DismissListener implements View.OnClickListener
{
	final VibrationDialog dialog;

	DismissListener(VibrationDialog dialog)
	{
		this.dialog=dialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
	}
}
