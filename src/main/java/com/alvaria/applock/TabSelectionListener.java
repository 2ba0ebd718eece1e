/*
 * Keeps MainActivity's four custom tab views in step with the selected TabLayout tab. On each
 * selection it moves the static viewPager to that page, rereads the theme color from preferences
 * into activity.themeColor and tints the tab indicator. It then colors the selected tab's text and
 * icon with the theme color and the other three grey.
 */
package com.alvaria.applock;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.widget.ImageView;
import android.widget.TextView;

class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    final MainActivity activity;

    TabSelectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // The pager moves first, so if Color.parseColor throws on a malformed color below, the
        // page has still switched.
        MainActivity.viewPager.setCurrentItem(tab.getPosition());
        // Reread on every selection so a color saved since the last switch applies; the value is
        // written into the activity's field, where other code on that activity can read it.
        activity.themeColor = MainActivity.prefs.getString("THEME_COLOR", AppConstants.themeColor);
        MainActivity.tabLayout.setSelectedTabIndicatorColor(Color.parseColor(activity.themeColor));

        // Positions 0 to 3 map to allAppsTab, lockedAppTab, specialAppTab and the static
        // settingsTab; for position 2 only specialAppTab gets the theme color. Any other position
        // matches no branch, leaving all tab coloring as it was while the pager and indicator
        // still change.
        if (tab.getPosition() == 0) {
            ((TextView) activity.allAppsTab.findViewById(R.id.tabtext)).setTextColor(Color.parseColor(activity.themeColor));
            ((ImageView) activity.allAppsTab.findViewById(R.id.icon)).setColorFilter(Color.parseColor(activity.themeColor));
            ((TextView) activity.lockedAppTab.findViewById(R.id.tabtext)).setTextColor(Color.GRAY);
            ((ImageView) activity.lockedAppTab.findViewById(R.id.icon)).setColorFilter(Color.GRAY);
            ((TextView) activity.specialAppTab.findViewById(R.id.tabtext)).setTextColor(Color.GRAY);
            ((ImageView) activity.specialAppTab.findViewById(R.id.icon)).setColorFilter(Color.GRAY);
            ((TextView) MainActivity.settingsTab.findViewById(R.id.tabtext)).setTextColor(Color.GRAY);
            ((ImageView) MainActivity.settingsTab.findViewById(R.id.icon)).setColorFilter(Color.GRAY);

        } else if (tab.getPosition() == 1) {
            ((TextView) activity.allAppsTab.findViewById(R.id.tabtext)).setTextColor(Color.GRAY);
            ((ImageView) activity.allAppsTab.findViewById(R.id.icon)).setColorFilter(Color.GRAY);
            ((TextView) activity.lockedAppTab.findViewById(R.id.tabtext)).setTextColor(Color.parseColor(activity.themeColor));
            ((ImageView) activity.lockedAppTab.findViewById(R.id.icon)).setColorFilter(Color.parseColor(activity.themeColor));
            ((TextView) activity.specialAppTab.findViewById(R.id.tabtext)).setTextColor(Color.GRAY);
            ((ImageView) activity.specialAppTab.findViewById(R.id.icon)).setColorFilter(Color.GRAY);
            ((TextView) MainActivity.settingsTab.findViewById(R.id.tabtext)).setTextColor(Color.GRAY);
            ((ImageView) MainActivity.settingsTab.findViewById(R.id.icon)).setColorFilter(Color.GRAY);

        } else if (tab.getPosition() == 2) {
            ((TextView) activity.allAppsTab.findViewById(R.id.tabtext)).setTextColor(Color.GRAY);
            ((ImageView) activity.allAppsTab.findViewById(R.id.icon)).setColorFilter(Color.GRAY);
            ((TextView) activity.lockedAppTab.findViewById(R.id.tabtext)).setTextColor(Color.GRAY);
            ((ImageView) activity.lockedAppTab.findViewById(R.id.icon)).setColorFilter(Color.GRAY);
            ((TextView) activity.specialAppTab.findViewById(R.id.tabtext)).setTextColor(Color.parseColor(activity.themeColor));
            ((ImageView) activity.specialAppTab.findViewById(R.id.icon)).setColorFilter(Color.parseColor(activity.themeColor));
            ((TextView) MainActivity.settingsTab.findViewById(R.id.tabtext)).setTextColor(Color.GRAY);
            ((ImageView) MainActivity.settingsTab.findViewById(R.id.icon)).setColorFilter(Color.GRAY);

        }
        else if (tab.getPosition() == 3) {
            ((TextView) activity.allAppsTab.findViewById(R.id.tabtext)).setTextColor(Color.GRAY);
            ((ImageView) activity.allAppsTab.findViewById(R.id.icon)).setColorFilter(Color.GRAY);
            ((TextView) activity.lockedAppTab.findViewById(R.id.tabtext)).setTextColor(Color.GRAY);
            ((ImageView) activity.lockedAppTab.findViewById(R.id.icon)).setColorFilter(Color.GRAY);
            ((TextView) activity.specialAppTab.findViewById(R.id.tabtext)).setTextColor(Color.GRAY);
            ((ImageView) activity.specialAppTab.findViewById(R.id.icon)).setColorFilter(Color.GRAY);
            ((TextView) MainActivity.settingsTab.findViewById(R.id.tabtext)).setTextColor(Color.parseColor(activity.themeColor));
            ((ImageView) MainActivity.settingsTab.findViewById(R.id.icon)).setColorFilter(Color.parseColor(activity.themeColor));

        }
    }

    /**
     * Nothing to do here because onTabSelected repaints all four tabs, greying the one just left.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Reselecting the current tab neither moves the pager nor rereads the color.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
