/*
 * Click handler for one row of the folder apps list that flips the row's app between locked and
 * unlocked. It updates the row's icon, tint and lock label, the in-memory item and the package's
 * database flag, then raises AppConstants.lockedAppsChanged so other code can tell the locked set
 * changed.
 */
package com.alvaria.applock;

import android.graphics.Color;
import android.view.View;

class AppLockToggleListener implements View.OnClickListener {
	final FolderAppsAdapter adapter;

	private final String activeColor;
	private final FolderAppsAdapter.FolderViewHolder holder;

	AppLockToggleListener(final FolderAppsAdapter adapter,final FolderAppsAdapter.FolderViewHolder holder,String activeColor) {
		this.adapter = adapter;
		this.holder = holder;
		this.activeColor = activeColor;
	}

	@Override
	public void onClick(View view) {
		// The clicked view must carry its adapter position as an Integer tag; a missing or
		// non-Integer tag makes this line throw.
		int position = (Integer) view.getTag();

		if (adapter.items.get(position).isLocked()) {
			holder.lockIconView.setImageDrawable(MainActivity.unlockIcon);
			holder.lockIconView.setColorFilter(Color.GRAY);
			adapter.items.get(position).setLocked(false);
			holder.lockLabel.setVisibility(View.GONE);

			// A fresh database helper is opened and closed for each click; 0 stores the package as
			// unlocked here, and 1 in the other branch stores it as locked.
			AppLockDatabase openHelper = new AppLockDatabase(adapter.context);
			openHelper.open();
			openHelper.setAppLocked(adapter.items.get(position).getPackageName(), 0);
			openHelper.close();
			AppConstants.lockedAppsChanged = true;

		} else {
			holder.lockIconView.setImageDrawable(MainActivity.lockAppsIcon);
			holder.lockIconView.setColorFilter(Color.parseColor(activeColor));
			holder.lockLabel.setVisibility(View.VISIBLE);
			holder.lockLabel.setTextColor(Color.parseColor(activeColor));
			adapter.items.get(position).setLocked(true);

			AppLockDatabase openHelper = new AppLockDatabase(adapter.context);
			openHelper.open();
			openHelper.setAppLocked(adapter.items.get(position).getPackageName(), 1);
			openHelper.close();
			AppConstants.lockedAppsChanged = true;
		}
	}
}
