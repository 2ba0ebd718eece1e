/*
 * Shows a title-less dialog of twelve round colour swatches, in three centred rows of four, built
 * in code at a width the caller gives, and saves the colour the user picks. onCreate builds the
 * views and makes the dialog the click listener for every swatch. onClick finds the tapped swatch
 * by reference, stores that swatch's hex string under THEME_COLOR in MainActivity.prefs, sets
 * AppConstants.themeChanged and dismisses. The stored string is the same one used to paint the
 * swatch, so a later Color.parseColor on the preference gives back the swatch colour.
 */
package com.alvaria.applock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvaria.applock.AppConstants;
import com.alvaria.applock.MainActivity;
import com.alvaria.applock.R;

public class ThemeDialog extends Dialog implements View.OnClickListener {
    public Context context;
    /**
     * The swatches are kept as fields because onClick finds the pick by comparing the tapped view
     * against each of them.
     */
    TextView orangeSwatch, yellowSwatch, greenSwatch, blueSwatch, indigoSwatch, roseSwatch, violetSwatch, redSwatch, mintSwatch, skySwatch, sandSwatch, pinkSwatch;
    /**
     * Content width in pixels. Every size in onCreate comes from it: title height, swatch
     * diameter, margins and the bottom spacer.
     */
    int width;
    /**
     * Only stores the context and width; no views exist until onCreate runs on the first show().
     */
    public ThemeDialog(Context context, int width) {
        super(context);
        this.context=context;
        this.width=width;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android throws if a window feature is requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // A transparent window background lets only the layout's own white drawable show, with no
        // default dialog frame around it.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // A zero corner radius with a white fill gives a plain square white panel.
        gradientDrawable.setCornerRadius(0f);
        gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
        layout.setBackgroundDrawable(gradientDrawable);

        TextView title=new TextView(context);
        // The title strip is a seventh of the width tall; for example, a width of 700 gives a 100
        // px strip.
        title.setLayoutParams(new LinearLayout.LayoutParams(width,width/7));
        title.setText(context.getResources().getString(R.string.themecolor));
        title.setTextSize(21f);
        title.setTypeface(null, Typeface.BOLD);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        layout.addView(title);

        // The swatch diameter is the width minus a sixteenth, split five ways. For width 800:
        // (800-50)/5 = 150 px. With an h/8 = 18 px margin on each side, a row of four takes
        // 4*(150+36) = 744 px, which fits inside 800 with room to centre.
        int h=(width-width/16)/5;
        LinearLayout swatchesLayout1 = new LinearLayout(context);
        swatchesLayout1.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(swatchesLayout1);
        swatchesLayout1.setGravity(Gravity.CENTER);

        orangeSwatch = new TextView(context);
        // This one LayoutParams object is shared by all twelve swatches, so changing it resizes
        // every swatch at once.
        LinearLayout.LayoutParams swatchLayoutParams=new LinearLayout.LayoutParams(h,h);
        swatchLayoutParams.setMargins(h/8,h/8,h/8,h/8);
        orangeSwatch.setLayoutParams(swatchLayoutParams);
        // Each swatch is a TextView with an oval background; because its width and height are
        // equal, the oval draws as a circle.
        ShapeDrawable otxtCircle = new ShapeDrawable(
                new OvalShape());
        // The hex string here must match the one onClick writes for the same swatch, or the saved
        // theme would differ from the colour shown.
        otxtCircle.getPaint().setColor(Color.parseColor("#FF5E3A"));
        otxtCircle.getPaint().setAntiAlias(true);
        otxtCircle.getPaint().setStrokeWidth(1);
        orangeSwatch.setBackgroundDrawable(otxtCircle);
        swatchesLayout1.addView(orangeSwatch);

        yellowSwatch = new TextView(context);
        yellowSwatch.setLayoutParams(swatchLayoutParams);
        yellowSwatch.setTextColor(Color.WHITE);
        ShapeDrawable ytxtCircle = new ShapeDrawable(
                new OvalShape());
        ytxtCircle.getPaint().setColor(Color.parseColor("#FFCD02"));
        ytxtCircle.getPaint().setAntiAlias(true);
        ytxtCircle.getPaint().setStrokeWidth(1);
        yellowSwatch.setBackgroundDrawable(ytxtCircle);
        swatchesLayout1.addView(yellowSwatch);

        greenSwatch = new TextView(context);
        greenSwatch.setLayoutParams(swatchLayoutParams);
        greenSwatch.setTextColor(Color.WHITE);
        ShapeDrawable gtxtCircle = new ShapeDrawable(
                new OvalShape());
        gtxtCircle.getPaint().setColor(Color.parseColor("#0BD318"));
        gtxtCircle.getPaint().setAntiAlias(true);
        gtxtCircle.getPaint().setStrokeWidth(1);
        greenSwatch.setBackgroundDrawable(gtxtCircle);
        swatchesLayout1.addView(greenSwatch);

        blueSwatch = new TextView(context);
        blueSwatch.setLayoutParams(swatchLayoutParams);
        blueSwatch.setTextColor(Color.WHITE);
        ShapeDrawable btxtCircle = new ShapeDrawable(
                new OvalShape());
        btxtCircle.getPaint().setColor(Color.parseColor("#1D62F0"));
        btxtCircle.getPaint().setAntiAlias(true);
        btxtCircle.getPaint().setStrokeWidth(1);
        blueSwatch.setBackgroundDrawable(btxtCircle);
        swatchesLayout1.addView(blueSwatch);

        // The second row of four is built exactly like the first and added below it in the
        // vertical root.
        LinearLayout swatchesLayout2 = new LinearLayout(context);
        swatchesLayout2.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(swatchesLayout2);
        swatchesLayout2.setGravity(Gravity.CENTER);

        indigoSwatch = new TextView(context);
        indigoSwatch.setLayoutParams(swatchLayoutParams);
        ShapeDrawable indtxtCircle = new ShapeDrawable(
                new OvalShape());
        indtxtCircle.getPaint().setColor(Color.parseColor("#5856D6"));
        indtxtCircle.getPaint().setAntiAlias(true);
        indtxtCircle.getPaint().setStrokeWidth(1);
        indigoSwatch.setBackgroundDrawable(indtxtCircle);
        swatchesLayout2.addView(indigoSwatch);

        roseSwatch = new TextView(context);
        roseSwatch.setLayoutParams(swatchLayoutParams);
        ShapeDrawable rotxtCircle = new ShapeDrawable(
                new OvalShape());
        rotxtCircle.getPaint().setColor(Color.parseColor("#FF2D55"));
        rotxtCircle.getPaint().setAntiAlias(true);
        rotxtCircle.getPaint().setStrokeWidth(1);
        roseSwatch.setBackgroundDrawable(rotxtCircle);
        swatchesLayout2.addView(roseSwatch);

        violetSwatch = new TextView(context);
        violetSwatch.setLayoutParams(swatchLayoutParams);
        ShapeDrawable vtxtCircle = new ShapeDrawable(
                new OvalShape());
        vtxtCircle.getPaint().setColor(Color.parseColor("#C86EDF"));
        vtxtCircle.getPaint().setAntiAlias(true);
        vtxtCircle.getPaint().setStrokeWidth(1);
        violetSwatch.setBackgroundDrawable(vtxtCircle);
        swatchesLayout2.addView(violetSwatch);

        redSwatch = new TextView(context);
        redSwatch.setLayoutParams(swatchLayoutParams);
        ShapeDrawable redtxtCircle = new ShapeDrawable(
                new OvalShape());
        redtxtCircle.getPaint().setColor(Color.parseColor("#FF3B30"));
        redtxtCircle.getPaint().setAntiAlias(true);
        redtxtCircle.getPaint().setStrokeWidth(1);
        redSwatch.setBackgroundDrawable(redtxtCircle);
        swatchesLayout2.addView(redSwatch);

        // The third and last row of four.
        LinearLayout swatchesLayout3 = new LinearLayout(context);
        swatchesLayout3.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(swatchesLayout3);
        swatchesLayout3.setGravity(Gravity.CENTER);

        mintSwatch = new TextView(context);
        mintSwatch.setLayoutParams(swatchLayoutParams);
        ShapeDrawable mtxtCircle = new ShapeDrawable(
                new OvalShape());
        mtxtCircle.getPaint().setColor(Color.parseColor("#A4E786"));
        mtxtCircle.getPaint().setAntiAlias(true);
        mtxtCircle.getPaint().setStrokeWidth(1);
        mintSwatch.setBackgroundDrawable(mtxtCircle);
        swatchesLayout3.addView(mintSwatch);

        skySwatch = new TextView(context);
        skySwatch.setLayoutParams(swatchLayoutParams);
        ShapeDrawable stxtCircle = new ShapeDrawable(
                new OvalShape());
        stxtCircle.getPaint().setColor(Color.parseColor("#D1EEFC"));
        stxtCircle.getPaint().setAntiAlias(true);
        stxtCircle.getPaint().setStrokeWidth(1);
        skySwatch.setBackgroundDrawable(stxtCircle);
        swatchesLayout3.addView(skySwatch);

        sandSwatch = new TextView(context);
        sandSwatch.setLayoutParams(swatchLayoutParams);
        ShapeDrawable sntxtCircle = new ShapeDrawable(
                new OvalShape());
        sntxtCircle.getPaint().setColor(Color.parseColor("#E4DDCA"));
        sntxtCircle.getPaint().setAntiAlias(true);
        sntxtCircle.getPaint().setStrokeWidth(1);
        sandSwatch.setBackgroundDrawable(sntxtCircle);
        swatchesLayout3.addView(sandSwatch);

        pinkSwatch = new TextView(context);
        pinkSwatch.setLayoutParams(swatchLayoutParams);
        ShapeDrawable ptxtCircle = new ShapeDrawable(
                new OvalShape());
        ptxtCircle.getPaint().setColor(Color.parseColor("#EF4DB6"));
        ptxtCircle.getPaint().setAntiAlias(true);
        ptxtCircle.getPaint().setStrokeWidth(1);
        pinkSwatch.setBackgroundDrawable(ptxtCircle);
        swatchesLayout3.addView(pinkSwatch);

        LinearLayout emptyLayout=new LinearLayout(context);
        // Spacer below the last row, a thirty-second of the width tall (25 px at width 800), so
        // the bottom circles do not touch the panel edge.
        emptyLayout.setLayoutParams(new LinearLayout.LayoutParams(width,width/32));
        layout.addView(emptyLayout);


        // The dialog itself handles every swatch tap in onClick.
        orangeSwatch.setOnClickListener(this);
        yellowSwatch.setOnClickListener(this);
        greenSwatch.setOnClickListener(this);
        blueSwatch.setOnClickListener(this);
        indigoSwatch.setOnClickListener(this);
        roseSwatch.setOnClickListener(this);
        violetSwatch.setOnClickListener(this);
        redSwatch.setOnClickListener(this);
        mintSwatch.setOnClickListener(this);
        skySwatch.setOnClickListener(this);
        sandSwatch.setOnClickListener(this);
        pinkSwatch.setOnClickListener(this);

        setContentView(layout);
    }

