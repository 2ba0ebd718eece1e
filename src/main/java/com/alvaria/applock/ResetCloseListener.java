/*
 * Close button for the reset screen: finishes ResetPasswordLockScreen at once, with no check of
 * entered digits.
 */
package com.alvaria.applock;

import android.view.View;

class ResetCloseListener implements View.OnClickListener {
    final ResetPasswordLockScreen screen;

    ResetCloseListener(ResetPasswordLockScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.finish();
    }
}
