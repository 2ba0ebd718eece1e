/*
 * Turns vibration on by storing IS_APP_VIBRATE as true in MainActivity.prefs. It then shows the
 * vibStart toast and closes the dialog.
 */
package com.alvaria.applock.dialog;

import android.view.View;
import android.widget.Toast;

import com.alvaria.applock.MainActivity;
import com.alvaria.applock.R;

class VibrationStartListener implements View.OnClickListener
{
	final VibrationDialog dialog;

	VibrationStartListener(VibrationDialog dialog)
	{
		this.dialog=dialog;
	}

	@Override
	public void onClick(View view)
	{
		// apply() writes the preference in the background, so the click does not wait on storage.
		MainActivity.prefs.edit().putBoolean("IS_APP_VIBRATE", true).apply();
		Toast.makeText(dialog.context, dialog.context.getResources().getString(R.string.vibStart), Toast.LENGTH_LONG).show();
		dialog.dismiss();
	}
}
