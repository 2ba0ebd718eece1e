/*
 * Click handler for a lock icon in AppListAdapter: when the row's app has status 1, it stores
 * status 0 in AppLockDatabase, removes the row, sets AppConstants.allAppsChanged and shows a
 * toast; any other status does nothing.
 */
package com.alvaria.applock;

import android.view.View;
import android.widget.Toast;

import com.alvaria.applock.fragments.LockedAppsFragment;

class AppUnlockListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final int position;

    AppUnlockListener(AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Unlock a locked app and drop it from the list
        int index = (Integer) v.getTag();
        if (adapter.apps.get(index).getLockStatus() == 1) {
            AppLockDatabase db = new AppLockDatabase(adapter.context);
            db.open();
            db.setAppLocked(adapter.apps.get(index).getPackageName(), 0);
            db.close();
            // Removes by the captured position while the lines above use the tag index; getView
            // sets both to the same row.
            adapter.apps.remove(position);
            adapter.notifyDataSetChanged();
            AppConstants.allAppsChanged = true;
            // An emptied list can only come from removing index 0, so this swaps
            // LockedAppsFragment's static list for its empty text.
            if (position == 0) {
                if (adapter.apps.size() == 0) {
                    LockedAppsFragment.listView.setVisibility(View.GONE);
                    LockedAppsFragment.emptyText.setVisibility(View.VISIBLE);
                }
            }
            Toast.makeText(adapter.context, "App unlocked", Toast.LENGTH_LONG).show();

        }
    }
}
