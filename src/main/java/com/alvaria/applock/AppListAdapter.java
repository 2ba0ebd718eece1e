/*
 * Binds a list of LockedApp rows into listitem_folder_apps views, recycling views through
 * AppViewHolder. Each bind reads the theme color from MainActivity.prefs and shows the label and
 * icon that AppLockUtils resolves from the package name. It then draws a lock or unlock icon,
 * taken from MainActivity's static drawables, according to lock status. The lock icon carries its
 * row index as a tag and gets an AppUnlockListener, which edits apps directly and calls
 * notifyDataSetChanged, so the list is held by reference, not copied.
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

public class AppListAdapter extends BaseAdapter {
    /**
     * Held by reference, so removals made by AppUnlockListener are seen by whoever passed the list
     * in.
     */
    ArrayList<LockedApp> apps;
    Context context;


    public AppListAdapter(ArrayList<LockedApp> list, Context context) {
        this.apps = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index boxed as an Integer, not the LockedApp at that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AppViewHolder holder;

        // Read on every bind, so a theme change shows on the next redraw; a stored value
        // Color.parseColor rejects throws inside the try below, leaving the row partly bound.
        String currentColor = MainActivity.prefs.getString("THEME_COLOR", AppConstants.themeColor);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_folder_apps, null);
            holder = new AppViewHolder();
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.listItemFolder);
            holder.nameView = (TextView) convertView.findViewById(R.id.appfolder_name_tv);
            holder.iconView = (ImageView) convertView.findViewById(R.id.allappfolder_icon_iv);
            holder.lockLabel = (TextView)convertView.findViewById(R.id.tVLockUnlock);
            holder.backgroundView = (FrameLayout) convertView.findViewById(R.id.allappsFolderframe);

            holder.lockIconView = (ImageView) convertView
                    .findViewById(R.id.lock_unlock_img);

            // The holder goes in the untagged slot so the else branch can cast it back; the keyed
            // tags expose the name and lock views separately.
            convertView.setTag(holder);
            convertView.setTag(R.id.label, holder.nameView);
            convertView.setTag(R.id.check, holder.lockIconView);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }

        try {
            holder.nameView.setSingleLine(true);
            holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
            holder.nameView.setText(AppLockUtils.getAppLabel(apps.get(position).getPackageName(), context));
            // Rewritten on every bind because recycled views move between rows; AppUnlockListener
            // reads this tag as the index it checks and unlocks.
            holder.lockIconView.setTag(position);

            if (apps.get(position).getLockStatus() == 1) {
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
            AppLockUtils.loadAppIcon(context, holder.iconView, apps.get(position).getPackageName());
            // A new listener per bind keeps its captured position equal to the tag set above.
            holder.lockIconView.setOnClickListener(new AppUnlockListener(this, position));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

        return convertView;

    }


    static class AppViewHolder {
        ImageView iconView;
        TextView nameView;
        LinearLayout rootLayout;
        ImageView lockIconView;
        FrameLayout backgroundView;
        TextView lockLabel;
    }
}
