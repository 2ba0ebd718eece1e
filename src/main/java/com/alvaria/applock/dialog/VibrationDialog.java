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

/**
 * Dialog for turning vibration on or off, built entirely in code. The choice is stored under the
 * IS_APP_VIBRATE preference.
 */
public class VibrationDialog extends Dialog
{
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
		// Each option row is one eighth of the width. For example, width 720 gives 90 px rows and
		// a 45 px indent.
		int optionHeight=width/8;
		// Must stay before setContentView, or the window rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	

		LinearLayout fullRateDialog=new LinearLayout(context);
		// The dialog is the width minus a tenth, so 720 gives 648 px.
		fullRateDialog.setLayoutParams(new LinearLayout.LayoutParams(width-(width/10), 200));
		fullRateDialog.setOrientation(LinearLayout.VERTICAL);
		// The transparent window background lets only the square grey drawable show.
		this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		GradientDrawable border = new GradientDrawable();
		border.setCornerRadius(0);
		border.setColor(Color.parseColor("#D7D7D7"));
		fullRateDialog.setBackgroundDrawable(border);

		LinearLayout titleBox=new LinearLayout(context);
		titleBox.setLayoutParams(new LinearLayout.LayoutParams(width-(width/10), -2));
		titleBox.setPadding(0, 10, 10, 10);
		titleBox.setGravity(Gravity.NO_GRAVITY);
		fullRateDialog.addView(titleBox);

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
		bottomBox.setPadding(optionHeight/2, 0, 0, 0);
		bottomBox.setOrientation(LinearLayout.VERTICAL);
		fullRateDialog.addView(bottomBox);

		// The two radio buttons are not in a RadioGroup, so they never uncheck each other. Their
		// state is set once from the preference below, and either click closes the dialog.
		RadioButton okButton=new RadioButton(context);
		LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,optionHeight);
		okButton.setLayoutParams(layoutParams1);		
		okButton.setText(context.getResources().getString(R.string.start));
		okButton.setTextSize(16);
		okButton.setTypeface(null,Typeface.NORMAL);
		okButton.setTextColor(Color.BLACK);
		okButton.setPadding(10, 0, 0, 0);
		okButton.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		bottomBox.addView(okButton);
		okButton.setOnClickListener(new VibrationStartListener(this));

		RadioButton laterButton=new RadioButton(context);
		LayoutParams pp1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,optionHeight);
		laterButton.setLayoutParams(pp1);		
		laterButton.setText(context.getResources().getString(R.string.stop));
		laterButton.setTextSize(16);
		laterButton.setTypeface(null,Typeface.NORMAL);
		laterButton.setTextColor(Color.BLACK);
		laterButton.setPadding(10, 0, 0, 0);
		laterButton.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		bottomBox.addView(laterButton);
		laterButton.setOnClickListener(new VibrationStopListener(this));

		// Closes the dialog and leaves the stored preference unchanged.
		TextView cancelButton=new TextView(context);
		LayoutParams pp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,optionHeight);
		cancelButton.setLayoutParams(pp2);		
		cancelButton.setText(context.getResources().getString(R.string.cancel));
		cancelButton.setTextSize(18);
		cancelButton.setTypeface(null,Typeface.NORMAL);
		cancelButton.setTextColor(Color.BLUE);
		cancelButton.setPadding(0, 0, optionHeight/2, 0);
		cancelButton.setGravity(Gravity.END);
		bottomBox.addView(cancelButton);
		cancelButton.setOnClickListener(new DismissListener(this));

		// A missing preference counts as vibration on, so Start is checked by default.
		boolean isVibOn=MainActivity.prefs.getBoolean("IS_APP_VIBRATE",true);
		if(isVibOn)
		{
			okButton.setChecked(true);
			laterButton.setChecked(false);
		}
		else
		{
			okButton.setChecked(false);
			laterButton.setChecked(true);
		}

		setContentView(fullRateDialog);
	}
}
