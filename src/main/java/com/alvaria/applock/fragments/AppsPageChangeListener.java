/*
 * Refreshes pager pages when they are selected, driven by three static flags in AppConstants.
 * Selecting page 0 reruns the all-apps load. Page 1 reloads locked apps from AppLockDatabase into
 * LockedAppsFragment's static list and views. Page 2 recolours SpecialAppFragment's views with the
 * saved theme and redraws their lock icons from prefs. Each flag is cleared after its refresh, so
 * a page is rebuilt once per change; it reaches the other pages only through their static fields,
 * which must already hold views when that page is selected.
 */
package com.alvaria.applock.fragments;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alvaria.applock.AppConstants;
import com.alvaria.applock.AppListAdapter;
import com.alvaria.applock.AppLockDatabase;
import com.alvaria.applock.LockedApp;
import com.alvaria.applock.MainActivity;

import java.util.ArrayList;

class AppsPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Kept for its context and because LoadAppsTask is an inner class, which needs an enclosing
     * fragment instance to be created.
     */
    final AllAppsFragment fragment;
    AppsPageChangeListener(AllAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        if(position==0) {
            if(AppConstants.allAppsChanged) {
                // The flag is cleared as soon as the task starts, not when it finishes; the list
                // fills in later on the UI thread.
                fragment.new LoadAppsTask(fragment.getContext()).execute();
                AppConstants.allAppsChanged=false;
            }
        }
        else if(position==1 ) {
            if(AppConstants.lockedAppsChanged) {
                // The old list is emptied, then the field is replaced by a fresh list from the
                // database. The adapter is rebuilt so the list view binds to the new object.
                LockedAppsFragment.lockedApps.clear();
                AppLockDatabase db = new AppLockDatabase(fragment.getContext());
                db.open();
                LockedAppsFragment.lockedApps = (ArrayList<LockedApp>) db.getLockedApps();
                db.close();
                // A non-empty result shows the list with a new adapter; an empty one hides the
                // list and shows the empty text. Both views are set each time because an earlier
                // refresh may have hidden either one.
                if (LockedAppsFragment.lockedApps.size() > 0) {
                    LockedAppsFragment.emptyText.setVisibility(View.GONE);
                    LockedAppsFragment.listView.setVisibility(View.VISIBLE);
                    LockedAppsFragment.adapter = new AppListAdapter(LockedAppsFragment.lockedApps, fragment.getContext());
                    LockedAppsFragment.listView.setAdapter(LockedAppsFragment.adapter);
                } else {
                    LockedAppsFragment.listView.setVisibility(View.GONE);
                    LockedAppsFragment.emptyText.setVisibility(View.VISIBLE);

                }
                AppConstants.lockedAppsChanged=false;
            }
        }

       else  if(position==2) {
            if(AppConstants.themeChanged) {
                // Falls back to AppConstants.themeColor when no theme was ever saved. The string
                // must be in a form Color.parseColor accepts, or parseColor throws
                // IllegalArgumentException.
                String theme = MainActivity.prefs.getString("THEME_COLOR", AppConstants.themeColor);
                SpecialAppFragment.wifiLayout.setBackgroundColor(Color.parseColor(theme));
                SpecialAppFragment.bluetoothLayout.setBackgroundColor(Color.parseColor(theme));
                SpecialAppFragment.incomingLayout.setBackgroundColor(Color.parseColor(theme));
                SpecialAppFragment.wifiText.setTextColor(Color.parseColor(theme));
                SpecialAppFragment.bluetoothText.setTextColor(Color.parseColor(theme));
                SpecialAppFragment.incomingText.setTextColor(Color.parseColor(theme));

                // Each of the three locks reads its own prefs flag, default false. Locked shows
                // its label and a theme-tinted lock icon; unlocked hides the label and shows a
                // gray unlock icon.
                if (MainActivity.prefs.getBoolean("IS_WIFI_LOCKED", false)) {
                    SpecialAppFragment.wifiText.setVisibility(View.VISIBLE);
                    SpecialAppFragment.wifiIcon.setImageDrawable(MainActivity.lockAppsIcon);
                    SpecialAppFragment.wifiIcon.setColorFilter(Color.parseColor(theme));
                } else {
                    SpecialAppFragment.wifiText.setVisibility(View.GONE);
                    SpecialAppFragment.wifiIcon.setImageDrawable(MainActivity.unlockIcon);
                    SpecialAppFragment.wifiIcon.setColorFilter(Color.GRAY);
                }

                if (MainActivity.prefs.getBoolean("IS_BLUETOOTH_LOCKED", false)) {
                    SpecialAppFragment.bluetoothText.setVisibility(View.VISIBLE);
                    SpecialAppFragment.bluetoothIcon.setImageDrawable(MainActivity.lockAppsIcon);
                    SpecialAppFragment.bluetoothIcon.setColorFilter(Color.parseColor(theme));
                } else {
                    SpecialAppFragment.bluetoothText.setVisibility(View.GONE);
                    SpecialAppFragment.bluetoothIcon.setImageDrawable(MainActivity.unlockIcon);
                    SpecialAppFragment.bluetoothIcon.setColorFilter(Color.GRAY);
                }

                if (MainActivity.prefs.getBoolean("IS_INCOMING_LOCKED", false)) {
                    SpecialAppFragment.incomingText.setVisibility(View.VISIBLE);
                    SpecialAppFragment.incomingIcon.setImageDrawable(MainActivity.lockAppsIcon);
                    SpecialAppFragment.incomingIcon.setColorFilter(Color.parseColor(theme));
                } else {
                    SpecialAppFragment.incomingText.setVisibility(View.GONE);
                    SpecialAppFragment.incomingIcon.setImageDrawable(MainActivity.unlockIcon);
                    SpecialAppFragment.incomingIcon.setColorFilter(Color.GRAY);
                }
            // Cleared only after every view on the page has been updated.
            AppConstants.themeChanged=false;
            }
        }

    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
