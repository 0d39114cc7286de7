/*
 * Keeps a launch count and a first-launch time in the private "apprater" preferences, and
 * app_launched updates both on every call until the never flag is set. The dialog's buttons write
 * back to that same store: rate and never set "dontshowagain", which makes later calls return
 * before counting, while later zeroes the count and leaves the first-launch time alone.
 */
package com.garvezo.liverugbyontv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts launches and days since the first one; past both thresholds it asks the user to rate
 * the app, with rate, later and never.
 */
public class AppRater {
	private static final int DAYS_UNTIL_PROMPT = 3;
	private static final int LAUNCHES_UNTIL_PROMPT = 7;

	public static void app_launched(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();
		// The count is raised and saved before the threshold check, so the prompting launch counts
		// too: six stored launches become seven here.
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launchCount);
		long firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means no first launch is stored yet, and the current time then starts the three-day
		// wait.
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", firstLaunch);
		}
		editor.commit();
		// Both limits must hold. The 24L keeps the sum in long, so three days come to 259,200,000
		// ms.
		if (launchCount >= LAUNCHES_UNTIL_PROMPT && System.currentTimeMillis()
				>= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
			showRateDialog(context, prefs);
		}
	}

	private static void showRateDialog(final Context context, final SharedPreferences prefs) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.rate_title);
		builder.setMessage(R.string.rate_message);
		builder.setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				prefs.edit().putBoolean("dontshowagain", true).commit();
				context.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=com.garvezo.liverugbyontv")));
			}
		});
		builder.setNeutralButton(R.string.rate_later, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The old first-launch time is already past the wait, so the prompt returns after
				// seven more launches.
				prefs.edit().putLong("launch_count", 0).commit();
			}
		});
		builder.setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				prefs.edit().putBoolean("dontshowagain", true).commit();
			}
		});
		builder.show();
	}
}
