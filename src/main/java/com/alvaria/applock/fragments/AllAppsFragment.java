/*
 * Fragment for the first pager page; it shows a list plus a loading label and spinner, then fills
 * the list from a background task. LoadAppsTask fetches launchable apps into the static apps list
 * on a worker thread. Back on the UI thread, it wraps them in a FolderAppsAdapter and swaps the
 * spinner for the list. onCreateView also installs an AppsPageChangeListener on MainActivity's
 * pager, which reruns the task when AppConstants.allAppsChanged is set.
 */
package com.alvaria.applock.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvaria.applock.AppLockUtils;
import com.alvaria.applock.FolderAppsAdapter;
import com.alvaria.applock.InstalledApp;
import com.alvaria.applock.MainActivity;
import com.alvaria.applock.R;

import java.util.ArrayList;

public class AllAppsFragment extends Fragment {

    /**
     * The given text goes into the arguments bundle; nothing in this class reads it back.
     */
    public static AllAppsFragment newInstance(String text) {
        AllAppsFragment f = new AllAppsFragment();
        Bundle b = new Bundle();
        b.putString("this_is_a_constant", text);
        f.setArguments(b);
        return f;
    }

    ProgressBar progressBar;
    TextView loadingText;

    // Loads the installed apps off the UI thread
    class LoadAppsTask extends AsyncTask<String, Void, String> {
        Context context;

        public LoadAppsTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            // Loading apps
            apps = AppLockUtils.getInstalledLaunchableApps(context);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Done loading apps
            listView.setVisibility(View.VISIBLE);
            adapter = new FolderAppsAdapter(apps,context,0);
            listView.setAdapter(adapter);
            loadingText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            // No progress is shown while loading
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The AppLockUtils hooks run only when the page becomes visible, not when it is hidden.
        if (isVisibleToUser) {
            AppLockUtils.promptRateUsIfDue();
            AppLockUtils.countLaunchAndShowAd();
            // running the code only when this Fragment is visible to user
        }

    }

    /**
     * These static fields are overwritten on each onCreateView, so they point at the latest view
     * and app list.
     */
    public static ArrayList<InstalledApp> apps;
    public static ListView listView;
    FolderAppsAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.all_apps_frag, container, false);

        listView = (ListView)v.findViewById(R.id.appListView);
        loadingText=(TextView)v.findViewById(R.id.loadingTv);
        progressBar = (ProgressBar)v.findViewById(R.id.progressBar);
        // setOnPageChangeListener keeps a single listener and replaces any earlier one; this
        // listener also drives refreshes of the second and third pages.
        MainActivity.viewPager.setOnPageChangeListener(new AppsPageChangeListener(this));

        // Loading starts on every view creation, whatever the allAppsChanged flag says.
        LoadAppsTask task = new LoadAppsTask(getContext());
        task.execute();

        return v;
    }

}
