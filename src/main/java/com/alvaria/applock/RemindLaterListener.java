/*
 * Remind later handler: sets rate-prompt state 1 (target 8, running index 0), so the dialog
 * returns on the ninth later prompt check, then dismisses the dialog.
 */
package com.alvaria.applock;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class RemindLaterListener implements View.OnClickListener {
    final SharedPreferences preferences;
    final Dialog dialog;

    RemindLaterListener(SharedPreferences preferences, Dialog dialog) {
        this.preferences = preferences;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppLockUtils.setRatePromptState(0,1, this.preferences);
        this.dialog.dismiss();
    }
}