    @Override
    public void onClick(View view) {
        // Views are compared by reference, and a view that matches no swatch falls through every
        // branch, leaving prefs and the dialog untouched. apply() updates the in-memory
        // preferences at once and writes to disk later, so code that reads THEME_COLOR right after
        // dismissal sees the new value.
        if(orangeSwatch==view) {
            // themeChanged is raised on every pick. AppsPageChangeListener reads it to repaint the
            // third page with the new theme, then clears it.
            AppConstants.themeChanged=true;
            MainActivity.prefs.edit().putString("THEME_COLOR", "#FF5E3A").apply();
            // dismiss() closes the dialog and runs any OnDismissListener the caller attached;
            // SettingsFragment uses that listener to apply the colour to the tabs.
            dismiss();
        }
        else if(yellowSwatch==view) {
            AppConstants.themeChanged=true;
            MainActivity.prefs.edit().putString("THEME_COLOR", "#FFCD02").apply();
            dismiss();
        }
        else if(greenSwatch==view) {
            AppConstants.themeChanged=true;
            MainActivity.prefs.edit().putString("THEME_COLOR", "#0BD318").apply();
            dismiss();
        }
        else if(blueSwatch==view) {
            AppConstants.themeChanged=true;
            MainActivity.prefs.edit().putString("THEME_COLOR", "#1D62F0").apply();
            dismiss();
        }
        else if(indigoSwatch==view) {
            AppConstants.themeChanged=true;
            MainActivity.prefs.edit().putString("THEME_COLOR", "#5856D6").apply();
            dismiss();
        }
        else if(roseSwatch==view) {
            AppConstants.themeChanged=true;
            MainActivity.prefs.edit().putString("THEME_COLOR", "#FF2D55").apply();
            dismiss();
        }
        else if(violetSwatch==view) {
            AppConstants.themeChanged=true;
            MainActivity.prefs.edit().putString("THEME_COLOR", "#C86EDF").apply();
            dismiss();
        }
        else if(redSwatch==view) {
            AppConstants.themeChanged=true;
            MainActivity.prefs.edit().putString("THEME_COLOR", "#FF3B30").apply();
            dismiss();
        }
        else if(mintSwatch==view) {
            AppConstants.themeChanged=true;
            MainActivity.prefs.edit().putString("THEME_COLOR", "#A4E786").apply();
            dismiss();
        }
        else if(skySwatch==view) {
            AppConstants.themeChanged=true;
            MainActivity.prefs.edit().putString("THEME_COLOR", "#D1EEFC").apply();
            dismiss();
        }
        else if(sandSwatch==view) {
            AppConstants.themeChanged=true;
            MainActivity.prefs.edit().putString("THEME_COLOR", "#E4DDCA").apply();
            dismiss();
        }
        else if(pinkSwatch==view) {
            // This branch stores the string before setting the flag, but both are done before
            // dismiss() runs the listener, so the result is the same as in the other branches.
            MainActivity.prefs.edit().putString("THEME_COLOR", "#EF4DB6").apply();
            AppConstants.themeChanged=true;
            dismiss();
        }
    }
}
