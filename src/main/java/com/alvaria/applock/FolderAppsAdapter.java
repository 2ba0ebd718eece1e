/*
 * Binds InstalledApp rows into listitem_folder_apps views, recycling them through
 * FolderViewHolder. In mode 0 each bind reads the theme color, shows the item's stored label,
 * loads its icon by package name and draws the lock or unlock icon from isLocked, tagging that
 * icon with its row index. The icon's AppLockToggleListener is attached once, when a row is
 * inflated, not on every bind.
 */
package com.alvaria.applock;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class FolderAppsAdapter extends BaseAdapter {
	ArrayList<InstalledApp> items;
	Context context;
	/**
	 * Only 0 binds rows; any other value skips inflation and binding, and getView returns
	 * convertView exactly as passed in.
	 */
	int mode;

	public FolderAppsAdapter(ArrayList<InstalledApp> items, Context context,int mode) {
		this.items = items;
		this.context = context;
		this.mode=mode;

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}



	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FolderViewHolder holder;

		if(mode==0) {
			String currentColor=MainActivity.prefs.getString("THEME_COLOR",AppConstants.themeColor);


			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {

				convertView = inflater.inflate(R.layout.listitem_folder_apps, null);
				holder = new FolderViewHolder();
				holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.listItemFolder);

				holder.nameView = (TextView) convertView.findViewById(R.id.appfolder_name_tv);
				holder.iconView = (ImageView) convertView.findViewById(R.id.allappfolder_icon_iv);
				holder.backgroundView = (FrameLayout) convertView.findViewById(R.id.allappsFolderframe);
				holder.lockLabel=(TextView)convertView.findViewById(R.id.tVLockUnlock);

				holder.lockIconView = (ImageView) convertView
						.findViewById(R.id.lock_unlock_img);
				// Created once per inflated row with the holder and the color string read at that
				// moment, and never replaced on rebind, so a later theme change does not reach it.
				holder.lockIconView.setOnClickListener(new AppLockToggleListener(this, holder, currentColor));

				convertView.setTag(holder);
				convertView.setTag(R.id.label, holder.nameView);
				convertView.setTag(R.id.check, holder.lockIconView);
			} else {
				holder = (FolderViewHolder) convertView.getTag();
			}

			try {
				holder.nameView.setSingleLine(true);
				holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
				holder.nameView.setText(items.get(position).getLabel());
				// Refreshed each bind because the listener above stays on this view while it is
				// recycled to other rows; the tag is the current index.
				holder.lockIconView.setTag(position);

				if (items.get(position).isLocked()) {
					holder.lockIconView.setImageDrawable(MainActivity.lockAppsIcon);
					holder.lockIconView.setColorFilter(Color.parseColor(currentColor));
					holder.lockLabel.setVisibility(View.VISIBLE);
					holder.lockLabel.setTextColor(Color.parseColor(currentColor));

				} else {
					holder.lockIconView.setImageDrawable(MainActivity.unlockIcon);
					holder.lockIconView.setColorFilter(Color.GRAY);
					holder.lockLabel.setVisibility(View.GONE);

				}
				holder.backgroundView.setBackgroundColor(Color.parseColor(currentColor));
				AppLockUtils.loadAppIcon(context, holder.iconView, items.get(position).getPackageName());
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}

		}
		return convertView;

	}




	/**
	 * A non-static inner class, so each holder keeps a reference to its adapter.
	 */
	public class FolderViewHolder {
		ImageView iconView;
		TextView nameView;
		LinearLayout rootLayout;
		ImageView lockIconView;
		FrameLayout backgroundView;
		TextView lockLabel;
	}
}
