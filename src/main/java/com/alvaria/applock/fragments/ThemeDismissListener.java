/*
 * Applies the saved theme colour to the main activity each time the theme dialog is dismissed: to
 * the status bar where the platform supports it, to the settings tab's label and icon, and to the
 * tab indicator. THEME_COLOR is read fresh from prefs, so a dismissal without a pick reapplies the
 * current colour.
 */
package com.alvaria.applock.fragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvaria.applock.AppConstants;
import com.alvaria.applock.MainActivity;
import com.alvaria.applock.R;

class ThemeDismissListener implements DialogInterface.OnDismissListener {
    final SettingsFragment fragment;

    ThemeDismissListener(SettingsFragment fragment) {
         this.fragment = fragment;
    }

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        String theme=MainActivity.prefs.getString("THEME_COLOR", AppConstants.themeColor);

                        // Window.setStatusBarColor exists only from API 21 (Lollipop), so older
                        // devices skip the status bar.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            fragment.getActivity().getWindow().setStatusBarColor(Color.parseColor(theme));
                        }
                        ((TextView) MainActivity.settingsTab.findViewById(R.id.tabtext)).setTextColor(Color.parseColor(theme));
                        ((ImageView)MainActivity.settingsTab.findViewById(R.id.icon)).setColorFilter(Color.parseColor(theme));
                        // Only the tabs and status bar change here; page 2 picks up the colour
                        // separately, through themeChanged in AppsPageChangeListener.
                        MainActivity.tabLayout.setSelectedTabIndicatorColor(Color.parseColor(theme));
                    }
                }
