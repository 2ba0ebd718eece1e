/*
 * Runs first-run setup as a three-page pager: password, then question, then answer. The activity
 * and its pager are published in static fields so the page listeners can move the pager and finish
 * setup. A ConfigurePageListener fills the answer page with the saved question.
 */
package com.alvaria.applock.welcome;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import com.alvaria.applock.NonSwipableViewPager;
import com.alvaria.applock.R;
import com.alvaria.applock.TabPagerAdapter;

public class ConfigureActivity extends FragmentActivity {

    public static Context context;
    public static Activity activity;
    static ViewPager viewPager;
    int pageCount = 2;

    /**
     * The back key cannot leave setup halfway; SaveAnswerClickListener's finish() closes it once
     * an answer is saved.
     */
    @Override
    public void onBackPressed() {
        // back navigation is disabled during configuration
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        // requestWindowFeature has to come before setContentView, or Android throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.configuration_activity);

        // Stored in the static field that NextClickListener uses to move to the answer page.
        viewPager = (NonSwipableViewPager) findViewById(R.id.configure_pager);
        setupPagerAdapter(viewPager);
        // display the first fragment on launch
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ConfigurePageListener(this));
    }

    private void setupPagerAdapter(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // Page index follows insertion order: 0 password, 1 question, 2 answer. NextClickListener
        // and ConfigurePageListener both hard-code 2 for the answer page, so reordering must
        // update them too.
        adapter.addFragment(SetPasswordFragment.newInstance(0), "zero");
        adapter.addFragment(QuestionFragment.newInstance(1), "One");
        adapter.addFragment(AnswerFragment.newInstance(2), "Two");

        viewPager.setAdapter(adapter);
    }

}
