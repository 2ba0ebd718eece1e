/*
 * Shows three lock toggles, for Wi-Fi, Bluetooth and incoming calls, and keeps each toggle's state
 * in MainActivity.prefs under IS_WIFI_LOCKED, IS_BLUETOOTH_LOCKED and IS_INCOMING_LOCKED.
 * onCreateView tints the views with the stored THEME_COLOR. It then reads each flag and picks one
 * of two looks: locked (status text visible, lock drawable, theme tint) or unlocked (text gone,
 * unlock drawable, gray tint). onClick flips one toggle per tap, reads the current state from the
 * status text's visibility and writes the new flag back. The views sit in static fields, so they
 * always point at the views from the most recent onCreateView.
 */
package com.alvaria.applock.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvaria.applock.AppConstants;
import com.alvaria.applock.AppLockUtils;
import com.alvaria.applock.MainActivity;
import com.alvaria.applock.R;

public class SpecialAppFragment extends Fragment implements View.OnClickListener {

    TextView wifiLabel;
    String themeColor;
    /**
     * Static, so every instance of this fragment shares them; each onCreateView overwrites them,
     * and onClick matches the tapped view against them by reference, so only the newest inflated
     * icons are recognised.
     */
    public static ImageView wifiIcon, bluetoothIcon;
    public static ImageView incomingIcon;
    public static FrameLayout wifiLayout, bluetoothLayout, incomingLayout;
    public static TextView wifiText,  bluetoothText;
    public static TextView incomingText;
    TextView bluetoothLabel;
    TextView incomingLabel;

    /**
     * The text is stored under the "this_is_a_constant" argument key; nothing in this class reads
     * that argument back.
     */
    public static SpecialAppFragment newInstance(String text) {

        SpecialAppFragment f = new SpecialAppFragment();
        Bundle b = new Bundle();
        b.putString("this_is_a_constant", text);
        f.setArguments(b);

        return f;
    }

