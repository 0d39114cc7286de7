package com.garvezo.liverugbyontv.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Helper class for manipulating, reading, and storing shared preferences.
 */
public final class SharedPreferencesHelper {

	private static final String LOG_TAG = "SharedPreferencesHelper";

	/**
	 * These key strings are what is stored on the device; renaming one makes its earlier value
	 * unreadable.
	 */
	private static final String PREF_TAB_FEED_KEY = "tabFeed";
	private static final String USER = "user";
	private static final String PASS = "pass";
	private static final String RADIUS="radius";
	private static final String ZOOM="zoom";

	public static final String REMEMBER = "remember";

	/**
	 * Every value in this class lives in this single private preferences file.
	 */
	private static final String PREFS_FILE_NAME = "AppPreferences";
	
		/**
	 * Dialog Ids for dialog creation.
	 */
	public static final int DIALOG_ABOUT = 0;
	public static final int DIALOG_NO_CONNECTION = 1;
	public static final int DIALOG_UPDATE_PROGRESS = 2;
	/**
	 * Same value 0 as DIALOG_ABOUT.
	 */
	public static final int CHANNEL_SUBMENU_GROUP = 0;
	
	

	/**
	 * Retrieve the Google Analytics Profile Id - utilizes metadata in the
	 * Android Manifest.
	 * 
	 * @param ctx Context
	 * @return the Google Analytics Profile Id
	 */
	public static String getGoogleAnalyticsProfileId(Context ctx) {
		String googleAnalyticsProfileId = null;
		try {
			// Null when the package lookup fails or the key is absent.
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			googleAnalyticsProfileId = ai.metaData.getString("GOOGLE_ANALYTICS_PROFILE_ID");
		} catch (PackageManager.NameNotFoundException nnfe) {
			Log.e(LOG_TAG, "", nnfe);
		}
		return googleAnalyticsProfileId;
	}

	/**
	 * Retrieve the Flurry Analytics Api Key - utilizes metadata in the
	 * Android Manifest.
	 * 
	 * @param ctx Context
	 * @return the Flurry Analytics Api Key
	 */
	public static String getFlurryAnalyticsApiKey(Context ctx) {
		String flurryAnalyticsApiKey = null;
		try {
			// Null when the package lookup fails or the key is absent.
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			flurryAnalyticsApiKey = ai.metaData.getString("FLURRY_API_KEY");
		} catch (PackageManager.NameNotFoundException nnfe) {
			Log.e(LOG_TAG, "", nnfe);
		}
		return flurryAnalyticsApiKey;
	}

	/**
	 * Retrieve the Mobclix Application Id - utilizes metadata in the
	 * Android Manifest.
	 * 
	 * @param ctx Context
	 * @return the Mobclix Application Id
	 */
	public static String getMobclixApplicationId(Context ctx) {
		String mobclixApplicationId = null;
		try {
			// Null when the package lookup fails or the key is absent.
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			mobclixApplicationId = ai.metaData.getString("com.mobclix.APPLICATION_ID");
		} catch (PackageManager.NameNotFoundException nnfe) {
			Log.e(LOG_TAG, "", nnfe);
		}
		return mobclixApplicationId;
	}

	/**
	 * Retrieve the splash screen sleep duration from the Android Manifest.
	 * 
	 * @param ctx Context
	 * @return the splash screen sleep duration in milliseconds
	 */
	public static int getSplashDuration(Context ctx) {
		// 2000 ms stays only if the package lookup fails. When metadata exists but lacks the key,
		// Bundle.getInt gives 0.
		int splashScreenDuration = 2000;
		try {
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			splashScreenDuration = ai.metaData.getInt("splash_screen_duration");
		} catch (PackageManager.NameNotFoundException nnfe) {
			Log.e(LOG_TAG, "", nnfe);
		}
		return splashScreenDuration;
	}

	

	/**
	 * Retrieve the version name of the application from the Android Manifest.
	 * 
	 * @param ctx Context
	 * @return the version name of the application
	 */
	public static CharSequence getVersionName(Context ctx) {
		// Empty string when the package lookup fails.
		CharSequence version_name = "";
		try {
			PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			version_name = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException nnfe) {
			Log.e(LOG_TAG, "", nnfe);
		}
		return version_name;
	}
	
	/**
	 * Determine if the device is connected to the Internet.
	 * 
	 * @param ctx Context
	 * @return boolean true or false
	 */
	public static boolean isOnline(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as online, so a request can fail right after
		// this returns true.
		return ni != null ? ni.isConnectedOrConnecting() : false;
	}

	/**
	 * Retrieve the previous user identifier.
	 * 
	 * @param context Context
	 * @return the user identifier
	 */
	public static String getUser(Context context) {
		// Each getter returns a fixed default when its key was never written.
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		return prefs.getString(USER, "Surveyor1");
	}
	
