/*
 * Shows the licence dialog on the given activity unless "eula.accepted" is already true in the
 * private "eula" preferences. Only the accept button writes that flag, so after a refusal or a
 * cancel the next call of show opens the dialog again.
 */
package com.garvezo.liverugbyontv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * The licence agreement shown on first start. Accepting remembers it; refusing, or backing out of
 * the dialog, closes the app.
 */
public class Eula {
	private static final String PREFERENCES_EULA = "eula";
	private static final String PREFERENCE_EULA_ACCEPTED = "eula.accepted";

	public static void show(final Activity activity) {
		final SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES_EULA,
				Activity.MODE_PRIVATE);
		if (preferences.getBoolean(PREFERENCE_EULA_ACCEPTED, false)) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.eula_title);
		builder.setMessage(R.string.eula_text);
		builder.setCancelable(true);
		builder.setPositiveButton(R.string.eula_accept, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// commit writes at once, so a restart right after accepting already reads the
				// flag.
				preferences.edit().putBoolean(PREFERENCE_EULA_ACCEPTED, true).commit();
			}
		});
		builder.setNegativeButton(R.string.eula_refuse, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Nothing is stored here, and finishing the activity is the only effect.
				activity.finish();
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				activity.finish();
			}
		});
		builder.show();
	}
}
