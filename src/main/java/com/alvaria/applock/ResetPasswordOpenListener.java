/*
 * Click handler that opens the ResetPassword screen, building the intent from the lock screen but
 * starting it through AppOpenLock.appContext.
 */
package com.alvaria.applock;

import android.content.Intent;
import android.view.View;

class ResetPasswordOpenListener implements View.OnClickListener {
	final AppOpenLock lockScreen;
	ResetPasswordOpenListener(AppOpenLock lockScreen) {
		this.lockScreen = lockScreen;
	}

	@Override
	public void onClick(View view) {
		AppOpenLock.appContext.startActivity(new Intent(lockScreen, ResetPassword.class));
	}
}
