package com.alvaria.applock;

/**
 * Shared flags and preference key names. The flags are static fields, so they revert to these
 * values when the process restarts.
 */
public class AppConstants
{
	/**
	 * Fallback when no THEME_COLOR preference has been saved.
	 */
	public static String themeColor="#007AFF";

	/**
	 * Raised when a lock, an unlock or a theme pick changes what the all-apps, locked-apps or
	 * Wi-Fi/Bluetooth/call page shows; AppsPageChangeListener reloads that page when it is next
	 * selected and clears its flag.
	 */
	public static boolean allAppsChanged=false;
	public static boolean lockedAppsChanged=false;
	public static boolean themeChanged=false;
	
	public static String firstTimeKey = "IS_FIRST_TIME_INITIALIZATION";
	public static String adsCountKey = "ADS_COUNT_VALUE_KEY";
	public static String ratingDoneKey = "IS_RATING_DONE";
	public static String raterRunningIndexKey = "APP_RATER_RUNNING_INDEX";
	public static String raterTargetIndexKey = "APP_RATER_TARGET_INDEX";
	public static String storeVersionCodeKey = "APP_STORE_VERSION_CODE";
}
