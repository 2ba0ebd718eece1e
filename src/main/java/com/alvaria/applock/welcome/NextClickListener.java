/*
 * Next button of the question page: it refuses to advance with a toast while no question is
 * chosen. Otherwise it saves the choice as SAVED_SECURITY_QUE and moves the pager to the answer
 * page at index 2.
 */
package com.alvaria.applock.welcome;

import android.view.View;
import android.widget.Toast;

import com.alvaria.applock.MainActivity;
import com.alvaria.applock.R;

class NextClickListener implements View.OnClickListener {
    private final QuestionFragment fragment;

    NextClickListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // selectedQuestion starts as "" and is filled by QuestionSelectListener, so "" here means
        // no radio button has been checked.
        if (QuestionFragment.selectedQuestion.equals("")) {
            Toast.makeText(fragment.context, fragment.context.getResources().getString(R.string.pleaseSelectQue), Toast.LENGTH_LONG).show();
        } else {
            MainActivity.prefs.edit().putString("SAVED_SECURITY_QUE", QuestionFragment.selectedQuestion).apply();
            ConfigureActivity.viewPager.setCurrentItem(2);
        }
    }
}
