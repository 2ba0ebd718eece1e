/*
 * Lets the user recover a forgotten password by answering the saved security question. onCreate
 * tints the screen with the saved theme colour, gives the question, answer field and done button
 * outlined backgrounds, and shows the stored question. onClick then handles the back icon, the
 * hint and the done button. A correct answer opens ResetPasswordLockScreen, which finishes this
 * activity through the static resetPasswordActivity field once a new password is saved.
 */
package com.alvaria.applock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class ResetPassword extends Activity implements View.OnClickListener {
    
    SharedPreferences prefs;
    
    Context context;
    
    EditText answerInput;
    
    TextView questionText;
    TextView doneButton;
    TextView hintText;
    
    ImageView backButton;
    /**
     * Set in onCreate so ResetPasswordLockScreen can close this screen together with itself after
     * a successful reset.
     */
    public static Activity resetPasswordActivity;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password);
        
        
        resetPasswordActivity = this;
    
        context = this;
        // The same "LOCK_APP" preferences MainActivity uses, which hold the question, answer,
        // theme colour and password.
        prefs = context.getSharedPreferences("LOCK_APP", MODE_PRIVATE);
    
        String themeColor  =   prefs.getString("THEME_COLOR", AppConstants.themeColor);
    
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor(themeColor));
        }
        
        
        
        
        answerInput = (EditText) findViewById(R.id.editText);
        questionText = (TextView) findViewById(R.id.textView4);
        doneButton = (TextView) findViewById(R.id.doneBtn);
        backButton = (ImageView) findViewById(R.id.imageView);
        hintText = (TextView) findViewById(R.id.hintTv);
        
        hintText.setTextColor(Color.parseColor(themeColor));
    
        // One listener, this activity, serves all three views and tells them apart by view id in
        // onClick.
        doneButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        hintText.setOnClickListener(this);
        
        //changing the colour of the respective texts
        ((TextView)findViewById(R.id.textView2)).setTextColor(Color.parseColor(themeColor));
        ((TextView)findViewById(R.id.textView5)).setTextColor(Color.parseColor(themeColor));
        
        //changing the background of the respective fields
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Each field gets its own GradientDrawable: a rectangle with 10px corner radius and a 2px
        // theme-coloured outline.
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(10);
        gradientDrawable.setStroke(2,Color.parseColor(themeColor));
        questionText.setBackgroundDrawable(gradientDrawable);
    
        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable1.setCornerRadius(10);
        gradientDrawable1.setStroke(2,Color.parseColor(themeColor));
        answerInput.setBackgroundDrawable(gradientDrawable1);
    
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable2.setCornerRadius(10);
        gradientDrawable2.setStroke(2,Color.parseColor(themeColor));
        doneButton.setBackgroundDrawable(gradientDrawable2);
        
        // "no question" is shown when no security question has been saved.
        String question = prefs.getString("SAVED_SECURITY_QUE","no question");
        questionText.setText(question);
    }
    
    @Override
    public void onClick(View v) {
        
        // For handling clicks on various fields
        
        switch (v.getId()){
            case R.id.imageView:
                ResetPassword.this.finish();
                break;
                
            case R.id.hintTv:
                // The hint reveals only the first character of the saved answer; for a saved
                // "paris" it shows the hint string followed by " p".
                String answer = prefs.getString("SAVED_SECURITY_ANS","none");
                hintText.setText(getResources().getString(R.string.answerHint)+" "+answer.charAt(0));
                
                break;
                
            case R.id.doneBtn:
                
                String givenAns = prefs.getString("SAVED_SECURITY_ANS","none");
                String enteredAns = answerInput.getText().toString();
                // The comparison ignores case, so "Paris" matches a saved "paris". On a match this
                // activity stays open underneath the new screen instead of finishing.
                if(givenAns.equalsIgnoreCase(enteredAns)){
                    Intent intent = new Intent(ResetPassword.this,ResetPasswordLockScreen.class);
                    startActivity(intent);
                }else{
                    // On a wrong answer the hint text becomes visible, and tapping it shows the
                    // answer's first letter.
                    hintText.setVisibility(View.VISIBLE);
                    Toast.makeText(ResetPassword.this, getResources().getString(R.string.answerDoesnotMAtch), Toast.LENGTH_LONG).show();
                }
                
                break;
        }
    }
}
