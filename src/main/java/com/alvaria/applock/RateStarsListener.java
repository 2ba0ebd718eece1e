/*
 * Star-row handler with the same effect as Rate now: opens the store page through openMarketPage,
 * then dismisses the dialog even if opening failed.
 */
package com.alvaria.applock;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class RateStarsListener implements View.OnClickListener {
    final Context context;
    final Dialog dialog;

    RateStarsListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        RateUsDialog.openMarketPage(this.context);
        this.dialog.dismiss();
    }
}
