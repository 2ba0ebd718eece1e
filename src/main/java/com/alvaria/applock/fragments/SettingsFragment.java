/*
 * Settings page: seven text items in an inflated layout, all handled by one onClick that switches
 * on the view id. The items open the password reset screen or the vibration and theme dialogs, or
 * hand off to other apps through share, store, email and web intents. Both dialogs are sized from
 * MainActivity.screenWidth and have their window attributes changed before show(). When the theme
 * dialog closes, ThemeDismissListener applies the saved colour to the activity's status bar and
 * tabs.
 */
package com.alvaria.applock.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvaria.applock.AppLockUtils;
import com.alvaria.applock.MainActivity;
import com.alvaria.applock.R;
import com.alvaria.applock.ResetPassword;
import com.alvaria.applock.dialog.ThemeDialog;
import com.alvaria.applock.dialog.VibrationDialog;

public class SettingsFragment extends Fragment implements View.OnClickListener {
    public static SettingsFragment newInstance(String text) {
        SettingsFragment f = new SettingsFragment();
        Bundle b = new Bundle();
        b.putString("this_is_a_constant", text);
        f.setArguments(b);
        return f;
    }
    TextView changePasswordText, vibrationText, themeText, shareText, rateText, feedbackText, moreAppsText;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The same visibility hooks as the other pages, run only when this page becomes visible.
        if (isVisibleToUser) {
            AppLockUtils.promptRateUsIfDue();
            AppLockUtils.countLaunchAndShowAd();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.setting_frag, container, false);

        changePasswordText =(TextView)view.findViewById(R.id.changePswTv);
        vibrationText=(TextView)view.findViewById(R.id.vibrationTv1);
        themeText=(TextView)view.findViewById(R.id.themeTv1);
        shareText=(TextView)view.findViewById(R.id.share_tv);
        rateText=(TextView)view.findViewById(R.id.rate_tv);
        feedbackText=(TextView)view.findViewById(R.id.feedback_tv);
        moreAppsText=(TextView)view.findViewById(R.id.moreApp_tv);

        changePasswordText.setOnClickListener(this);
        vibrationText.setOnClickListener(this);
        themeText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        rateText.setOnClickListener(this);
        feedbackText.setOnClickListener(this);
        moreAppsText.setOnClickListener(this);


        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.changePswTv:
                startActivity(new Intent(getContext(),ResetPassword.class));
                break;
            case R.id.vibrationTv1:
                // The vibration dialog gets the full screen width, while the theme dialog below
                // gets four fifths of it.
                VibrationDialog vibrationDialog=new VibrationDialog(getContext(),MainActivity.screenWidth);
                Window window=vibrationDialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity=Gravity.CENTER;
                // Clearing FLAG_DIM_BEHIND stops the screen behind the dialog from being darkened.
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);
                vibrationDialog.show();
                break;
            case R.id.themeTv1:
              // Four fifths of the screen width; for example, 1080 px gives 1080-216 = 864 px,
              // which ThemeDialog uses to size its panel and swatches.
              ThemeDialog themeDialog=new ThemeDialog(getActivity(),MainActivity.screenWidth-MainActivity.screenWidth/5);
                Window themeDialogWindow=themeDialog.getWindow();
                WindowManager.LayoutParams themeDialogWPl = themeDialogWindow.getAttributes();
                // The window spans its parent's width, while the content inside keeps the smaller
                // width passed to the dialog and is centred.
                themeDialogWPl.width=LinearLayout.LayoutParams.MATCH_PARENT;
                themeDialogWPl.gravity=Gravity.CENTER;
                themeDialogWPl.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                themeDialogWindow.setAttributes(themeDialogWPl);
                themeDialog.show();
                // Attaching the listener after show() still works, because dismissal comes later.
                // The listener runs on any dismissal, including back press or an outside tap, and
                // in those cases THEME_COLOR is unchanged and the current colour is simply
                // reapplied.
                themeDialog.setOnDismissListener(new ThemeDismissListener(SettingsFragment.this));

                break;
            case R.id.share_tv:
                // A plain-text ACTION_SEND goes through a chooser so the user picks the app to
                // share with.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "Give a new style to your phone https://play.google.com/store/apps/details?id=com.example.applock";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT,"Download this launcher");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                break;
            case R.id.rate_tv:
                // startActivity throws ActivityNotFoundException when no app handles the market
                // URI. The exception is caught, and in that case setRatePromptState is skipped
                // because it comes after the launch.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.applock")));
                    AppLockUtils.setRatePromptState(0,3,MainActivity.prefs);
                }
                catch (Exception x){

                }
                break;
            case R.id.feedback_tv:
                // Feedback uses ACTION_SEND with the recipient in EXTRA_EMAIL, shown through a
                // chooser.
                Intent emailintent = new Intent(Intent.ACTION_SEND);
                emailintent.setType("plain/text");
                emailintent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@example.com" });
                emailintent.putExtra(Intent.EXTRA_SUBJECT, "FeedBack : App locker");
                emailintent.putExtra(Intent.EXTRA_TEXT, "Write your feedback here : ");

                startActivity(Intent.createChooser(emailintent, "Send your feedback using:"));
                break;


            case R.id.moreApp_tv:
                // Opens the developer listing page with ACTION_VIEW, in whichever app handles the
                // web link.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
                break;
        }
    }
}
