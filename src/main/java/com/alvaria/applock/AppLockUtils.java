/*
 * Static helpers for interstitial ad pacing, rate-prompt pacing, building the sorted list of
 * launchable apps with their lock state, and looking up icons and labels by package name. The ad
 * and rate helpers work through static fields on MainActivity (prefs, context, adInterstitial), so
 * MainActivity must set those before any of these helpers runs. Both counters live in
 * SharedPreferences, so pacing carries across launches.
 */
package com.alvaria.applock;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppLockUtils {
	public static final Comparator<InstalledApp> labelComparator = new AppLabelComparator();
	

	/**
	 * A missing count defaults to 5, so the first call already tries to show an ad. Below 5, each
	 * call only adds one. At 5 or more, an ad is requested and then shown if one is loaded. Only a
	 * shown ad resets the count to 1, so after a reset the fifth later call tries again
	 * (1→2→3→4→5, then show).
	 */
	public static void countLaunchAndShowAd() {
		int appLaunchCount =MainActivity. prefs.getInt(AppConstants.adsCountKey, 5);
		if (appLaunchCount >=5) {

			// The interstitial object is created once and kept; later calls only request a new ad
			// for it.
			if (MainActivity.adInterstitial == null)
				loadInterstitialAd();
			loadAdRequest();
			showInterstitialAd();
		} else {
			appLaunchCount = appLaunchCount + 1;
			MainActivity.prefs.edit().putInt(AppConstants.adsCountKey, appLaunchCount).apply();
		}
	}

	/**
	 * Builds the interstitial on MainActivity.context and attaches InterstitialAdListener, which
	 * requests another ad each time the shown one is closed.
	 */
	public static void loadInterstitialAd() {
		MainActivity.adInterstitial = new InterstitialAd(MainActivity.context);
		MainActivity.adInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		MainActivity.adInterstitial.setAdListener(new InterstitialAdListener());
	}

	/**
	 * If no ad has finished loading, nothing is shown and the launch count stays at its current
	 * value.
	 */
	public static void showInterstitialAd() {
		if (MainActivity.adInterstitial.isLoaded()) {
			MainActivity.adInterstitial.show();
			MainActivity.prefs.edit().putInt(AppConstants.adsCountKey,1).apply();
		}
	}

	/**
	 * adInterstitial must already exist, which loadInterstitialAd ensures.
	 */
	static void loadAdRequest() {
		AdRequest adRequest = new AdRequest.Builder().build();
		MainActivity.adInterstitial.loadAd(adRequest);
	}

	/**
	 * Returns this package's versionCode, or 0 when the package lookup fails.
	 */
	public static int getAppVersionCode(Context context) {
		int code = 0;
		try {
			code = context.getPackageManager().getPackageInfo("com.alvaria.applock", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return code;
	}
	/**
	 * When unset, the running index starts at 1 and the target at 2, so the first call only raises
	 * the index to 2 and the second call shows the dialog. Showing resets the index to 0 with a
	 * target of 4, so the dialog comes back on the fifth call after that (0→1→2→3→4, then show).
	 * Once ratingDoneKey is true, nothing happens.
	 */
	public static void promptRateUsIfDue() {
		if (!MainActivity.prefs.getBoolean(AppConstants.ratingDoneKey, false)) {
			int reminderCount = MainActivity.prefs.getInt(AppConstants.raterRunningIndexKey, 1);
			int threshold =MainActivity. prefs.getInt(AppConstants.raterTargetIndexKey, 2);
			if (reminderCount >= threshold) {
				setRatePromptState(0, 4, MainActivity.prefs);
				RateUsDialog.showRateDialog(MainActivity.context, MainActivity.prefs);
			} else {
				reminderCount++;
				setRatePromptState(reminderCount, 0, MainActivity.prefs);
			}
		}
	}
	// stateCode: 0 stores the counter, 1/2/4 reset it with a new target, 3 marks rating as done
	public static void setRatePromptState(int value, int stateCode, SharedPreferences preferences) {
		// value is read only for stateCode 0. Example: code 1 (Remind later) sets target 8 and
		// index 0, so the prompt waits until the ninth later check. Codes outside 0–4 change
		// nothing.
		if (stateCode == 0) {
			preferences.edit().putInt(AppConstants.raterRunningIndexKey, value).apply();
		} else if (stateCode ==1) {
			preferences.edit().putInt(AppConstants.raterTargetIndexKey, 8).apply();
			preferences.edit().putInt(AppConstants.raterRunningIndexKey, 0).apply();
		} else if (stateCode == 2) {
			preferences.edit().putInt(AppConstants.raterTargetIndexKey, 15).apply();
			preferences.edit().putInt(AppConstants.raterRunningIndexKey, 0).apply();
		} else if (stateCode == 3) {
			preferences.edit().putBoolean(AppConstants.ratingDoneKey, true).apply();
		} else if (stateCode ==4) {
			preferences.edit().putInt(AppConstants.raterTargetIndexKey, 4).apply();
			preferences.edit().putInt(AppConstants.raterRunningIndexKey, 0).apply();
		}
	}

	/**
	 * Keeps only packages that have a launch intent. For each one it loads the label and icon and
	 * marks it locked if its package name appears in the locked-apps table. The result is sorted
	 * by label. A null list from the package manager is treated as empty.
	 */
	public static ArrayList<InstalledApp> getInstalledLaunchableApps(Context context) {
		List<ApplicationInfo> installedApps = context.getPackageManager().getInstalledApplications(0);
		if (installedApps == null) {
			installedApps = new ArrayList<>();
		}
		final ArrayList<InstalledApp> targetApps = new ArrayList<>(installedApps.size());
		
		for (ApplicationInfo rawApp : installedApps) {
			if (context.getPackageManager().getLaunchIntentForPackage(rawApp.packageName) != null) {
				final InstalledApp appEntry = new InstalledApp(context, rawApp);
				appEntry.loadLabel();
				appEntry.loadIcon();
				ArrayList<LockedApp>	 lockAppArray;
				// The locked-apps list is read again from the database for each launchable app
				// inside this loop.
				AppLockDatabase openHelper = new AppLockDatabase(context);
				openHelper.open();
				lockAppArray  = (ArrayList<LockedApp>)openHelper.getLockedApps();
				openHelper.close();
				
				// If the table is empty, every entry is set unlocked. Otherwise locked keeps its
				// default of false unless a package name matches.
				if(lockAppArray.size()>0) {
					for(int i=0;i<lockAppArray.size();i++) {
						if(appEntry.getPackageName().equals(lockAppArray.get(i).getPackageName())) {
							appEntry.setLocked(true);
						}
					}
				}
				else {
					appEntry.setLocked(false);
				}

				targetApps.add(appEntry);
			}
		}
		Collections.sort(targetApps, labelComparator);
		return targetApps;
	}
	
	/**
	 * Any lookup failure counts as not installed. The returned package info is not used; only
	 * whether the call throws matters.
	 */
	public static boolean isPackageInstalled(String packagename, Context context) {
	    PackageManager pm = context.getPackageManager();
	    boolean installed = false;
	    try {
	       pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
	       installed = true;
	    } catch (PackageManager.NameNotFoundException e) {
	       installed = false;
	    }
	    return installed;
	}
	
	public static void loadAppIcon(Context context,ImageView image,String packageName){
		String[] packageNamesCollection = packageName.split("\\|");
		if(packageNamesCollection.length>1){
			for(int i=0;i<packageNamesCollection.length;i++){
				if(isPackageInstalled(packageNamesCollection[i], context)){
					packageName = packageNamesCollection[i];
					break;
				}
			}
		}
		String uri = "@drawable/"+packageName.replace(".", "_").toLowerCase();
        int imageResource = context.getResources().getIdentifier(uri, null, context.getPackageName());
        // getIdentifier returns 0 when no drawable with that name is bundled.
        if(imageResource==0){
        	try {
        		// A '|' is still present only when none of the listed packages is installed. In
        		// that case only the first name's bundled drawable is tried, and the image is left
        		// untouched if it has none.
        		if(packageName.contains("|")){
        			uri = "@drawable/"+packageName.split("\\|")[0].replace(".", "_").toLowerCase();
        			imageResource = context.getResources().getIdentifier(uri, null, context.getPackageName());
        			if(imageResource!=0){
                  	  image.setImageResource(imageResource);
                    }
        		}else{
        			image.setImageDrawable(context.getPackageManager().getApplicationIcon(packageName));
        		}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				 // imageResource is always 0 here, because this branch runs only after the first
				 // lookup found nothing.
				 image.setImageResource(imageResource);
			}
        }else{
      	  image.setImageResource(imageResource);
        }
	}


	/**
	 * Returns the package's user-visible label, or "Unknown" when the package is not found.
	 */
	public static String getAppLabel(String packageName,Context context) {
		String applicationName="Unknown";
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, 0);
			applicationName= context.getPackageManager().getApplicationLabel(ai).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return applicationName;
	}
}
