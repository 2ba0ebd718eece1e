/*
 * Builds a PIN setup screen in code: a themed title, four slot views showing "_" or "*", and a
 * keypad of rows 1-2-3, 4-5-6, 7-8-9 and a wide 0 beside a clear key, each wired to its own
 * listener. The context, the slot views and the entered digits are static, so the listeners and
 * pressKey reach them through the class, and onCreateView must run before any key press. Every
 * digit press goes through enterDigit, which fills the leftmost blank slot. When the fourth slot
 * fills, the first PIN is held and the slots reset for a second entry. A matching second entry is
 * saved to MainActivity.prefs and the pager moves on, while a mismatch starts the pair over.
 */
package com.alvaria.applock.welcome;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaria.applock.AppConstants;
import com.alvaria.applock.MainActivity;
import com.alvaria.applock.R;

public class SetPasswordFragment extends Fragment {
    @SuppressLint("StaticFieldLeak")
    static Context context;
    /**
     * The Bundle handed to onCreate, kept as given; it is null on a fresh start.
     */
    Bundle savedState;
    int initialValue;
    int rowWidth;
    int margin;
    int gap;
    int boxWidth;
    int buttonWidth;
    int buttonHeight;
    @SuppressLint("StaticFieldLeak")
    static TextView titleView;
    /**
     * Digits typed into slots 1 to 4, kept as strings and joined in order once slot 4 fills; they
     * are emptied after a first entry and after a mismatch.
     */
    static String enteredDigit1 = "";
    static String enteredDigit2 = "";
    static String enteredDigit3 = "";
    static String enteredDigit4 = "";
    /**
     * Slot views whose text is the entry state: "_" means empty and "*" filled, and both
     * enterDigit and ClearListener read this text to pick the slot to change.
     */
    @SuppressLint("StaticFieldLeak")
    static TextView pinDigit1;
    @SuppressLint("StaticFieldLeak")
    static TextView pinDigit2;
    @SuppressLint("StaticFieldLeak")
    static TextView pinDigit3;
    @SuppressLint("StaticFieldLeak")
    static TextView pinDigit4;
    /**
     * Read from preferences in onCreateView and passed to Color.parseColor for every themed view.
     */
    static String themeColor;
    /**
     * Screen size in pixels, from which onCreateView derives every key and spacing size.
     */
    static int screenWidth;
    static int screenHeight;
    /**
     * Holds the first complete PIN until the second entry is compared with it.
     */
    static String firstPassword;
    /**
     * True means the next complete PIN is the first of the two entries. It is set again when the view
     * is built, after a mismatch and once the PIN is stored, so each pair starts over.
     */
    static boolean firstEntry = true;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, which is
     * why values go through arguments in newInstance.
     */
    public SetPasswordFragment() {

    }

