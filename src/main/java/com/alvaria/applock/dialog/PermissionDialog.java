/*
 * Builds a permission prompt entirely in code: a title bar in the saved theme color, a
 * description, and a row holding cancel and OK. Every size comes from the width passed in, with
 * height = width/8 and content width = width - height. OK hands off to PermissionSettingsListener,
 * which opens the accessibility settings; cancel goes to PermissionCancelListener.
 */
package com.alvaria.applock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvaria.applock.AppConstants;
import com.alvaria.applock.MainActivity;
import com.alvaria.applock.R;

public class PermissionDialog extends Dialog
{
	public Context context;
	/**
	 * Width in pixels supplied by the caller; all layout sizes are derived from it in onCreate.
	 */
	int width;
	/**
	 * divider is reassigned for each of the three separators, so after onCreate it refers only to
	 * the last, vertical one.
	 */
	TextView okButton, divider;

	public PermissionDialog(Context c, int width)
	{
		super(c);
		this.context=c;
		this.width=width;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Worked example: width 800 gives height 100, so the boxes are 700 wide, each button row
		// cell 350, and the title and buttons 100 tall.
		int height=width/8;
		requestWindowFeature(Window.FEATURE_NO_TITLE);	

		LinearLayout fullPermissionDialog=new LinearLayout(context);
		fullPermissionDialog.setLayoutParams(new LinearLayout.LayoutParams(width-(height), 200));
		fullPermissionDialog.setOrientation(LinearLayout.VERTICAL);
		// The window background is made transparent so only the white GradientDrawable shows, with
		// square corners since the radius is 0.
		this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		GradientDrawable border = new GradientDrawable();
		border.setCornerRadius(0);
		border.setColor(Color.parseColor("#FFFFFF"));
		fullPermissionDialog.setBackgroundDrawable(border);

		LinearLayout titleBox=new LinearLayout(context);
		titleBox.setLayoutParams(new LinearLayout.LayoutParams(width-(height), LayoutParams.WRAP_CONTENT));
		fullPermissionDialog.addView(titleBox);

		// Falls back to AppConstants.themeColor when no theme was saved. MainActivity.prefs must
		// already be set when the dialog is shown, and Color.parseColor at 296 throws
		// IllegalArgumentException for a string it cannot parse.
		String themeCol=MainActivity.prefs.getString("THEME_COLOR", AppConstants.themeColor);

		TextView titleText=new TextView(context);
		LayoutParams layParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		titleText.setLayoutParams(layParams);
		titleText.setTextSize(18);
		titleText.setTypeface(null,Typeface.NORMAL);
		titleText.setTextColor(Color.WHITE);
		titleText.setPadding(10, 10, 0, 10);
		titleText.setText(context.getResources().getString(R.string.permNeed));
		titleText.setBackgroundColor(Color.parseColor(themeCol));
		titleText.setGravity(Gravity.CENTER_VERTICAL);
		titleBox.addView(titleText);

		LinearLayout bottomBox=new LinearLayout(context);
		bottomBox.setLayoutParams(new LinearLayout.LayoutParams(width-height, LayoutParams.WRAP_CONTENT));
		bottomBox.setOrientation(LinearLayout.VERTICAL);
		fullPermissionDialog.addView(bottomBox);

		divider=new TextView(context);
		divider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));
		divider.setBackgroundColor(Color.LTGRAY);
		bottomBox.addView(divider);

		TextView descriptionText=new TextView(context);
		LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		descriptionText.setLayoutParams(layoutParams1);
		descriptionText.setText(context.getResources().getString(R.string.permDescription));
		descriptionText.setTextSize(16);
		descriptionText.setTypeface(null,Typeface.NORMAL);
		descriptionText.setTextColor(Color.DKGRAY);
		descriptionText.setPadding(10, 25, 10, 25);
		descriptionText.setGravity(Gravity.LEFT);
		bottomBox.addView(descriptionText);

		divider=new TextView(context);
		divider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));
		divider.setBackgroundColor(Color.LTGRAY);
		bottomBox.addView(divider);

		LinearLayout bottomButtonsBox=new LinearLayout(context);
		// The button row carries a layout weight of 2 inside the vertical bottom box.
		bottomButtonsBox.setLayoutParams(new LinearLayout.LayoutParams(width-height, LayoutParams.WRAP_CONTENT,2f));
		bottomButtonsBox.setOrientation(LinearLayout.HORIZONTAL);
		bottomBox.addView(bottomButtonsBox);

		TextView cancelButton=new TextView(context);
		LayoutParams layoutParams3 = new RelativeLayout.LayoutParams((width-height)/2, height);
		cancelButton.setLayoutParams(layoutParams3);
		cancelButton.setText(context.getResources().getString(R.string.cancel));
		cancelButton.setTextSize(16);
		cancelButton.setTypeface(null,Typeface.NORMAL);
		cancelButton.setTextColor(Color.DKGRAY);
		cancelButton.setPadding(10, 0, 0, 0);
		cancelButton.setGravity(Gravity.CENTER);
		bottomButtonsBox.addView(cancelButton);
		// Cancel is handled by PermissionCancelListener, which receives this dialog.
		cancelButton.setOnClickListener(new PermissionCancelListener(this));

		divider=new TextView(context);
		divider.setLayoutParams(new LinearLayout.LayoutParams(2, LayoutParams.MATCH_PARENT));
		divider.setBackgroundColor(Color.LTGRAY);
		bottomButtonsBox.addView(divider);

		okButton=new TextView(context);
		// OK is 2 pixels narrower to make room for the 2-pixel vertical divider. With width 800
		// that is 350 + 2 + 348 = 700, matching the row width.
		LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(((width-height)/2)-2, height);
		okButton.setLayoutParams(layoutParams2);
		okButton.setText(context.getResources().getString(R.string.ok));
		okButton.setTextSize(16);
		okButton.setTypeface(null,Typeface.NORMAL);
		okButton.setTextColor(Color.DKGRAY);
		okButton.setPadding(10, 0, 0, 0);
		okButton.setGravity(Gravity.CENTER);
		bottomButtonsBox.addView(okButton);
		okButton.setOnClickListener(new PermissionSettingsListener(this));

		setContentView(fullPermissionDialog);
	}
}