    /**
     * Runs the rate prompt and the launch-counting ad step each time this page becomes visible to
     * the user; a hint of false only reaches super.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            AppLockUtils.promptRateUsIfDue();
            AppLockUtils.countLaunchAndShowAd();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.special_app_frag, container, false);

        // Falls back to AppConstants.themeColor when no theme is stored; the value must be a
        // string Color.parseColor accepts, such as "#RRGGBB", or every parseColor call below
        // throws IllegalArgumentException.
        themeColor = MainActivity.prefs.getString("THEME_COLOR", AppConstants.themeColor);

        wifiLayout = (FrameLayout) view.findViewById(R.id.imgBackLayWifi);
        bluetoothLayout = (FrameLayout) view.findViewById(R.id.imgBackLayBluetooth);
        incomingLayout = (FrameLayout) view.findViewById(R.id.imgBackLayIncoming);

        wifiLayout.setBackgroundColor(Color.parseColor(themeColor));
        bluetoothLayout.setBackgroundColor(Color.parseColor(themeColor));
        incomingLayout.setBackgroundColor(Color.parseColor(themeColor));


        wifiLabel = (TextView) view.findViewById(R.id.appfolder_name_tv);
        bluetoothLabel = (TextView) view.findViewById(R.id.bluetoothTv);
        incomingLabel = (TextView) view.findViewById(R.id.incomingTv);

        wifiText = (TextView) view.findViewById(R.id.tVLockUnlockWifi);
        bluetoothText = (TextView) view.findViewById(R.id.tVLockUnlockBluetooth);
        incomingText = (TextView) view.findViewById(R.id.tVLockUnlockIncoming);


        wifiText.setTextColor(Color.parseColor(themeColor));
        bluetoothText.setTextColor(Color.parseColor(themeColor));
        incomingText.setTextColor(Color.parseColor(themeColor));

        wifiIcon = (ImageView) view.findViewById(R.id.lock_unlock_img_Wifi);
        bluetoothIcon = (ImageView) view.findViewById(R.id.lock_unlock_img1);
        incomingIcon = (ImageView) view.findViewById(R.id.lock_unlock_img4);


        wifiIcon.setOnClickListener(this);
        bluetoothIcon.setOnClickListener(this);
        incomingIcon.setOnClickListener(this);

        // A missing key counts as unlocked. The status text visibility set here is what onClick
        // later reads as the current state, so the initial look and the stored flag must agree.
        if (MainActivity.prefs.getBoolean("IS_WIFI_LOCKED", false)) {
            // lock
            wifiText.setVisibility(View.VISIBLE);
            wifiIcon.setImageDrawable(MainActivity.lockAppsIcon);
            wifiIcon.setColorFilter(Color.parseColor(themeColor));

        } else {
            // unlock
            wifiText.setVisibility(View.GONE);
            wifiIcon.setImageDrawable(MainActivity.unlockIcon);
            wifiIcon.setColorFilter(Color.GRAY);
        }


        if (MainActivity.prefs.getBoolean("IS_BLUETOOTH_LOCKED", false)) {
            bluetoothText.setVisibility(View.VISIBLE);
            bluetoothIcon.setImageDrawable(MainActivity.lockAppsIcon);
            bluetoothIcon.setColorFilter(Color.parseColor(themeColor));

        } else {
            bluetoothText.setVisibility(View.GONE);
            bluetoothIcon.setImageDrawable(MainActivity.unlockIcon);
            bluetoothIcon.setColorFilter(Color.GRAY);
        }

        if (MainActivity.prefs.getBoolean("IS_INCOMING_LOCKED", false)) {
            // lock
            incomingText.setVisibility(View.VISIBLE);
            incomingIcon.setImageDrawable(MainActivity.lockAppsIcon);
            incomingIcon.setColorFilter(Color.parseColor(themeColor));

        } else {
            // unlock
            incomingText.setVisibility(View.GONE);
            incomingIcon.setImageDrawable(MainActivity.unlockIcon);
            incomingIcon.setColorFilter(Color.GRAY);
        }
        return view;
    }


    @Override
    public void onClick(View view) {
        // A visible status text means "locked", so a tap on a locked toggle unlocks it and the
        // reverse. apply() changes the in-memory preference at once and writes to disk in the
        // background.
        if (view == wifiIcon) {
            if (wifiText.getVisibility() == View.VISIBLE) {
                //unlock
                wifiText.setVisibility(View.GONE);
                MainActivity.prefs.edit().putBoolean("IS_WIFI_LOCKED", false).apply();
                wifiIcon.setImageDrawable(MainActivity.unlockIcon);
                wifiIcon.setColorFilter(Color.GRAY);


            } else {
                //lock
                wifiText.setVisibility(View.VISIBLE);
                MainActivity.prefs.edit().putBoolean("IS_WIFI_LOCKED", true).apply();
                wifiIcon.setImageDrawable(MainActivity.lockAppsIcon);
                // Uses the themeColor field read in the last onCreateView, so a theme changed
                // since then is not picked up until the view is recreated.
                wifiIcon.setColorFilter(Color.parseColor(themeColor));
            }
        } else if (view == bluetoothIcon) {
            if (bluetoothText.getVisibility() == View.VISIBLE) {
                //unlock
                bluetoothText.setVisibility(View.GONE);
                MainActivity.prefs.edit().putBoolean("IS_BLUETOOTH_LOCKED", false).apply();
                bluetoothIcon.setImageDrawable(MainActivity.unlockIcon);
                bluetoothIcon.setColorFilter(Color.GRAY);


            } else {
                //lock
                bluetoothText.setVisibility(View.VISIBLE);
                MainActivity.prefs.edit().putBoolean("IS_BLUETOOTH_LOCKED", true).apply();
                bluetoothIcon.setImageDrawable(MainActivity.lockAppsIcon);
                bluetoothIcon.setColorFilter(Color.parseColor(themeColor));
            }
        }else if (view == incomingIcon) {
            if (incomingText.getVisibility() == View.VISIBLE) {
                //unlock
                incomingText.setVisibility(View.GONE);
                MainActivity.prefs.edit().putBoolean("IS_INCOMING_LOCKED", false).apply();
                incomingIcon.setImageDrawable(MainActivity.unlockIcon);
                incomingIcon.setColorFilter(Color.GRAY);


            } else {
                //lock
                incomingText.setVisibility(View.VISIBLE);
                MainActivity.prefs.edit().putBoolean("IS_INCOMING_LOCKED", true).apply();
                incomingIcon.setImageDrawable(MainActivity.lockAppsIcon);
                incomingIcon.setColorFilter(Color.parseColor(themeColor));
            }
        }
    }
}
