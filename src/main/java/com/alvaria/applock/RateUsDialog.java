/*
 * Builds the rate-us dialog entirely in code, sizes every part from the screen width in pixels,
 * and shows it. Tapping the star row or Rate now opens the store page through openMarketPage,
 * which marks rating as done. Remind later pushes the next prompt further out through
 * setRatePromptState. AppLockUtils.promptRateUsIfDue calls showRateDialog once its counter reaches
 * the target.
 */
package com.alvaria.applock;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RateUsDialog {
    public static void showRateDialog(final Context context, final SharedPreferences prefs) {

        // Every size below comes from this width. At 1080 px: star size (1080−108)/6 = 162, button
        // row margins 1080/14 = 77 above and 38 below, Rate now end margin 1080/12 = 90, and
        // button text width 540−77 = 463.
        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The title feature is removed before setContentView runs, because window features must be
        // requested before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Forces the window to the full screen width; its height wraps the content.
        dialog.getWindow().setLayout(screenWidth,LinearLayout.LayoutParams.WRAP_CONTENT);

        // Star edge is the width minus a tenth, divided by 6, so five stars with 10 px margins fit
        // on one row (5×162 + 50 = 860 of 1080).
        int starLayoutSize = (screenWidth-screenWidth/10)/6;
        //Created main layout for dialog
        LinearLayout mainlayout = new LinearLayout(context);
        mainlayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, 300));
        mainlayout.setOrientation(LinearLayout.VERTICAL);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        GradientDrawable mainLayoutBackground = new GradientDrawable();
        mainLayoutBackground.setCornerRadius(0);
        // The window background is transparent, so this dark fill is what the dialog shows behind
        // its content.
        mainLayoutBackground.setColor(Color.parseColor("#151515"));
        mainlayout.setBackgroundDrawable(mainLayoutBackground);

        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        headerLayout.setPadding(0, 0,0, 0);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        mainlayout.addView(headerLayout);

        //Add header
        TextView heading = new TextView(context);
        heading.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        heading.setText(context.getResources().getString(R.string.rateUs));
        heading.setTextSize(20);
        heading.setTextColor(Color.WHITE);
        heading.setGravity(Gravity.LEFT);
        heading.setPadding(20,15,15,15);
        headerLayout.addView(heading);

        TextView subject = new TextView(context);
        subject.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        subject.setText(context.getResources().getString(R.string.rateOurApp));
        subject.setTextSize(15);
        subject.setTextColor(Color.GRAY);
        subject.setGravity(Gravity.LEFT);
        subject.setPadding(20,15,15,15);
        // The subject line is added straight to mainlayout, below headerLayout, not inside it.
        mainlayout.addView(subject);

        LinearLayout ratingLayout = new LinearLayout(context);
        LinearLayout.LayoutParams ratingParamss = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, starLayoutSize);
        ratingParamss.setMargins(0, 0, 0, 0);
        ratingLayout.setLayoutParams(ratingParamss);
        ratingLayout.setOrientation(LinearLayout.HORIZONTAL);
        ratingLayout.setGravity(Gravity.CENTER);
        mainlayout.addView(ratingLayout);

        // The star images get no click handling of their own, so a tap on any star reaches the
        // row's listener.
        for (int index = 0; index <5; index++) {
            ImageView star = new ImageView(context);
            LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams(starLayoutSize, starLayoutSize);
            starParams.setMargins(10, 10, 0, 0);
            star.setLayoutParams(starParams);
            star.setImageResource(R.drawable.star_rate);
            ratingLayout.addView(star);
        }

        ratingLayout.setOnClickListener(new RateStarsListener(context,dialog));

        LinearLayout buttonLayout = new LinearLayout(context);
        LinearLayout.LayoutParams btnLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin is a fourteenth of the width and the bottom margin half of that, e.g. 77
        // and 38 px at 1080 px.
        btnLayoutParams.setMargins(0, screenWidth/14, 0, screenWidth/14/2);
        buttonLayout.setLayoutParams(btnLayoutParams);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER);
        mainlayout.addView(buttonLayout);

        LinearLayout rateLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rateLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The end margin of a twelfth of the width separates Rate now from Remind later.
        rateLayoutParams.setMargins(0, 0, screenWidth/12, 0);
        rateLayout.setLayoutParams(rateLayoutParams);
        rateLayout.setOrientation(LinearLayout.HORIZONTAL);
        rateLayout.setBackgroundResource(R.drawable.all_corner_white);
        rateLayout.setGravity(Gravity.CENTER);
        buttonLayout.addView(rateLayout);
        rateLayout.setOnClickListener(new RateNowListener(context,dialog));

        // Both button labels use this width, so the two buttons match: half the screen minus a
        // fourteenth.
        int rateLayoutWidth = screenWidth/2-screenWidth/14;

        TextView ratenow = new TextView(context);
        ratenow.setLayoutParams(new LinearLayout.LayoutParams(rateLayoutWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        ratenow.setText(context.getResources().getString(R.string.rateNow));
        ratenow.setTextSize(16);
        ratenow.setTextColor(Color.WHITE);
        ratenow.setGravity(Gravity.CENTER);
        ratenow.setPadding(10,10,10,10);
        rateLayout.addView(ratenow);

        LinearLayout laterLayout = new LinearLayout(context);
        LinearLayout.LayoutParams laterLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        laterLayoutParams.setMargins(0, 0, 0, 0);
        laterLayout.setLayoutParams(laterLayoutParams);
        laterLayout.setOrientation(LinearLayout.HORIZONTAL);
        laterLayout.setBackgroundResource(R.drawable.all_corner_white);
        laterLayout.setGravity(Gravity.CENTER);
        buttonLayout.addView(laterLayout);

        TextView remindlater = new TextView(context);
        remindlater.setLayoutParams(new LinearLayout.LayoutParams(rateLayoutWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        remindlater.setText(context.getResources().getString(R.string.remindLater));
        remindlater.setTextSize(16);
        remindlater.setTextColor(Color.WHITE);
        remindlater.setGravity(Gravity.CENTER);
        remindlater.setPadding(10,10,10,10);
        laterLayout.addView(remindlater);
        // Remind later switches pacing to state 1 (target 8, index 0) and then dismisses the
        // dialog.
        laterLayout.setOnClickListener(new RemindLaterListener(prefs,dialog));

        // The full view tree is built before it is set as content, and show follows.
        dialog.setContentView(mainlayout);
        dialog.show();
    }



    /**
     * Opens this package's store listing through a market: URI. Only when startActivity does not
     * throw does it mark rating as done in MainActivity.prefs, which stops promptRateUsIfDue. Any
     * exception, such as no app handling market: links, is swallowed and leaves the prompt state
     * unchanged.
     */
    public static void openMarketPage(Context ctx) {
        try {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + "com.alvaria.applock")));
            AppLockUtils.setRatePromptState(0,3, MainActivity.prefs);
        } catch (Exception e) {
        }
    }
}
