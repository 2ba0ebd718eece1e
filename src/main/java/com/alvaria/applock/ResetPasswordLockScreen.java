/*
 * Collects a new four-digit password twice on a custom keypad and saves it once both entries
 * match. onCreate sizes everything from the screen dimensions and builds the title, four digit
 * slots and four key rows in code, attaching a separate listener object to each key and to the
 * back icon. onDigitEntered fills the next empty slot; when the fourth is filled, it either stores
 * the first entry and asks again, or compares the second entry with it. On a match the password is
 * written under "SAVED_PASSWORD", and both this screen and ResetPassword are finished.
 */
package com.alvaria.applock;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ResetPasswordLockScreen extends Activity{
    
    /**
     * Set in onCreate to this instance and used as the Context for every view created in code.
     */
    public static Context context;
    static int screenWidth;
    static int screenHeight;
    /**
     * Each slot shows "_" while empty and "*" once filled. onDigitEntered reads this text, not the
     * digit strings, to find the next free slot.
     */
    TextView firstDigitView;
    TextView secondDigitView;
    TextView thirdDigitView;
    TextView fourthDigitView;
    
    
    /**
     * The digits behind the four slots, joined in order into the password once all four are
     * filled.
     */
    String firstDigit =   "";
    String secondDigit=   "";
    String thirdDigit =   "";
    String fourthDigit =   "";
    
    /**
     * The first of the two entries, held while the user repeats it. It is kept across mismatches,
     * so every retry is compared against it.
     */
    String firstEnteredPassword   =   "";
    
    //this holds the value of the state of reset-reset if it value is
    //true then the current entering password task is entering new password
    boolean enteringNewPassword    =   true;
    
    String themeColor;
    ImageView backIcon;
    SharedPreferences prefs;
    TextView titleText;
    
    /**
     * Pixel sizes derived in onCreate from the screen size.
     */
    int boxSize,keyWidth,keyHeight,digitButtonMargin;
    
    int boxSpacing, verticalSpacing;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is removed before setContentView, the order requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.reset_psw_lockscreen);
        
        context = this;
        
        
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        digitButtonMargin   =   (screenWidth/5) + 20;
        // On a 1080x1920 screen this gives boxSpacing 36, verticalSpacing 108, boxSize 180,
        // keyWidth 360 and keyHeight 240, so three keys fill a 1080-wide row exactly.
        boxSpacing  =   screenWidth/30;
        verticalSpacing =   screenWidth/10;
        boxSize     =   screenWidth/6;
        keyWidth    =   screenWidth/3;
        keyHeight   =   screenHeight/8;
        prefs = context.getSharedPreferences("LOCK_APP", MODE_PRIVATE);
        
        //getting the theme color saved in prefs
        themeColor  =   prefs.getString("THEME_COLOR", AppConstants.themeColor);
        
        //setting the color of status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor(themeColor));
        }
        
        //getting the view holding the following views
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.nextLayResetUI);
        
        //back button
        backIcon  =   (ImageView)findViewById(R.id.settingBackIv);
        // The back icon gets its own listener object, constructed with this activity.
        backIcon.setOnClickListener(new ResetCloseListener(ResetPasswordLockScreen.this));
        
        //Enter password text view(static text)
        titleText    =   new TextView(context);
        // The title is built in code and added first, so it sits above the slots and keypad in
        // mainLayout. onDigitEntered changes its text to the repeat prompt after the first entry.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, verticalSpacing/2, 0, 0);
        titleText.setLayoutParams(layoutParams);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(Color.parseColor(themeColor));
        titleText.setTextSize(18);
        titleText.setText(getResources().getString(R.string.enterNewPasstoset));
        titleText.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
        mainLayout.addView(titleText);
        
        //text boxes to enter password I just used 4 TextViews
        LinearLayout digitsLayout = new LinearLayout(context);
        // The slot strip is screenWidth minus one boxSize wide and boxSize/2+boxSize/3 high; on a
        // 1080-wide screen that is 900 by 150 (90+60).
        layoutParams = new LinearLayout.LayoutParams(screenWidth-boxSize, boxSize/2+boxSize/3);
        layoutParams.setMargins(0, verticalSpacing/2, 0, verticalSpacing*2);
        digitsLayout.setLayoutParams(layoutParams);
        digitsLayout.setGravity(Gravity.CENTER);
        digitsLayout.setOrientation(LinearLayout.HORIZONTAL);
    
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(2,Color.parseColor(themeColor));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(10);
        digitsLayout.setBackgroundDrawable(gradientDrawable);
        
        mainLayout.addView(digitsLayout);
        
        //entered characters are shown here...
        //1st digit... like which one you pressed will reflect here
        {
            // The first slot has no margins, the second has boxSpacing on both sides and the third
            // only on its right, giving three equal gaps between the four slots.
            firstDigitView = new TextView(context);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            firstDigitView.setLayoutParams(layoutParams);
            firstDigitView.setGravity(Gravity.CENTER);
            firstDigitView.setTextColor(Color.parseColor(themeColor));
            firstDigitView.setTextSize(30);
            
            firstDigitView.setText("_");
            
            digitsLayout.addView(firstDigitView);
        }
        
        //2nd digit... like which one you pressed will reflect here
        {
            secondDigitView = new TextView(context);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(boxSpacing, 0, boxSpacing, 0);
            secondDigitView.setLayoutParams(layoutParams);
            secondDigitView.setGravity(Gravity.CENTER);
            secondDigitView.setTextColor(Color.parseColor(themeColor));
            secondDigitView.setTextSize(30);
            
            secondDigitView.setText("_");
            
            digitsLayout.addView(secondDigitView);
        }
        
        //3rd digit... like which one you pressed will reflect here
        {
            thirdDigitView = new TextView(context);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, boxSpacing, 0);
            thirdDigitView.setLayoutParams(layoutParams);
            thirdDigitView.setGravity(Gravity.CENTER);
            thirdDigitView.setTextColor(Color.parseColor(themeColor));
            thirdDigitView.setTextSize(30);
            
            thirdDigitView.setText("_");
            
            digitsLayout.addView(thirdDigitView);
        }
        
        //4th digit... like which one you pressed will reflect here
        {
            fourthDigitView = new TextView(context);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            fourthDigitView.setLayoutParams(layoutParams);
            fourthDigitView.setGravity(Gravity.CENTER);
            fourthDigitView.setTextColor(Color.parseColor(themeColor));
            fourthDigitView.setTextSize(30);
            
            fourthDigitView.setText("_");
            
            digitsLayout.addView(fourthDigitView);
        }
        
        
        //the first row of digit keys
        {
            // Each keypad row is screenWidth wide and keyHeight high, with its keys centred
            // horizontally.
            LinearLayout digitsRowLayout = new LinearLayout(context);
            layoutParams = new LinearLayout.LayoutParams(screenWidth, keyHeight);
            digitsRowLayout.setLayoutParams(layoutParams);
            digitsRowLayout.setGravity(Gravity.CENTER);
            digitsRowLayout.setOrientation(LinearLayout.HORIZONTAL);
            mainLayout.addView(digitsRowLayout);
            
            //first digit --- 1
            {
                // Every digit key gets its own listener class, each constructed with this
                // activity.
                LinearLayout digit = createKeypadButton(digitsRowLayout, "1", keyWidth, keyHeight);
                digit.setOnClickListener(new ResetKey1Listener(ResetPasswordLockScreen.this));
            }
            
            //second digit --- 2
            {
                LinearLayout digit = createKeypadButton(digitsRowLayout, "2", keyWidth, keyHeight);
                digit.setOnClickListener(new ResetKey2Listener(ResetPasswordLockScreen.this));
            }
            
            //third digit --- 3
            {
                LinearLayout digit = createKeypadButton(digitsRowLayout, "3", keyWidth, keyHeight);
                digit.setOnClickListener(new ResetKey3Listener(ResetPasswordLockScreen.this));
            }
        }
        
        //the second row of digit keys
        {
            LinearLayout digitsRowLayout = new LinearLayout(context);
            layoutParams = new LinearLayout.LayoutParams(screenWidth, keyHeight);
            digitsRowLayout.setLayoutParams(layoutParams);
            digitsRowLayout.setGravity(Gravity.CENTER);
            digitsRowLayout.setOrientation(LinearLayout.HORIZONTAL);
            mainLayout.addView(digitsRowLayout);
            
            //fourth digit --- 4
            {
                LinearLayout digit = createKeypadButton(digitsRowLayout, "4", keyWidth, keyHeight);
                digit.setOnClickListener(new ResetKey4Listener(ResetPasswordLockScreen.this));
            }
            
            //fifth digit --- 5
            {
                LinearLayout digit = createKeypadButton(digitsRowLayout, "5", keyWidth, keyHeight);
                digit.setOnClickListener(new ResetKey5Listener(ResetPasswordLockScreen.this));
            }
            
            //Sixth digit --- 6
            {
                LinearLayout digit = createKeypadButton(digitsRowLayout, "6", keyWidth, keyHeight);
                digit.setOnClickListener(new ResetKey6Listener(ResetPasswordLockScreen.this));
            }
        }
        
        //the third row of digit keys
        {
            LinearLayout digitsRowLayout = new LinearLayout(context);
            layoutParams = new LinearLayout.LayoutParams(screenWidth, keyHeight);
            digitsRowLayout.setLayoutParams(layoutParams);
            digitsRowLayout.setOrientation(LinearLayout.HORIZONTAL);
            digitsRowLayout.setGravity(Gravity.CENTER);
            mainLayout.addView(digitsRowLayout);
            
            //seventh --- 7
            {
                LinearLayout digit = createKeypadButton(digitsRowLayout, "7", keyWidth, keyHeight);
                digit.setOnClickListener(new ResetKey7Listener(ResetPasswordLockScreen.this));
            }
            
            //eight --- 8
            {
                LinearLayout digit = createKeypadButton(digitsRowLayout, "8", keyWidth, keyHeight);
                digit.setOnClickListener(new ResetKey8Listener(ResetPasswordLockScreen.this));
            }
            
            //ninth ---9
            {
                LinearLayout digit = createKeypadButton(digitsRowLayout, "9", keyWidth, keyHeight);
                digit.setOnClickListener(new ResetKey9Listener(ResetPasswordLockScreen.this));
            }
        }
        
        //the fourth row of buttons maening ---- zero and clr
        {
            LinearLayout digitsRowLayout = new LinearLayout(context);
            layoutParams = new LinearLayout.LayoutParams(screenWidth, keyHeight);
            digitsRowLayout.setLayoutParams(layoutParams);
            digitsRowLayout.setGravity(Gravity.CENTER);
            digitsRowLayout.setOrientation(LinearLayout.HORIZONTAL);
            mainLayout.addView(digitsRowLayout);
            
            //zero
            {
                // Zero is two keys wide so that, with the clr key, the last row also spans three
                // key widths, such as 720+360 on a 1080-wide screen.
                LinearLayout digit = createKeypadButton(digitsRowLayout, "0", keyWidth*2, keyHeight);
                digit.setOnClickListener(new ResetKey0Listener(ResetPasswordLockScreen.this));
            }
            
            //clr button
            {
                LinearLayout digit = createKeypadButton(digitsRowLayout, getResources().getString(R.string.clr), keyWidth, keyHeight);
                // The clr key uses a separate listener from the digit keys.
                digit.setOnClickListener(new ResetBackspaceListener(ResetPasswordLockScreen.this));
            }
        }
    }
    
    /**
     * Package-private so other classes in this package can call it. It vibrates for 100 ms unless
     * the "IS_APP_VIBRATE" preference is false (a missing value counts as true), and any exception
     * is printed and ignored.
     */
    final void vibrateOnPress() {
        
        try {
            if (prefs.getBoolean("IS_APP_VIBRATE", true)) {
                // Vibrate thephone
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    @Override
    public void onBackPressed() {
        // Back closes only this screen, returning to ResetPassword without saving anything.
        ResetPasswordLockScreen.this.finish();
    }
    
    /*
     * ===========================================================
     * Creates single keypad buttons
     * @param table passed table row to contain them
     * @param text Text passed for specific keypad
     * @param width passed width for specific keypad
     * @param height passed height for specific keypad
     * @return returns the created linear layout
     * ===========================================================
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private LinearLayout createKeypadButton(LinearLayout table, String text, int width, int height) {
        // The wrapper is added to the row before its label is built. The wrapper is also what this
        // method returns, so callers attach click listeners to it rather than to the label.
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams lpRow = new LinearLayout.LayoutParams(width, height);
        linearLayout.setLayoutParams(lpRow);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(5, 5, 5, 5);
        
    
        table.addView(linearLayout);
        
        TextView digitView = new TextView(context);
        // The label takes the same width and height as its wrapper and carries the theme colour as
        // its background, with white text.
        digitView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        digitView.setText(text);
        digitView.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
        digitView.setGravity(Gravity.CENTER);
        digitView.setTextSize(30);
        digitView.setTextColor(Color.WHITE);
        digitView.setBackgroundColor(Color.parseColor(themeColor));
        
        
        linearLayout.addView(digitView);
        
        return linearLayout;
    }
    
    /**
     * Slots are filled left to right by finding the first one still showing "_". For example, with
     * two slots filled the digit goes into the third, and once all four are filled a further digit
     * changes no slot, since the full entry is processed and cleared within the same call.
     */
    final void onDigitEntered(String digit){

        if(firstDigitView.getText().toString().equalsIgnoreCase("_")){
            this.firstDigit =digit;
            firstDigitView.setText("*");
        }else if(secondDigitView.getText().toString().equalsIgnoreCase("_")){
            secondDigit =digit;
            secondDigitView.setText("*");
        }else if(thirdDigitView.getText().toString().equalsIgnoreCase("_")){
            thirdDigit =digit;
            thirdDigitView.setText("*");
        }else if(fourthDigitView.getText().toString().equalsIgnoreCase("_")){
            fourthDigit =digit;
            fourthDigitView.setText("*");
        }
        
        //in case the user inters the password!!
        if(!fourthDigitView.getText().toString().equalsIgnoreCase("_")){
        
            //the assembled password
            String assembled = firstDigit+ secondDigit+ thirdDigit+ fourthDigit;
            
        
            //if we are entering the first time
            if(enteringNewPassword){
            
                // First pass: the assembled entry is kept (keys 1, 2, 3, 4 give "1234"), the slots
                // are cleared, and the title asks for it again.
                this.firstEnteredPassword    =   assembled;
            
                //reset all the temporary fields
                this.firstDigit       =   "";
                this.secondDigit      =   "";
                this.thirdDigit       =   "";
                this.fourthDigit      =   "";
                this.firstDigitView.setText("_");
                this.secondDigitView.setText("_");
                this.thirdDigitView.setText("_");
                this.fourthDigitView.setText("_");
    
                
                titleText.setText(getResources().getString(R.string.enterAgain));
                
    
                // From now on each full entry is compared with firstEnteredPassword instead of
                // replacing it.
                enteringNewPassword = false;
            }
            
            // if the second time passwards matches
            else if(this.firstEnteredPassword.equals(assembled)){
            
                //save the password in the prefs
                prefs.edit().putString("SAVED_PASSWORD",assembled).apply();
    
                // On a match the new password has just been saved; the mode returns to first-entry
                // and every slot is cleared before the screens close.
                enteringNewPassword   =   true;
    
                //resetting all data
                this.firstEnteredPassword   =   "";
                this.firstDigit       =   "";
                this.secondDigit      =   "";
                this.thirdDigit       =   "";
                this.fourthDigit      =   "";
                this.firstDigitView.setText("_");
                this.secondDigitView.setText("_");
                this.thirdDigitView.setText("_");
                this.fourthDigitView.setText("_");
                
                
                //showing a toast message
                Toast.makeText(context, getResources().getString(R.string.passChanged), Toast.LENGTH_SHORT).show();
                
                // Finishing ResetPassword as well, through its static field, closes the
                // security-question screen together with this one.
                ResetPasswordLockScreen.this.finish();
                ResetPassword.resetPasswordActivity.finish();
        
        
            }
        
            // if the second time password doesnt matches
            else{
                //reinitializing values
                this.firstDigit           =   "";
                // On a mismatch only the slots are cleared; firstEnteredPassword and the mode
                // stay. So "1234" followed by "1243" shows the mismatch toast, and the next four
                // digits are again compared with "1234".
                this.secondDigit          =   "";
                this.thirdDigit           =   "";
                this.fourthDigit          =   "";
                this.firstDigitView.setText("_");
                this.secondDigitView.setText("_");
                this.thirdDigitView.setText("_");
                this.fourthDigitView.setText("_");
                
                
                //toasting
                Toast.makeText(context, getResources().getString(R.string.paasDoesnotMatch), Toast.LENGTH_SHORT).show();
            }
        }
    }
    
}
