/*
 * Shows a full-screen four-digit PIN pad and closes itself once the typed PIN matches the one
 * stored in the LOCK_APP preferences. onCreate builds the screen in code on top of the
 * lock_activity layout. The upper panel holds a hint, four placeholder cells and a forgot-password
 * link. The lower panel holds a 3-3-3-2 keypad whose keys get listeners built with this activity.
 * Entry state lives in digit1–digit4 and in the text of the four cells, which handleDigit advances
 * and checks. The static MainActivity.backPressed is set to true when the user leaves with Back
 * and to false on a correct PIN.
 */
package com.alvaria.applock;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;


/**
 * Every view and preference field is assigned in onCreate, so handleDigit and vibrateOnPress rely
 * on onCreate having run first.
 */
public class AppOpenLock extends Activity {
    /**
     * Colour string read from THEME_COLOR, falling back to AppConstants.themeColor; every
     * Color.parseColor call here parses it, so a string parseColor cannot read throws
     * IllegalArgumentException while the screen is being built.
     */
    String themeColor;
    /**
     * The LOCK_APP preferences, which supply the theme colour, the vibration switch and the saved
     * PIN.
     */
    SharedPreferences prefs;
    TextView hintView;
    /**
     * The four entry cells show "_" when empty and "*" when filled; handleDigit finds the next
     * free cell from this text rather than from a counter, so any code that resets a cell must
     * write exactly "_".
     */
    TextView pin1View;
    TextView pin2View;
    TextView pin3View;
    TextView pin4View;
    /**
     * Digits typed into the matching cells, empty strings until filled and emptied again after a
     * wrong PIN.
     */
    String digit1 = "";
    String digit2 = "";
    String digit3 = "";
    String digit4 = "";
    TextView titleView;
    /**
     * Pixel sizes derived from the screen width in onCreate; worked numbers are given there.
     */
    int smallMargin;
    int padding;
    int lockWidth;
    int pinBoxSize;
    /**
     * Set in onCreate to the most recently created instance and used as the Context for the
     * preferences and for every view built in code.
     */
    public static Context appContext;
    /**
     * Display size in pixels, recaptured each time onCreate runs and shared by all instances.
     */
    static int screenWidth;
    static int screenHeight;
    int keyWidth;
    int keyHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lock_activity);

        // Assigned first, because the preferences and every view below are created from
        // appContext.
        AppOpenLock.appContext = AppOpenLock.this;
        // For a 1080×1920 display this gives lockWidth 236, padding 36, smallMargin 108,
        // pinBoxSize 180, keyWidth 360 and keyHeight 960 / 4 = 240. Three keys then fill a row,
        // and four rows span half the screen height.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        lockWidth = screenWidth / 5 + 20;
        padding = screenWidth / 30;
        smallMargin = screenWidth / 10;
        pinBoxSize = screenWidth / 6;
        keyWidth = screenWidth / 3;
        keyHeight = (screenHeight / 2) / 4;

        // The preferences and themeColor are read before any view is built, because createKey and
        // each styled view parse themeColor.
        prefs = appContext.getSharedPreferences("LOCK_APP", Context.MODE_PRIVATE);
        themeColor =  prefs.getString("THEME_COLOR", AppConstants.themeColor);
        // Window.setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(Color.parseColor(themeColor));
        }

        LinearLayout subLayout1 = (LinearLayout) findViewById(R.id.subLayout1);
        // The upper panel gets half the height minus smallMargin and the keypad panel half plus
        // smallMargin, so together they take exactly the screen height: 852 + 1068 = 1920 px on a
        // 1920-pixel display.
        LinearLayout.LayoutParams subLayout1Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenHeight / 2) - smallMargin);
        subLayout1Params.setMargins(0, 0, 0, 0);
        subLayout1.setLayoutParams(subLayout1Params);

        LinearLayout nextLayResetUI = (LinearLayout) findViewById(R.id.nextLayResetUI);
        LinearLayout.LayoutParams keypadParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (screenHeight / 2) + smallMargin);
        keypadParams.setMargins(0, 0, 0, 0);
        nextLayResetUI.setLayoutParams(keypadParams);

        titleView = (TextView) findViewById(R.id.textViewApp);
        titleView.setText(getResources().getString(R.string.openAppLock));
        LinearLayout imgBackLay = (LinearLayout) findViewById(R.id.imgBackLay);
        // Themed ring drawn as a 10-pixel outline around the icon area.
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setStroke(10, Color.parseColor(themeColor));
        shapeDrawable.setShape(GradientDrawable.OVAL);
        shapeDrawable.setCornerRadius(10);
        imgBackLay.setBackgroundDrawable(shapeDrawable);

        hintView = new TextView(appContext);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hintParams.setMargins(0, 0, 0, 0);
        hintView.setLayoutParams(hintParams);
        hintView.setGravity(Gravity.CENTER);
        hintView.setTextColor(Color.parseColor(themeColor));
        hintView.setTextSize(18);
        hintView.setPadding(0, padding, 0, padding);
        hintView.setText(getResources().getString(R.string.pleaseEnterPass));
        hintView.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
        subLayout1.addView(hintView);

        // Container for the four cells. Its width is the screen minus one box (900 px at 1080
        // wide) and its height a third plus a half of pinBoxSize (60 + 90 = 150 px).
        LinearLayout pinLayout = new LinearLayout(appContext);
        LinearLayout.LayoutParams pinLayoutParams = new LinearLayout.LayoutParams(screenWidth - pinBoxSize, (pinBoxSize / 3) + (pinBoxSize / 2));
        pinLayoutParams.setMargins(0, 0, 0, 0);
        pinLayout.setLayoutParams(pinLayoutParams);
        pinLayout.setGravity(Gravity.CENTER);
        pinLayout.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable shapeDrawable1 = new GradientDrawable();
        shapeDrawable1.setStroke(2, Color.parseColor(themeColor));
        shapeDrawable1.setShape(GradientDrawable.RECTANGLE);
        shapeDrawable1.setCornerRadius(10);
        pinLayout.setBackgroundDrawable(shapeDrawable1);
        subLayout1.addView(pinLayout);

        pin1View = new TextView(appContext);
        LinearLayout.LayoutParams pin1ViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pin1View.setLayoutParams(pin1ViewParams);
        pin1View.setGravity(Gravity.CENTER);
        pin1View.setTextColor(Color.parseColor(themeColor));
        pin1View.setTextSize(30);
        pin1View.setText("_");
        pinLayout.addView(pin1View);

        pin2View = new TextView(appContext);
        LinearLayout.LayoutParams pin2ViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the second cell has margins on both sides and the third a right margin, which
        // leaves a gap of padding between each pair of characters.
        pin2ViewParams.setMargins(padding, 0, padding, 0);
        pin2View.setLayoutParams(pin2ViewParams);
        pin2View.setGravity(Gravity.CENTER);
        pin2View.setTextColor(Color.parseColor(themeColor));
        pin2View.setTextSize(30);
        pin2View.setText("_");
        pinLayout.addView(pin2View);

        pin3View = new TextView(appContext);
        LinearLayout.LayoutParams pin3ViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pin3ViewParams.setMargins(0, 0, padding, 0);
        pin3View.setLayoutParams(pin3ViewParams);
        pin3View.setGravity(Gravity.CENTER);
        pin3View.setTextColor(Color.parseColor(themeColor));
        pin3View.setTextSize(30);
        pin3View.setText("_");
        pinLayout.addView(pin3View);

        pin4View = new TextView(appContext);
        LinearLayout.LayoutParams pin4ViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pin4ViewParams.setMargins(0, 0, 0, 0);
        pin4View.setLayoutParams(pin4ViewParams);
        pin4View.setGravity(Gravity.CENTER);
        pin4View.setTextColor(Color.parseColor(themeColor));
        pin4View.setTextSize(30);
        pin4View.setText("_");
        pinLayout.addView(pin4View);

        TextView forgotPassView = new TextView(appContext);
        LinearLayout.LayoutParams forgotPassViewParams = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        forgotPassViewParams.setMargins(0, 0, 0, 0);
        forgotPassView.setLayoutParams(forgotPassViewParams);
        forgotPassView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        forgotPassView.setText(getResources().getString(R.string.forgotPass));
        forgotPassView.setTextColor(Color.parseColor("#FFFFFF"));
        forgotPassView.setPadding(0, padding * 2, 0, 0);
        subLayout1.addView(forgotPassView);
        // The listener receives this activity; what happens on tap is defined in
        // ResetPasswordOpenListener.
        forgotPassView.setOnClickListener(new ResetPasswordOpenListener(AppOpenLock.this));


        //number pad
        LinearLayout keyArea = new LinearLayout(appContext);
        // Each keypad row spans the screen width and one keyHeight, and holds keys keyWidth wide.
        LinearLayout.LayoutParams layoutParamsKeys = new LinearLayout.LayoutParams(screenWidth, keyHeight);
        keyArea.setLayoutParams(layoutParamsKeys);
        keyArea.setGravity(Gravity.CENTER);
        keyArea.setOrientation(LinearLayout.HORIZONTAL);
        nextLayResetUI.addView(keyArea);

        LinearLayout key1 = createKey(keyArea, "1", keyWidth, keyHeight);
        // Each listener is built with this activity; which digit it stands for is decided by its
        // class, not by the key label.
        key1.setOnClickListener(new AppOpenDigit1Listener(AppOpenLock.this));

        LinearLayout key2 = createKey(keyArea, "2", keyWidth, keyHeight);
        key2.setOnClickListener(new AppOpenDigit2Listener(AppOpenLock.this));

        LinearLayout key3 = createKey(keyArea, "3", keyWidth, keyHeight);
        key3.setOnClickListener(new AppOpenDigit3Listener(AppOpenLock.this));

        LinearLayout keyArea1 = new LinearLayout(appContext);
        LinearLayout.LayoutParams layoutParamsKeys1 = new LinearLayout.LayoutParams(screenWidth, keyHeight);
        keyArea1.setLayoutParams(layoutParamsKeys1);
        keyArea1.setGravity(Gravity.CENTER);
        keyArea1.setOrientation(LinearLayout.HORIZONTAL);
        nextLayResetUI.addView(keyArea1);

        LinearLayout key4 = createKey(keyArea1, "4", keyWidth, keyHeight);
        key4.setOnClickListener(new AppOpenDigit4Listener(AppOpenLock.this));

        LinearLayout key5 = createKey(keyArea1, "5", keyWidth, keyHeight);
        key5.setOnClickListener(new AppOpenDigit5Listener(AppOpenLock.this));

        LinearLayout key6 = createKey(keyArea1, "6", keyWidth, keyHeight);
        key6.setOnClickListener(new AppOpenDigit6Listener(AppOpenLock.this));

        LinearLayout keyArea2 = new LinearLayout(appContext);
        LinearLayout.LayoutParams layoutParamsKeys2 = new LinearLayout.LayoutParams(screenWidth, keyHeight);
        keyArea2.setLayoutParams(layoutParamsKeys2);
        keyArea2.setOrientation(LinearLayout.HORIZONTAL);
        keyArea2.setGravity(Gravity.CENTER);
        nextLayResetUI.addView(keyArea2);

        LinearLayout key7 = createKey(keyArea2, "7", keyWidth, keyHeight);
        key7.setOnClickListener(new AppOpenDigit7Listener(AppOpenLock.this));

        LinearLayout key8 = createKey(keyArea2, "8", keyWidth, keyHeight);
        key8.setOnClickListener(new AppOpenDigit8Listener(AppOpenLock.this));

        LinearLayout key9 = createKey(keyArea2, "9", keyWidth, keyHeight);
        key9.setOnClickListener(new AppOpenDigit9Listener(AppOpenLock.this));

        LinearLayout keyArea3 = new LinearLayout(appContext);
        LinearLayout.LayoutParams layoutParamsKeys3 = new LinearLayout.LayoutParams(screenWidth, keyHeight);
        keyArea3.setLayoutParams(layoutParamsKeys3);
        keyArea3.setGravity(Gravity.CENTER);
        keyArea3.setOrientation(LinearLayout.HORIZONTAL);
        nextLayResetUI.addView(keyArea3);

        // Zero takes two key widths so that it and the clear key fill the last row: 720 + 360 =
        // 1080 px at 1080 wide.
        LinearLayout key0 = createKey(keyArea3, "0", (keyWidth * 2), keyHeight);
        key0.setOnClickListener(new AppOpenDigit0Listener(AppOpenLock.this));

        // The label comes from R.string.clr; the key's behaviour is set by
        // AppOpenBackspaceListener.
        LinearLayout keyBackspace = createKey(keyArea3, getResources().getString(R.string.clr), keyWidth, keyHeight);
        keyBackspace.setOnClickListener(new AppOpenBackspaceListener(AppOpenLock.this));
    }

    /**
     * Gives a 100 ms haptic pulse unless IS_APP_VIBRATE is false; the setting counts as true when
     * it was never stored. Any exception, such as one caused by a missing vibrator service or a
     * denied permission, is printed and swallowed, so the feedback step cannot crash the screen.
     * The method is package-private, so other classes in this package can call it.
     */
    final void vibrateOnPress() {
        try {
            boolean isVibrateAccepted = prefs.getBoolean("IS_APP_VIBRATE", true);
            if(isVibrateAccepted) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(100);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Instead of the default, which returns to the previous activity of this task, Back starts
        // the home screen in a new task. It then records backPressed = true before finishing, so
        // the flag is already set when this activity goes away.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
        MainActivity.backPressed = true;
        finish();
    }

    /**
     * Builds one key as an outer LinearLayout of keyWidth × rowHeight and adds it to the given
     * row. Inside it sits a centred TextView of the same size with the label, in white text on the
     * theme colour. The outer layout is returned because it is the view that receives the click
     * listener, and its 5-pixel padding insets the coloured label within its cell. The keyWidth
     * parameter shadows the field, so a caller can pass a wider key, as the zero key does.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private LinearLayout createKey(LinearLayout layout, String title, int keyWidth, int rowHeight) {
        LinearLayout key = new LinearLayout(appContext);
        LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(keyWidth, rowHeight);
        key.setLayoutParams(keyParams);
        key.setGravity(Gravity.CENTER);
        key.setOrientation(LinearLayout.VERTICAL);
        key.setPadding(5, 5, 5, 5);
        layout.addView(key);
        TextView keyView = new TextView(appContext);
        keyView.setLayoutParams(new LinearLayout.LayoutParams(keyWidth, rowHeight));
        keyView.setText(title);
        keyView.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
        keyView.setGravity(Gravity.CENTER);
        keyView.setTextSize(30);
        keyView.setTextColor(Color.WHITE);
        keyView.setBackgroundColor(Color.parseColor(themeColor));
        key.addView(keyView);
        return key;
    }

    /**
     * Writes the digit into the first cell still showing "_" and marks that cell "*". Once all
     * four cells are filled, it joins digit1..digit4 and compares the result with SAVED_PASSWORD,
     * which defaults to "0000" when nothing has been stored. Example: pressing 1, 2, 3, 4 fills
     * the cells in turn, and the fourth press compares "1234". A match calls finishUnlocked; a
     * mismatch clears digits and cells and shows the wrong-password toast, so the next press
     * starts again at cell one.
     */
    final void handleDigit(String digit) {
        if (pin1View.getText().toString().equalsIgnoreCase("_")) {
            digit1 = digit;
            pin1View.setText("*");
        } else if (pin2View.getText().toString().equalsIgnoreCase("_")) {
            digit2 = digit;
            pin2View.setText("*");
        }
        else if (pin3View.getText().toString().equalsIgnoreCase("_")) {
            digit3 = digit;
            pin3View.setText("*");
        }
        else if (pin4View.getText().toString().equalsIgnoreCase("_")) {
            digit4 = digit;
            pin4View.setText("*");
        }
        // The comparison runs on the same press that fills the fourth cell.
        if (!pin4View.getText().toString().equalsIgnoreCase("_")) {
            String pass = digit1 + digit2 + digit3 + digit4;
            String savedPass = prefs.getString("SAVED_PASSWORD", "0000");
            // equals is exact, so a stored PIN of any length other than four characters can never
            // match the joined entry.
            if (savedPass.equals(pass)) {
                finishUnlocked();
            } else {
                // Clearing the digits as well as the cells keeps the two in step for the next
                // attempt.
                digit1 = "";
                digit2 = "";
                digit3 = "";
                digit4 = "";
                pin1View.setText("_");
                pin2View.setText("_");
                pin3View.setText("_");
                pin4View.setText("_");
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.wrongPass), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Counterpart of onBackPressed: it clears MainActivity.backPressed before finishing, so the
     * flag reads false after a correct PIN.
     */
    private void finishUnlocked(){
        MainActivity.backPressed = false;
        finish();
    }
}
