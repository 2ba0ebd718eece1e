/*
 * Last setup page: it shows the chosen security question and collects its answer. onCreateView
 * sizes each view from the screen width, draws its borders in the stored THEME_COLOR, and
 * publishes the question label through the static selectedQuestionText. ConfigurePageListener
 * fills that label when the pager scrolls to this page. The answer field is handed to
 * SaveAnswerClickListener, which stores the answer and ends setup.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvaria.applock.AppConstants;
import com.alvaria.applock.MainActivity;
import com.alvaria.applock.R;

public class AnswerFragment extends Fragment {

    /**
     * Reassigned to the question label by each onCreateView; ConfigurePageListener writes the
     * saved question into it.
     */
    public static TextView selectedQuestionText;
    private static AnswerFragment instance = new AnswerFragment();
    int position;
    Context context;
    int screenWidth, screenHeight, headerHeight, bottomHeight, padding;
    Bundle savedState;

    static AnswerFragment newInstance(int position) {
        AnswerFragment f = new AnswerFragment();
        Bundle b = new Bundle();
        b.putInt("val", position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // Position is the "val" int put in by newInstance; 1 is used when getArguments() returns null.
        position = getArguments() != null ? getArguments().getInt(
                "val") : 1;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        context = getActivity();
        View v = inflater.inflate(R.layout.security_que_answer, container, false);

        // Example on a 1080x1920 screen: padding = 1080 / 30 = 36 px, headerHeight = 1920 / 5 =
        // 384 and bottomHeight = 1920 / 8 = 240; all values are in pixels, so the layout scales
        // with the display.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        headerHeight = screenHeight / 5;
        bottomHeight = screenHeight / 8;
        padding = screenWidth / 30;

        String themeColor = MainActivity.prefs.getString("THEME_COLOR", AppConstants.themeColor);
        LinearLayout backLayImg = (LinearLayout) v.findViewById(R.id.backgroundImgAns);
        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setStroke(10, Color.parseColor(themeColor));
        gradientDrawable1.setShape(GradientDrawable.OVAL);
        gradientDrawable1.setCornerRadius(5);
        backLayImg.setBackgroundDrawable(gradientDrawable1);

        TextView selectQueText = (TextView) v.findViewById(R.id.selectQueTv);
        selectQueText.setPadding(padding, padding, padding, padding);
        selectQueText.setTextColor(Color.parseColor(themeColor));

        selectedQuestionText = (TextView) v.findViewById(R.id.selectQueShowTv);
        // Width is screenWidth minus two paddings with a padding margin on each side, so with 1080
        // px and padding 36 the label is 1008 px wide and centred.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth - (2 * padding), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(padding, 0, padding, 0);
        selectedQuestionText.setLayoutParams(layoutParams);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(2, Color.parseColor(themeColor));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(5);
        selectedQuestionText.setBackgroundDrawable(gradientDrawable);
        TextView giveAnsTv = (TextView) v.findViewById(R.id.giveAnsTv);
        giveAnsTv.setPadding(padding, padding, padding, padding);
        giveAnsTv.setTextColor(Color.parseColor(themeColor));

        EditText editTextAnswer = (EditText) v.findViewById(R.id.editTextAnswer);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((screenWidth - (2 * padding)), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(padding, 0, padding, 0);
        editTextAnswer.setLayoutParams(layoutParams2);

        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setStroke(2, Color.parseColor(themeColor));
        gradientDrawable2.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable2.setCornerRadius(5);
        editTextAnswer.setBackgroundDrawable(gradientDrawable2);


        LinearLayout bottomLayOut = (LinearLayout) v.findViewById(R.id.bottomLayoutAns);
        // screenWidth - padding (1044 px in the example) with a top margin of one padding; right
        // gravity pins the done button near the right edge.
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(screenWidth - padding, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.setMargins(0, padding, 0, 0);
        bottomLayOut.setLayoutParams(layoutParams3);
        bottomLayOut.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        TextView nextButton = (TextView) v.findViewById(R.id.doneBtn);
        GradientDrawable gradientDrawableNextButton = new GradientDrawable();
        gradientDrawableNextButton.setStroke(2, Color.parseColor(themeColor));
        gradientDrawableNextButton.setShape(GradientDrawable.RECTANGLE);
        gradientDrawableNextButton.setCornerRadius(5);
        nextButton.setBackgroundDrawable(gradientDrawableNextButton);

        // The listener keeps the EditText itself and reads its text only at click time, so
        // whatever is typed last is what gets saved.
        nextButton.setOnClickListener(new SaveAnswerClickListener(this, editTextAnswer));

        return v;
    }

}
