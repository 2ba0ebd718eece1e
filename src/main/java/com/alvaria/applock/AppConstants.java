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

	public static boolean isAdsDisabled=false;
	public static boolean isRatingShown=false;
	public static boolean isPremium=false;
	
	public static String firstTimeKey = "IS_FIRST_TIME_INITIALIZATION";
	public static String adsCountKey = "ADS_COUNT_VALUE_KEY";
	public static String ratingDoneKey = "IS_RATING_DONE";
	public static String raterRunningIndexKey = "APP_RATER_RUNNING_INDEX";
	public static String raterTargetIndexKey = "APP_RATER_TARGET_INDEX";
	public static String storeVersionCodeKey = "APP_STORE_VERSION_CODE";
}