	/**
	 * Retrieve the stored radius.
	 * 
	 * @param context Context
	 * @return the radius
	 */
	public static String getRadius(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		// The radius is kept as text including its unit, not as a number.
		return prefs.getString(RADIUS, "3KM");
	}
	
	public static String getZoom(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		// Zoom is stored as a String; callers must parse it.
		return prefs.getString(ZOOM, "11");
	}
	
	public static String getPass(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		return prefs.getString(PASS, "dev");
	}

	/**
	 * Retrieve the previous remember boolean.
	 * 
	 * @param context Context
	 * @return boolean true or false
	 */
	public static boolean getRemember(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		return prefs.getBoolean(REMEMBER, false);
	}

	/**
	 * Retrieve a previous Tab Feed Id.
	 * 
	 * @param context Context
	 * @param defaultFeedId default feed id to return if preference value does
	 *            not exist
	 * @return the Tab Feed Id
	 */
	public static long getPrefTabFeedId(Context context, long defaultFeedId) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		// A key written with another type makes this throw ClassCastException.
		return prefs.getLong(PREF_TAB_FEED_KEY, defaultFeedId);
	}

	/**
	 * 
	 * @param context Context
	 * @param user
	 */
	public static void setUser(Context context, String user) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(USER, user);
		// commit writes synchronously on the calling thread; its success result is ignored here,
		// as in every setter below.
		editor.commit();
	}
	/**
	 * 
	 * @param context Context
	 * @param rad
	 */
	public static void setRadius(Context context, String rad) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(RADIUS, rad);
		editor.commit();
	}
	public static void setZoom(Context context, String zoom) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(ZOOM, zoom);
		editor.commit();
	}
	

	/**
	 * 
	 * @param context Context
	 * @param pass
	 */
	public static void setPass(Context context, String pass) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PASS, pass);
		editor.commit();
	}

	/**
	 * 
	 * @param context Context
	 * @param flag
	 */
	public static void setRemember(Context context, boolean flag) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(REMEMBER, flag);
		editor.commit();
	}

	/**
	 * 
	 * @param context Context
	 * @param tabFeedId
	 */
	public static void setPrefTabFeedId(Context context, long tabFeedId) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(PREF_TAB_FEED_KEY, tabFeedId);
		editor.commit();
	}
	/**
	 * Translate the boolean online or offline for the App.
	 */
	private static String ONLINE = "online";
	/**
	 * A flag the app sets itself, separate from isOnline, which asks the system.
	 */
	public static void setOnlineOrOffline(Context context,boolean which){
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(ONLINE, which);
		editor.commit();
	}
	public static boolean getOnlineOrOffline(Context context){
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		return prefs.getBoolean(ONLINE, false);
	}
	
	/**
	 * Determine whether Google Analytics autotracking should be implemented.
	 * 
	 * @param ctx Context
	 * @return boolean true or false - track Google Analytics
	 */
	
	public static boolean trackGoogleAnalytics(Context ctx) {
		boolean track = false;

		String googleAnalyticsProfileId = getGoogleAnalyticsProfileId(ctx);
		// Tracking is on only when the key is present and differs, ignoring case, from the all-x
		// pattern.
		if (googleAnalyticsProfileId != null && !googleAnalyticsProfileId.equalsIgnoreCase("UA-xxxxx-xx")) {
			track = true;
		}
		return track;
	}

	
	/**
	 * Determine whether Flurry Analytics autotracking should be implemented.
	 * 
	 * @param ctx Context
	 * @return boolean true or false - track Flurry Analytics
	 */
	public static boolean trackFlurryAnalytics(Context ctx) {
		boolean track = false;

		String flurryAnalyticsApiKey = getFlurryAnalyticsApiKey(ctx);
		// Same rule: present and not equal, ignoring case, to the all-x pattern.
		if (flurryAnalyticsApiKey != null && !flurryAnalyticsApiKey.equalsIgnoreCase("xxxxxxxxxxxxxxxxxxxx")) {
			track = true;
		}
		return track;
	}

	/**
	 * Determine whether Mobclix sessions should be implemented.
	 * 
	 * @param ctx Context
	 * @return boolean true or false - track Mobclix session
	 */
	public static boolean trackMobclixSession(Context ctx) {
		boolean track = false;

		String mobclixApplicationId = getMobclixApplicationId(ctx);
		// Same rule: present and not equal, ignoring case, to the all-x pattern.
		if (mobclixApplicationId != null && !mobclixApplicationId.equalsIgnoreCase("xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx")) {
			track = true;
		}
		return track;
	}

}
