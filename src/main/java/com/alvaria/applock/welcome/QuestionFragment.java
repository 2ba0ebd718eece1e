/*
 * Second setup page: the user picks a security question from a radio group. onCreateView splits
 * the screen height into header, scroll area and bottom bar, and themes the borders and text with
 * THEME_COLOR. It then wires QuestionSelectListener, which records the checked question in the
 * static selectedQuestion, and NextClickListener, which saves that question and moves on to the
 * answer page.
 */
package com.alvaria.applock.welcome;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvaria.applock.AppConstants;
import com.alvaria.applock.MainActivity;
import com.alvaria.applock.R;

public class QuestionFragment extends Fragment {
    /**
     * Static, so the choice outlives view recreation and the listeners can reach it;
     * NextClickListener treats the empty starting value as nothing chosen.
     */
    public static String selectedQuestion = "";
    int position;
    Context context;
    int screenWidth, screenHeight, headerHeight, bottomHeight, padding, scrollHeight;
    Bundle savedState;
    ScrollView scrollView;
    TextView nextButton;
    String questionText = "", themeColor;

    static QuestionFragment newInstance(int position) {
        QuestionFragment f = new QuestionFragment();
        Bundle b = new Bundle();
        b.putInt("val", position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        position = getArguments() != null ? getArguments().getInt(
                "val") : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        context = getActivity();
        View view = inflater.inflate(R.layout.security_que_layout, container, false);

        //get height and width
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        // On a 1920 px high screen: header 384, bottom 240, and scroll area 1920 - 384 - (240 +
        // 120) = 1176 px, which leaves half a bottom bar's height for the margins.
        headerHeight = screenHeight / 5;
        bottomHeight = screenHeight / 8;
        padding = screenWidth / 30;
        scrollHeight = screenHeight - headerHeight - (bottomHeight + bottomHeight / 2);

        themeColor = MainActivity.prefs.getString("THEME_COLOR", AppConstants.themeColor);

        LinearLayout backLayImg = (LinearLayout) view.findViewById(R.id.imageBackLay);
        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setStroke(10, Color.parseColor(themeColor));
        gradientDrawable1.setShape(GradientDrawable.OVAL);
        gradientDrawable1.setCornerRadius(5);
        backLayImg.setBackgroundDrawable(gradientDrawable1);

        LinearLayout layoutHeader = (LinearLayout) view.findViewById(R.id.headerLayQue);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, headerHeight);
        // Top margin is half a padding (18 px when padding is 36), while the scroll view below
        // gets a full padding.
        layoutParams.setMargins(0, padding / 2, 0, 0);
        layoutHeader.setLayoutParams(layoutParams);
        layoutHeader.setGravity(Gravity.CENTER);
        layoutHeader.setOrientation(LinearLayout.VERTICAL);

        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(screenWidth, scrollHeight);
        layoutParams1.setMargins(0, padding, 0, 0);
        scrollView.setLayoutParams(layoutParams1);

        LinearLayout layoutBottom = (LinearLayout) view.findViewById(R.id.bottomLayout);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(screenWidth, bottomHeight);
        layoutParams2.setMargins(0, 0, padding, 0);
        layoutBottom.setLayoutParams(layoutParams2);
        layoutBottom.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        layoutBottom.setOrientation(LinearLayout.VERTICAL);

        TextView selectQueTv = (TextView) view.findViewById(R.id.selectQueTv);

        selectQueTv.setTextColor(Color.parseColor(themeColor));

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(2, Color.parseColor(themeColor));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(10);
        selectQueTv.setBackgroundDrawable(gradientDrawable);

        nextButton = (TextView) view.findViewById(R.id.doneBtn);
        // Fixed 150 px width regardless of screen size, and half the bottom bar's height (120 px
        // in the example).
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(150, bottomHeight / 2);
        layoutParams4.setMargins(0, 0, padding, 0);
        nextButton.setLayoutParams(layoutParams4);
        nextButton.setText(context.getResources().getString(R.string.next));
        nextButton.setTextColor(Color.parseColor(themeColor));
        nextButton.setGravity(Gravity.CENTER);

        GradientDrawable gradientDrawableNextButton = new GradientDrawable();
        gradientDrawableNextButton.setShape(GradientDrawable.RECTANGLE);
        gradientDrawableNextButton.setCornerRadius(10);
        gradientDrawableNextButton.setStroke(2, Color.parseColor(themeColor));
        nextButton.setBackgroundDrawable(gradientDrawableNextButton);

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);

        // Both listeners hold this fragment; selection and Next communicate only through the
        // static selectedQuestion.
        radioGroup.setOnCheckedChangeListener(new QuestionSelectListener(this));

        nextButton.setOnClickListener(new NextClickListener(this));

        return view;
    }

    /**
     * Assumes the child at that index is a RadioButton whose text is a plain String. A different
     * child type fails the RadioButton cast, and styled text fails the String cast.
     */
    String getRadioText(int position, RadioGroup rGroup) {
        // get selected radio button from radioGroup
        RadioButton radioSelected = (RadioButton) rGroup.getChildAt(position);
        return (String) radioSelected.getText();
    }

}
