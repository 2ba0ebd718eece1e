/*
 * Rate now button handler: opens the store page through RateUsDialog.openMarketPage, then
 * dismisses the dialog even if the page failed to open.
 */
package com.alvaria.applock;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class RateNowListener implements View.OnClickListener {
    final Context context;
    final Dialog dialog;

    RateNowListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        RateUsDialog.openMarketPage(this.context);
        this.dialog.dismiss();
    }
}
