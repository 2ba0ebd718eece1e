/*
 * Second pager page; it lists locked apps read from AppLockDatabase, or shows an empty-state text
 * when there are none. The list view, adapter, empty text and app list are static so that
 * AppsPageChangeListener can reload and rebind them when lockedAppsChanged is set.
 */
package com.alvaria.applock.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvaria.applock.AppListAdapter;
import com.alvaria.applock.AppLockDatabase;
import com.alvaria.applock.AppLockUtils;
import com.alvaria.applock.LockedApp;
import com.alvaria.applock.R;

import java.util.ArrayList;

public class LockedAppsFragment extends Fragment {
    public static LockedAppsFragment newInstance(String text) {
        LockedAppsFragment f = new LockedAppsFragment();
        Bundle b = new Bundle();
        b.putString("this_is_a_constant", text);
        f.setArguments(b);
        return f;

    }
    public static ListView listView;
    public static AppListAdapter adapter;
    public static TextView emptyText;
    /**
     * Starts as an empty list, so the page listener's clear() works even before onCreateView has
     * replaced it.
     */
    public static ArrayList<LockedApp> lockedApps =new ArrayList<>();
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AppLockUtils.promptRateUsIfDue();
            AppLockUtils.countLaunchAndShowAd();
            // running the code only when this Fragment is visible to user
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.locked_apps_frag, container, false);
        AppLockDatabase db = new AppLockDatabase(getContext());
        db.open();
        // The cast needs getLockedApps to return an ArrayList at runtime; any other List type
        // would throw ClassCastException.
        lockedApps= (ArrayList<LockedApp>) db.getLockedApps();
        db.close();
        emptyText=(TextView)v.findViewById(R.id.textView2);
        listView=(ListView) v.findViewById(R.id.listLockedApp);
        // Only the empty case changes visibility; when apps exist, the visibility from the layout
        // file is left as it is.
        if(lockedApps.size()>0) {
            adapter =new AppListAdapter(lockedApps,getContext());
            listView.setAdapter(adapter);
        }
        else {
            listView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
        return v;
    }
}
