/*
 * Maps the checked radio id to its child index, radio1 to 0 up to radio11 to 10, and stores that
 * button's text in QuestionFragment.selectedQuestion. Any other id, including the -1 sent when the
 * check is cleared, leaves the previous selection in place.
 */
package com.alvaria.applock.welcome;

import android.widget.RadioGroup;

import com.alvaria.applock.R;

class QuestionSelectListener implements RadioGroup.OnCheckedChangeListener {
    private final QuestionFragment fragment;

    QuestionSelectListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
        // The index relies on radio1 to radio11 being the group's first eleven children in that
        // order. Inserting or reordering children would store the wrong question, or fail the cast
        // in getRadioText.
        switch (checkedId) {
            case R.id.radio1:
                //One is checked
                QuestionFragment.selectedQuestion = fragment.getRadioText(0, rGroup);
                break;
            case R.id.radio2:
                //Two is checked
                QuestionFragment.selectedQuestion = fragment.getRadioText(1, rGroup);
                break;
            case R.id.radio3:
                QuestionFragment.selectedQuestion = fragment.getRadioText(2, rGroup);
                break;
            case R.id.radio4:
                QuestionFragment.selectedQuestion = fragment.getRadioText(3, rGroup);
                break;
            case R.id.radio5:
                QuestionFragment.selectedQuestion = fragment.getRadioText(4, rGroup);
                break;
            case R.id.radio6:
                QuestionFragment.selectedQuestion = fragment.getRadioText(5, rGroup);
                break;
            case R.id.radio7:
                QuestionFragment.selectedQuestion = fragment.getRadioText(6, rGroup);
                break;
            case R.id.radio8:
                QuestionFragment.selectedQuestion = fragment.getRadioText(7, rGroup);
                break;
            case R.id.radio9:
                QuestionFragment.selectedQuestion = fragment.getRadioText(8, rGroup);
                break;
            case R.id.radio10:
                QuestionFragment.selectedQuestion = fragment.getRadioText(9, rGroup);
                break;
            case R.id.radio11:
                QuestionFragment.selectedQuestion = fragment.getRadioText(10, rGroup);
                break;
            default:

                break;
        }
    }
}
