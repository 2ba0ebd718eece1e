/*
 * Builds a vibration setting dialog in code, with a bold title, start and stop radio buttons, and
 * a cancel text. The initial check comes from the IS_APP_VIBRATE preference. Start and stop each
 * write that preference through their listener and dismiss the dialog, while cancel only dismisses
 * it. Sizes derive from the width passed in: each option is width/8 tall and the boxes are width -
 * width/10 wide.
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvaria.applock.MainActivity;
import com.alvaria.applock.R;

public class VibrationDialog extends Dialog
{
	/**
	 * Also read by the start and stop listeners for their toast text and resources.
	 */
	Context context;
	int width;


	public VibrationDialog(Context c, int width)
	{
		super(c);
		this.context=c;
		this.width=width;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Worked example: width 720 gives optionHeight 90, boxes 648 wide, and a 45-pixel left
		// indent from optionHeight/2.
		int optionHeight=width/8;
		requestWindowFeature(Window.FEATURE_NO_TITLE);	

		LinearLayout fullVibrationDialog=new LinearLayout(context);
		fullVibrationDialog.setLayoutParams(new LinearLayout.LayoutParams(width-(width/10), 200));
		fullVibrationDialog.setOrientation(LinearLayout.VERTICAL);
		// A transparent window lets the light gray, square-cornered GradientDrawable be the only
		// visible background.
		this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		GradientDrawable border = new GradientDrawable();
		border.setCornerRadius(0);
		border.setColor(Color.parseColor("#D7D7D7"));
		fullVibrationDialog.setBackgroundDrawable(border);

		LinearLayout titleBox=new LinearLayout(context);
		titleBox.setLayoutParams(new LinearLayout.LayoutParams(width-(width/10), LayoutParams.WRAP_CONTENT));
		titleBox.setPadding(0, 10, 10, 10);
		titleBox.setGravity(Gravity.NO_GRAVITY);
		fullVibrationDialog.addView(titleBox);

		TextView titleText=new TextView(context);
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,optionHeight);
		titleText.setLayoutParams(layoutParams);					
		titleText.setText(context.getResources().getString(R.string.vibration));
		titleText.setTextSize(18);
		titleText.setTypeface(null,Typeface.BOLD);
		titleText.setTextColor(Color.BLACK);
		titleText.setPadding(optionHeight/2, 0, 0, 0);
		titleText.setGravity(Gravity.CENTER_VERTICAL);
		titleBox.addView(titleText);

		LinearLayout bottomBox=new LinearLayout(context);
		bottomBox.setLayoutParams(new LinearLayout.LayoutParams(width-(width/10), LayoutParams.WRAP_CONTENT));
		// A left indent of half an option height lines the radio buttons up with the title text,
		// which is padded the same way at 451.
		bottomBox.setPadding(optionHeight/2, 0, 0, 0);
		bottomBox.setOrientation(LinearLayout.VERTICAL);
		fullVibrationDialog.addView(bottomBox);

		// The two RadioButtons sit in a plain LinearLayout, not a RadioGroup. Exclusive checking
		// therefore comes from the explicit setChecked calls below and from each click dismissing
		// the dialog.
		RadioButton startButton=new RadioButton(context);
		LayoutParams startButtonParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,optionHeight);
		startButton.setLayoutParams(startButtonParams);		
		startButton.setText(context.getResources().getString(R.string.start));
		startButton.setTextSize(16);
		startButton.setTypeface(null,Typeface.NORMAL);
		startButton.setTextColor(Color.BLACK);
		startButton.setPadding(10, 0, 0, 0);
		startButton.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		bottomBox.addView(startButton);
		startButton.setOnClickListener(new VibrationStartListener(this));

		RadioButton stopButton=new RadioButton(context);
		LayoutParams stopButtonParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,optionHeight);
		stopButton.setLayoutParams(stopButtonParams);		
		stopButton.setText(context.getResources().getString(R.string.stop));
		stopButton.setTextSize(16);
		stopButton.setTypeface(null,Typeface.NORMAL);
		stopButton.setTextColor(Color.BLACK);
		stopButton.setPadding(10, 0, 0, 0);
		stopButton.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		bottomBox.addView(stopButton);
		stopButton.setOnClickListener(new VibrationStopListener(this));

		TextView cancelButton=new TextView(context);
		LayoutParams cancelButtonParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,optionHeight);
		cancelButton.setLayoutParams(cancelButtonParams);		
		cancelButton.setText(context.getResources().getString(R.string.cancel));
		cancelButton.setTextSize(18);
		cancelButton.setTypeface(null,Typeface.NORMAL);
		cancelButton.setTextColor(Color.BLUE);
		cancelButton.setPadding(0, 0, optionHeight/2, 0);
		// Cancel is right-aligned and kept off the edge by half an option height of end padding.
		cancelButton.setGravity(Gravity.END);
		bottomBox.addView(cancelButton);
		cancelButton.setOnClickListener(new DismissListener(this));

		// Defaults to true, so a fresh install shows start checked.
		boolean isVibOn=MainActivity.prefs.getBoolean("IS_APP_VIBRATE",true);
		if(isVibOn)
		{
			startButton.setChecked(true);
			stopButton.setChecked(false);
		}
		else
		{
			startButton.setChecked(false);
			stopButton.setChecked(true);
		}

		setContentView(fullVibrationDialog);
	}
}
