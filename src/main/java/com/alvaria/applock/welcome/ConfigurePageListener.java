/*
 * Copies SAVED_SECURITY_QUE from MainActivity.prefs, or "None" if it is absent, into the answer
 * page's question label whenever the pager scrolls with page 2 as the first page shown; the other
 * two callbacks do nothing.
 */
package com.alvaria.applock.welcome;

import android.support.v4.view.ViewPager;

import com.alvaria.applock.MainActivity;

class ConfigurePageListener implements ViewPager.OnPageChangeListener {
    private final ConfigureActivity activity;

    ConfigurePageListener(ConfigureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // onPageScrolled repeats for each scroll step, so the label is rewritten many times per
        // swipe. It relies on AnswerFragment's view having been inflated, so that
        // selectedQuestionText has been set.
        if (position == 2) {
            String str = MainActivity.prefs.getString("SAVED_SECURITY_QUE", "None");
            AnswerFragment.selectedQuestionText.setText(str);
        }
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