    public static SetPasswordFragment newInstance(int initialValue) {
        SetPasswordFragment s = new SetPasswordFragment();
        // Supply num input as an argument
        Bundle args = new Bundle();
        // Stored under "val", the key onCreate reads back.
        args.putInt("val", initialValue);
        s.setArguments(args);
        return s;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Store state in member variable
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // Falls back to 1 when getArguments() returns null.
        initialValue = getArguments() != null ? getArguments().getInt("val") : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set here, before any listener can fire, because the listeners, vibrateOnPress and
        // enterDigit all use this static context.
        context = getActivity();
        View v = inflater.inflate(R.layout.set_password_layout, container, false);
        screenWidth=getResources().getDisplayMetrics().widthPixels;
        screenHeight=getResources().getDisplayMetrics().heightPixels;
        // Worked example for a 1080 x 1920 screen: margin 36, gap 108, boxWidth 180, buttonWidth
        // 360 and buttonHeight 240, so three keys fill a row exactly (3 x 360 = 1080).
        rowWidth=(screenWidth/5)+20;
        margin=screenWidth/30;
        gap=screenWidth/10;
        boxWidth=screenWidth/6;
        buttonWidth=screenWidth/3;
        buttonHeight=screenHeight/8;
        // Falls back to AppConstants.themeColor when no THEME_COLOR is saved; parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        themeColor=MainActivity.prefs.getString("THEME_COLOR", AppConstants.themeColor);
        LinearLayout bgImageApp=(LinearLayout)v.findViewById(R.id.backgroundImgApp);
        GradientDrawable border = new GradientDrawable();
        // A 10-pixel oval ring in the theme color becomes the background of the backgroundImgApp
        // layout.
        border.setStroke(10,Color.parseColor(themeColor));
        border.setShape(GradientDrawable.OVAL);
        border.setCornerRadius(5);
        bgImageApp.setBackgroundDrawable(border);
        LinearLayout nextLayoutUI=(LinearLayout)v.findViewById(R.id.nextLayoutUI);
        LinearLayout passHintLayout=new LinearLayout(context);
        LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // The bottom margin of one gap separates the title and slot block from the keypad rows
        // below.
        p.setMargins(0,0,0,gap);
        passHintLayout.setLayoutParams(p);
        passHintLayout.setGravity(Gravity.CENTER);
        passHintLayout.setOrientation(LinearLayout.VERTICAL);
        nextLayoutUI.addView(passHintLayout);
        titleView=new TextView(context);
        p= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(p);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.parseColor(themeColor));
        titleView.setTextSize(18);
        titleView.setText(context.getResources().getString(R.string.setpassword));
        firstEntry=true;
        titleView.setTypeface(Typeface.create("sans-serif-thin", Typeface.BOLD));
        passHintLayout.addView(titleView);
        LinearLayout pinLayout=new LinearLayout(getContext());
        // Width is the screen minus one box and height is half plus a third of a box; at 1080
        // pixels wide that gives 900 x 150 (90 + 60).
        p=new LinearLayout.LayoutParams(screenWidth-boxWidth,boxWidth/2+boxWidth/3);
        p.setMargins(0,gap/2,0,gap/2);
        pinLayout.setLayoutParams(p);
        pinLayout.setGravity(Gravity.CENTER);
        pinLayout.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable pinLayoutBorder = new GradientDrawable();
        pinLayoutBorder.setStroke(2,Color.parseColor(themeColor));
        pinLayoutBorder.setShape(GradientDrawable.RECTANGLE);
        pinLayoutBorder.setCornerRadius(7);
        pinLayout.setBackgroundDrawable(pinLayoutBorder);
        passHintLayout.addView(pinLayout);
        pinDigit1 =new TextView(context);
        p= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        pinDigit1.setLayoutParams(p);
        pinDigit1.setGravity(Gravity.CENTER);
        pinDigit1.setTextColor(Color.parseColor(themeColor));
        pinDigit1.setTextSize(30);
        // Every slot starts as "_", the empty mark that enterDigit looks for.
        pinDigit1.setText("_");
        pinLayout.addView(pinDigit1);
        pinDigit2 =new TextView(context);
        p= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Slot 2 takes a margin on both sides and slot 3 on its right, so each neighbouring pair
        // of slots is one margin apart.
        p.setMargins(margin,0,margin,0);
        pinDigit2.setLayoutParams(p);
        pinDigit2.setGravity(Gravity.CENTER);
        pinDigit2.setTextColor(Color.parseColor(themeColor));
        pinDigit2.setTextSize(30);
        pinDigit2.setText("_");
        pinLayout.addView(pinDigit2);
        pinDigit3 =new TextView(context);
        p= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        p.setMargins(0,0,margin,0);
        pinDigit3.setLayoutParams(p);
        pinDigit3.setGravity(Gravity.CENTER);
        pinDigit3.setTextColor(Color.parseColor(themeColor));
        pinDigit3.setTextSize(30);
        pinDigit3.setText("_");
        pinLayout.addView(pinDigit3);
        pinDigit4=new TextView(context);
        p= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        p.setMargins(0,0,0,0);
        pinDigit4.setLayoutParams(p);
        pinDigit4.setGravity(Gravity.CENTER);
        pinDigit4.setTextColor(Color.parseColor(themeColor));
        pinDigit4.setTextSize(30);
        pinDigit4.setText("_");
        pinLayout.addView(pinDigit4);
        LinearLayout rowOne=new LinearLayout(getContext());
        rowOne.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, buttonHeight));
        rowOne.setGravity(Gravity.CENTER);
        rowOne.setOrientation(LinearLayout.HORIZONTAL);
        nextLayoutUI.addView(rowOne);
        // Keys are built in reading order and every listener gets this fragment so it can call
        // vibrateOnPress.
        LinearLayout digitOnelayout=createKeyButton(rowOne,"1",buttonWidth,buttonHeight);
        LinearLayout digitTwolayout=createKeyButton(rowOne,"2",buttonWidth,buttonHeight);
        LinearLayout digitThreelayout=createKeyButton(rowOne,"3",buttonWidth,buttonHeight);
        digitOnelayout.setOnClickListener(new DigitOneListener(SetPasswordFragment.this));
        digitTwolayout.setOnClickListener(new DigitTwoListener(SetPasswordFragment.this));
        digitThreelayout.setOnClickListener(new DigitThreeListener(SetPasswordFragment.this));
        LinearLayout rowTwo=new LinearLayout(getContext());
        rowTwo.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, buttonHeight));
        rowTwo.setGravity(Gravity.CENTER);
        rowTwo.setOrientation(LinearLayout.HORIZONTAL);
        nextLayoutUI.addView(rowTwo);
        LinearLayout digitFourlayout=createKeyButton(rowTwo,"4",buttonWidth,buttonHeight);
        LinearLayout digitFivelayout=createKeyButton(rowTwo,"5",buttonWidth,buttonHeight);
        LinearLayout digitSixlayout=createKeyButton(rowTwo,"6",buttonWidth,buttonHeight);
        digitFourlayout.setOnClickListener(new DigitFourListener(SetPasswordFragment.this));
        digitFivelayout.setOnClickListener(new DigitFiveListener(SetPasswordFragment.this));
        digitSixlayout.setOnClickListener(new DigitSixListener(SetPasswordFragment.this));
        LinearLayout rowThree=new LinearLayout(getContext());
        rowThree.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, buttonHeight));
        rowThree.setOrientation(LinearLayout.HORIZONTAL);
        rowThree.setGravity(Gravity.CENTER);
        nextLayoutUI.addView(rowThree);
        LinearLayout digitSevenLayout=createKeyButton(rowThree,"7",buttonWidth,buttonHeight);
        LinearLayout digitEightlayout=createKeyButton(rowThree,"8",buttonWidth,buttonHeight);
        LinearLayout digitNinelayout=createKeyButton(rowThree,"9",buttonWidth,buttonHeight);
        digitSevenLayout.setOnClickListener(new DigitSevenListener(SetPasswordFragment.this));
        digitEightlayout.setOnClickListener(new DigitEightListener(SetPasswordFragment.this));
        digitNinelayout.setOnClickListener(new DigitNineListener(SetPasswordFragment.this));
        LinearLayout rowFive=new LinearLayout(getContext());
        rowFive.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, buttonHeight));
        rowFive.setGravity(Gravity.CENTER);
        rowFive.setOrientation(LinearLayout.HORIZONTAL);
        nextLayoutUI.addView(rowFive);
        // Zero is two keys wide, so together with the clear key the last row spans the same width
        // as the three-key rows (720 + 360 = 1080 in the example).
        LinearLayout digitZeroLayout=createKeyButton(rowFive,"0",buttonWidth*2,buttonHeight);
        // The clear key label comes from resources, unlike the digit labels.
        LinearLayout clearLayout=createKeyButton(rowFive,context.getResources().getString(R.string.clr),buttonWidth,buttonHeight);
        digitZeroLayout.setOnClickListener(new DigitZeroListener(SetPasswordFragment.this));
        clearLayout.setOnClickListener(new ClearListener(SetPasswordFragment.this));
        return v;
    }
    /**
     * Vibrates for 100 ms when IS_APP_VIBRATE is true or unset; any exception is printed and
     * swallowed, so a vibration failure never stops a key press from being handled.
     */
    void vibrateOnPress() {
        try {
            if (MainActivity.prefs.getBoolean("IS_APP_VIBRATE", true)) {
                Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds to parentLayout a padded container holding a themed label with the given text. The
     * container is returned because it is the view that gets the click listener.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private LinearLayout createKeyButton(LinearLayout parentLayout,String label,int bWidth,int bHeight){
        LinearLayout keyButton=new LinearLayout(context);
        keyButton.setLayoutParams(new LinearLayout.LayoutParams(bWidth, bHeight));
        keyButton.setGravity(Gravity.CENTER);
        keyButton.setOrientation(LinearLayout.VERTICAL);
        keyButton.setPadding(5,5,5,5);
        parentLayout.addView(keyButton);
        TextView keyText=new TextView(context);
        keyText.setLayoutParams(new LinearLayout.LayoutParams(bWidth, bHeight));
        keyText.setText(label);
        keyText.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
        keyText.setGravity(Gravity.CENTER);
        keyText.setTextSize(30);
        keyText.setTextColor(Color.WHITE);
        keyText.setBackgroundColor(Color.parseColor(themeColor));
        keyButton.addView(keyText);
        return keyButton;
    }

    /**
     * Entry point the digit listeners call through the class; it hands the digit straight to
     * enterDigit.
     */
    static void pressKey(String digit){
        enterDigit(digit);
    }
    /**
     * Places one digit and, when that completes four, runs the first-entry or confirmation step,
     * so the press that fills slot 4 is acted on at once.
     */
    private static void enterDigit(String digit){
        // Slots are tested from 1 to 4 and only the first blank one takes the digit; for example,
        // after 1, 2 and 3, pressing 4 fills slot 4.
        if(pinDigit1.getText().toString().equalsIgnoreCase("_")){
            enteredDigit1=digit;
            pinDigit1.setText("*");
        }
        else if(pinDigit2.getText().toString().equalsIgnoreCase("_")){
            enteredDigit2=digit;
            pinDigit2.setText("*");
        }
        else if(pinDigit3.getText().toString().equalsIgnoreCase("_")){
            enteredDigit3=digit;
            pinDigit3.setText("*");
        }
        else if(pinDigit4.getText().toString().equalsIgnoreCase("_")){
            enteredDigit4=digit;
            pinDigit4.setText("*");
        }
        // Tested after placement, so a full PIN is handled on the same press that completes it;
        // pressing 1, 2, 3, 4 builds "1234".
        if(!pinDigit4.getText().toString().equalsIgnoreCase("_")){
            String enteredPassword=enteredDigit1+enteredDigit2+enteredDigit3+enteredDigit4;
            // On the first entry the PIN is stored, the digits and slots are cleared, and the
            // title asks for it again.
            if(firstEntry){
                //save password to compare with second pass
                firstPassword=enteredPassword;
                enteredDigit1 = "";
                enteredDigit2 = "";
                enteredDigit3 = "";
                enteredDigit4 = "";
                pinDigit1.setText("_");
                pinDigit2.setText("_");
                pinDigit3.setText("_");
                pinDigit4.setText("_");
                titleView.setText(context.getResources().getString(R.string.enterAgain));
                // Flipping the flag last means the next complete PIN is treated as the
                // confirmation.
                firstEntry=false;
            }
            else{
                //compare with first password
                if(firstPassword.equals(enteredPassword)){
                    Toast.makeText(context,context.getResources().getString(R.string.passSet),Toast.LENGTH_SHORT).show();
                    // The confirmed PIN is saved as the four-digit string under SAVED_PASSWORD;
                    // apply updates the preferences in memory at once and writes them to disk in
                    // the background.
                    MainActivity.prefs
                            .edit()
                            .putString("SAVED_PASSWORD", enteredPassword)
                            .apply();
                    // Moves the pager in ConfigureActivity to page index 1.
                    ConfigureActivity.viewPager.setCurrentItem(1);
                    // Reset so that a later entry on this screen begins a new pair.
                    firstEntry=true;
                }
                else{
                    // On a mismatch the slots are reset and the entry starts over with a new
                    // first PIN.
                    enteredDigit1 = "";
                    enteredDigit2 = "";
                    enteredDigit3 = "";
                    enteredDigit4 = "";
                    pinDigit1.setText("_");
                    pinDigit2.setText("_");
                    pinDigit3.setText("_");
                    pinDigit4.setText("_");
                    // The slots turn gray as a mismatch cue, and enterDigit does not change their
                    // color back.
                    pinDigit1.setTextColor(Color.GRAY);
                    pinDigit2.setTextColor(Color.GRAY);
                    pinDigit3.setTextColor(Color.GRAY);
                    pinDigit4.setTextColor(Color.GRAY);
                    Toast.makeText(context,context.getResources().getString(R.string.paasDoesnotMatch),Toast.LENGTH_SHORT).show();
                    // The title returns to the first prompt, in line with firstEntry being set to
                    // true below.
                    titleView.setText(context.getResources().getString(R.string.setpassword));
                    firstEntry=true;
                }
            }
        }
    }
}
