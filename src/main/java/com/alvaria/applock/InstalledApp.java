/*
 * Wraps one ApplicationInfo with a lazily loaded label and icon, plus a locked flag used by the
 * app list. loadLabel must run before getLabel or label sorting, since label stays null until
 * then, and it also sets the section letter. The APK file at sourceDir is checked first, so an app
 * whose file is gone gets its package name as label and the platform default icon.
 */
package com.alvaria.applock;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.Locale;

public class InstalledApp
{
	private final Context context;
	private Drawable icon;
	private String label;
	private String cachedName;
	private final ApplicationInfo appInfo;
	private final File sourceFile;
	private boolean labelLoaded;
	private boolean iconLoaded;
	private String sectionLetter;
	private boolean locked;

	public boolean isLocked() {
		return locked;
	}


	public void setLocked(boolean locked) {
		this.locked = locked;
	}


	public InstalledApp(final Context context, final ApplicationInfo info)
	{
		this.context = context;
		
		if(info != null){
			appInfo = info;
			sourceFile = new File(info.sourceDir);
		}
		else{
			appInfo = null;
			sourceFile = null;

		}
	}

	public ApplicationInfo getAppInfo() {
		return appInfo;
	}
	
	public String getPackageName()
	{
		return getAppInfo().packageName;
	}

	public String getLabel()
	{
		return label;
	}
	
	/**
	 * On the first call, the icon comes from the package manager if the APK file exists, otherwise
	 * from the platform default. On later calls, it is reloaded from the package manager only
	 * while iconLoaded is false and the file exists; iconLoaded is then set, so that reload
	 * happens at most once.
	 */
	public void loadIcon()
	{
		if (icon == null)
		{
			if (sourceFile != null && sourceFile.exists())
			{
				if (appInfo != null)
				{
					icon = appInfo.loadIcon(context.getPackageManager());
				}
			}
			else
			{
				iconLoaded = false;
				icon = context.getResources()
				               .getDrawable(android.R.drawable.sym_def_app_icon);
			}
		}
		else
		{
			if (!iconLoaded && sourceFile != null && sourceFile.exists())
			{
				iconLoaded = true;
				if (appInfo != null)
				{
					icon = appInfo.loadIcon(context.getPackageManager());
				}
			}
		}
	}

	/**
	 * Returns early only when a label is already set and came from the package manager. A fallback
	 * label from a missing APK is recomputed on every call.
	 */
	public void loadLabel()
	{
		if (label == null && cachedName == null)
		{
		}
		else if (labelLoaded)
		{
			return;
		}
		
		if (sourceFile != null && !sourceFile.exists())
		{
			labelLoaded = false;
			if (appInfo != null)
			{
				label = appInfo.packageName;
			}
		}
		else
		{
			labelLoaded = true;
			CharSequence appLabel = null;
			if (appInfo != null)
			{
				appLabel = appInfo.loadLabel(context.getPackageManager());
			}
			// If the package manager gives no label, the package name is used instead.
			label = appLabel != null ? appLabel.toString() : appInfo.packageName;
		}
		// The section letter is the label's first character upper-cased. Anything outside A–Z,
		// such as a digit or "É", becomes "#". The label must be non-empty for substring(0, 1) to
		// succeed.
		String letter = label.substring(0, 1).toUpperCase(Locale.ROOT);
		if(letter.matches("[A-Z]"))
		{
			setSectionLetter(letter.toUpperCase());
		}
		else
		{
			setSectionLetter("#");
		}
	}

	public void setSectionLetter(String sectionLetter) {
		this.sectionLetter = sectionLetter;
	}

}
