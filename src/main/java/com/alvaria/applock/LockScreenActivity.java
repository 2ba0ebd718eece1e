/*
 * Guards another installed app behind a four-digit PIN. The launching intent names the target
 * package, whose label and icon head the screen, and a keypad built in code feeds handleDigit. A
 * correct PIN sends a broadcast carrying a package name, stores IS_APP_OPENED = true and finishes.
 * Back instead stores false and goes to the home screen. The panel split, the display-derived
 * sizes and the cell-based entry logic follow the same scheme as AppOpenLock, sharing the
 * lock_activity layout and the LOCK_APP preferences.
 */
package com.alvaria.applock;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;


/**
 * onCreate must run before any key handler, since it assigns prefs, the cells and themeColor,
 * which handleDigit and createKey read.
 */
public class LockScreenActivity extends Activity {
    /**
     * LOCK_APP preferences holding THEME_COLOR, IS_APP_VIBRATE and SAVED_PASSWORD, and receiving
     * the IS_APP_OPENED result written when the screen closes.
     */
    SharedPreferences prefs;
    TextView hintView;
    /**
     * Placeholder cells whose text, "_" or "*", is the only record of how many digits have been
     * entered so far.
     */
    TextView pin1View;
    TextView pin2View;
    TextView pin3View;
    TextView pin4View;
    /**
     * Digits held for the cells of the same number; each is an empty string until its cell is
     * filled.
     */
    String digit1 = "";
    String digit2 = "";
    String digit3 = "";
    String digit4 = "";
    String extraDigit = "";
    /**
     * Pixel sizes computed from the display size in onCreate.
     */
    int smallMargin;
    int lockWidth;
    int padding;
    int keyWidth;
    int keyHeight;
    int pinBoxSize;
    /**
     * Loaded from THEME_COLOR with AppConstants.themeColor as fallback; it must be read before
     * createKey runs, because every key background parses it.
     */
    String themeColor;
    /**
     * Points at the latest instance once onCreate runs, and serves as the Context for package
     * lookups, resources and the views built in code.
     */
    public static Context appContext;
    /**
     * Shared across instances and overwritten on each onCreate.
     */
    static int screenWidth;
    static int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.lock_activity);

        // Set before anything else, because every later step uses appContext.
        LockScreenActivity.appContext = LockScreenActivity.this;
        // On a 720×1280 display: padding 24, smallMargin 72, pinBoxSize 120, keyWidth 240,
        // keyHeight 640 / 4 = 160, lockWidth 164.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        lockWidth = screenWidth / 5 + 20;
        padding = screenWidth / 30;
        smallMargin = screenWidth / 10;
        pinBoxSize = screenWidth / 6;
        keyWidth = screenWidth/3;
        keyHeight = (screenHeight/2)/4;

        // Preferences come before any view is built so that themeColor is available for styling.
        prefs = appContext.getSharedPreferences("LOCK_APP", Context.MODE_PRIVATE);
        themeColor =  prefs.getString("THEME_COLOR", AppConstants.themeColor);
        // The status-bar colour API is available only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(Color.parseColor(themeColor));
        }

        TextView titleView = (TextView) findViewById(R.id.textViewApp);
        // The "PackName" extra names the locked app and drives both the title and the icon.
        String packageName = getIntent().getStringExtra("PackName");
        // Fallback title, kept when the lookup throws NameNotFoundException, for example when no
        // package with that name is installed.
        String appName = "Open Lock";
        try {
            ApplicationInfo ai = appContext.getPackageManager().getApplicationInfo( packageName, 0);
            appName = appContext.getPackageManager().getApplicationLabel(ai).toString();
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        titleView.setText(appName);

        ImageView iVloclApp = (ImageView) findViewById(R.id.iVloclApp);
        // Icon loading is delegated to AppLockUtils with the same package name.
        AppLockUtils.loadAppIcon(appContext, iVloclApp, packageName);

        LinearLayout nextLayResetUI = (LinearLayout) findViewById(R.id.nextLayResetUI);
        // The keypad panel gets half the height plus smallMargin and the upper panel half minus
        // it: 712 + 568 = 1280 px at 1280 high, so the two fill the screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (screenHeight/2)+smallMargin);
        layoutParams.setMargins(0, 0, 0, 0);
        nextLayResetUI.setLayoutParams(layoutParams);

        LinearLayout baseLay = (LinearLayout) findViewById(R.id.subLayout1);
        LinearLayout.LayoutParams bayLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (screenHeight/2)-smallMargin);
        bayLayoutParams.setMargins(0, 0, 0, 0);
        baseLay.setLayoutParams(bayLayoutParams);

        // Ring around the app icon, stroked 10 pixels in the theme colour.
        LinearLayout imgBackLay = (LinearLayout) findViewById(R.id.imgBackLay);
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setStroke(10, Color.parseColor(themeColor));
        shapeDrawable.setShape(GradientDrawable.OVAL);
        shapeDrawable.setCornerRadius(10);
        imgBackLay.setBackgroundDrawable(shapeDrawable);

        hintView = new TextView(appContext);
        LinearLayout.LayoutParams txtLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtLayoutParams.setMargins(0, 0, 0, 0);
        hintView.setLayoutParams(txtLayoutParams);
        hintView.setGravity(Gravity.CENTER);
        hintView.setTextColor(Color.parseColor(themeColor));
        hintView.setTextSize(18);
        hintView.setText(appContext.getResources().getString(R.string.pleaseEnterPass));
        hintView.setPadding(0, padding, 0, padding);
        hintView.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
        baseLay.addView(hintView);

        LinearLayout pinLayout = new LinearLayout(appContext);
        // At 720 wide the cell box is 720 − 120 = 600 px wide and 40 + 60 = 100 px high.
        LinearLayout.LayoutParams layoutParamsPins = new LinearLayout.LayoutParams(screenWidth - pinBoxSize, (pinBoxSize/3) + (pinBoxSize/2));
        layoutParamsPins.setMargins(0, 0, 0, 0);
        pinLayout.setLayoutParams(layoutParamsPins);
        pinLayout.setGravity(Gravity.CENTER);
        pinLayout.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable shapeDrawable1 = new GradientDrawable();
        shapeDrawable1.setStroke(2, Color.parseColor(themeColor));
        shapeDrawable1.setShape(GradientDrawable.RECTANGLE);
        shapeDrawable1.setCornerRadius(10);
        pinLayout.setBackgroundDrawable(shapeDrawable1);
        baseLay.addView(pinLayout);

        pin1View = new TextView(appContext);
        LinearLayout.LayoutParams txtLayoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pin1View.setLayoutParams(txtLayoutParams1);
        pin1View.setGravity(Gravity.CENTER);
        pin1View.setTextColor(Color.parseColor(themeColor));
        pin1View.setTextSize(30);
        pin1View.setText("_");
        pinLayout.addView(pin1View);

        pin2View = new TextView(appContext);
        LinearLayout.LayoutParams txtLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Side margins on the second cell and a right margin on the third space the four
        // characters by padding.
        txtLayoutParams2.setMargins(padding, 0, padding, 0);
        pin2View.setLayoutParams(txtLayoutParams2);
        pin2View.setGravity(Gravity.CENTER);
        pin2View.setTextColor(Color.parseColor(themeColor));
        pin2View.setTextSize(30);
        pin2View.setText("_");
        pinLayout.addView(pin2View);

        pin3View = new TextView(appContext);
        LinearLayout.LayoutParams txtLayoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtLayoutParams3.setMargins(0, 0, padding, 0);
        pin3View.setLayoutParams(txtLayoutParams3);
        pin3View.setGravity(Gravity.CENTER);
        pin3View.setTextColor(Color.parseColor(themeColor));
        pin3View.setTextSize(30);
        pin3View.setText("_");
        pinLayout.addView(pin3View);

        pin4View = new TextView(appContext);
        LinearLayout.LayoutParams txtLayoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtLayoutParams4.setMargins(0, 0, 0, 0);
        pin4View.setLayoutParams(txtLayoutParams4);
        pin4View.setGravity(Gravity.CENTER);
        pin4View.setTextColor(Color.parseColor(themeColor));
        pin4View.setTextSize(30);
        pin4View.setText("_");
        pinLayout.addView(pin4View);

        TextView forgotPassView = new TextView(appContext);
        LinearLayout.LayoutParams forgetPassParams = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Here the gap above the link is a top margin of padding * 2.
        forgetPassParams.setMargins(0, padding*2, 0, 0);
        forgotPassView.setLayoutParams(forgetPassParams);
        forgotPassView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        forgotPassView.setText(appContext.getResources().getString(R.string.forgotPass));
        forgotPassView.setTextColor(Color.parseColor("#FFFFFF"));
        baseLay.addView(forgotPassView);
        // The click handler receives this activity; its behaviour lives in
        // ResetPasswordClickListener.
        forgotPassView.setOnClickListener(new ResetPasswordClickListener(LockScreenActivity.this));

        //number pad
        LinearLayout keyArea = new LinearLayout(appContext);
        // One full-width row of keyHeight for each line of the keypad.
        LinearLayout.LayoutParams layoutParamsKeys = new LinearLayout.LayoutParams(screenWidth, keyHeight);
        keyArea.setLayoutParams(layoutParamsKeys);
        keyArea.setGravity(Gravity.CENTER);
        keyArea.setOrientation(LinearLayout.HORIZONTAL);
        nextLayResetUI.addView(keyArea);

        LinearLayout key1 = createKey(keyArea, "1", keyWidth, keyHeight);
        // Each key gets its own listener class built with this activity; the label alone does not
        // decide what is entered.
        key1.setOnClickListener(new LockScreenKey1Listener(LockScreenActivity.this));

        LinearLayout key2 = createKey(keyArea, "2", keyWidth, keyHeight);
        key2.setOnClickListener(new LockScreenKey2Listener(LockScreenActivity.this));

        LinearLayout key3 = createKey(keyArea, "3", keyWidth, keyHeight);
        key3.setOnClickListener(new LockScreenKey3Listener(LockScreenActivity.this));

        LinearLayout keyArea1 = new LinearLayout(appContext);
        LinearLayout.LayoutParams layoutParamsKeys1 = new LinearLayout.LayoutParams(screenWidth, keyHeight);
        keyArea1.setLayoutParams(layoutParamsKeys1);
        keyArea1.setGravity(Gravity.CENTER);
        keyArea1.setOrientation(LinearLayout.HORIZONTAL);
        nextLayResetUI.addView(keyArea1);

        LinearLayout key4 = createKey(keyArea1, "4", keyWidth, keyHeight);
        key4.setOnClickListener(new LockScreenKey4Listener(LockScreenActivity.this));

        LinearLayout key5 = createKey(keyArea1, "5", keyWidth, keyHeight);
        key5.setOnClickListener(new LockScreenKey5Listener(LockScreenActivity.this));

        LinearLayout key6 = createKey(keyArea1, "6", keyWidth, keyHeight);
        key6.setOnClickListener(new LockScreenKey6Listener(LockScreenActivity.this));

        LinearLayout keyArea2 = new LinearLayout(appContext);
        LinearLayout.LayoutParams layoutParamsKeys2 = new LinearLayout.LayoutParams(screenWidth, keyHeight);
        keyArea2.setLayoutParams(layoutParamsKeys2);
        keyArea2.setOrientation(LinearLayout.HORIZONTAL);
        keyArea2.setGravity(Gravity.CENTER);
        nextLayResetUI.addView(keyArea2);

        LinearLayout key7 = createKey(keyArea2, "7", keyWidth, keyHeight);
        key7.setOnClickListener(new LockScreenKey7Listener(LockScreenActivity.this));

        LinearLayout key8 = createKey(keyArea2, "8", keyWidth, keyHeight);
        key8.setOnClickListener(new LockScreenKey8Listener(LockScreenActivity.this));

        LinearLayout key9 = createKey(keyArea2, "9", keyWidth, keyHeight);
        key9.setOnClickListener(new LockScreenKey9Listener(LockScreenActivity.this));

        LinearLayout keyArea3 = new LinearLayout(appContext);
        LinearLayout.LayoutParams layoutParamsKeys3 = new LinearLayout.LayoutParams(screenWidth, keyHeight);
        keyArea3.setLayoutParams(layoutParamsKeys3);
        keyArea3.setGravity(Gravity.CENTER);
        keyArea3.setOrientation(LinearLayout.HORIZONTAL);
        nextLayResetUI.addView(keyArea3);

        // The zero key is double width so the last row adds up to the screen width: 480 + 240 =
        // 720 px.
        LinearLayout key0 = createKey(keyArea3, "0", (keyWidth*2), keyHeight);
        key0.setOnClickListener(new LockScreenKey0Listener(LockScreenActivity.this));

        // Clear-key label from R.string.clr, wired to LockScreenBackspaceListener.
        LinearLayout keyBackspace = createKey(keyArea3, appContext.getResources().getString(R.string.clr), keyWidth, keyHeight);
        keyBackspace.setOnClickListener(new LockScreenBackspaceListener(LockScreenActivity.this));
    }

    @Override
    public void onBackPressed() {
        // Back opens the home screen in a new task rather than returning within this task. It
        // records IS_APP_OPENED = false and then finishes.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // later reads in this process see false immediately.
        prefs.edit().putBoolean("IS_APP_OPENED", false).apply();
        finish();
    }

    /**
     * Vibrates for 100 ms on a key press unless IS_APP_VIBRATE is stored as false. Any exception,
     * including one from a missing vibrator service, is printed and not rethrown.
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

    /**
     * Called only from handleDigit after a match. It broadcasts the action with the package-name
     * extra, stores IS_APP_OPENED = true and closes the screen.
     */
    private void notifyUnlocked() {
        // The package name sent comes from the intent extra keyed "locked package name", a
        // different key from the "PackName" extra used for the title and icon; if the starting
        // intent lacks it, the extra is null.
        sendBroadcast(new Intent()
                .setAction("applocker2.lw.com.applocker2.applicationpassedtest")
                .putExtra("applocker2.lw.com.applocker2.extra.package.name",
                        getIntent().getStringExtra("locked package name")));
        prefs.edit().putBoolean("IS_APP_OPENED", true).apply();
        finish();
    }

    /**
     * Adds an outer LinearLayout cell of keyWidth × rowHeight to the row and places a same-sized,
     * centred label inside it, white on the theme colour. The 5-pixel padding insets the label
     * within the cell. The cell, not the label, is returned so the caller can attach the click
     * listener to the whole key. The width parameter lets the zero key be wider than the field
     * keyWidth.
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
     * Fills the first cell still showing "_" with "*" and stores the digit in its matching field.
     * When the fourth cell is no longer "_", the four digits are joined and compared with
     * SAVED_PASSWORD. If no PIN was ever stored, entering 0, 0, 0, 0 gives "0000", which equals
     * the default and unlocks. Any other result resets all digits and cells and shows the
     * wrong-password toast.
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
        // This check runs on every press, but passes only on the press that fills the fourth cell.
        if (!pin4View.getText().toString().equalsIgnoreCase("_")) {
            String pass = digit1 + digit2 + digit3 + digit4;
            String savedPass = prefs.getString("SAVED_PASSWORD", "0000");
            // The comparison is exact and case-sensitive, so only an identical four-character
            // string unlocks.
            if (savedPass.equals(pass)) {
                notifyUnlocked();
            } else {
                // Digits and cells are reset together so that the next attempt starts at the first
                // cell with nothing left over.
                digit1 = "";
                digit2 = "";
                digit3 = "";
                digit4 = "";
                pin1View.setText("_");
                pin2View.setText("_");
                pin3View.setText("_");
                pin4View.setText("_");
                Toast.makeText(getApplicationContext(), appContext.getResources().getString(R.string.wrongPass), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
