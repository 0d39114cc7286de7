// Replacement for the change-log library (no registry serves it): shows the change log that ships
// with the app as res/raw/changelog.txt, where a line "$ VERSION" starts each version's section.
package sheetrock.panda.changelog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ChangeLog {
	private static final String VERSION_KEY = "PREFS_VERSION_KEY";

	private final Context context;
	private final String lastVersion;
	private final String thisVersion;

	public ChangeLog(Context context) {
		this.context = context;
		SharedPreferences prefs = context.getSharedPreferences("changelog", Context.MODE_PRIVATE);
		lastVersion = prefs.getString(VERSION_KEY, "");
		String version;
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version = "?";
		}
		thisVersion = version;
		prefs.edit().putString(VERSION_KEY, thisVersion).commit();
	}

	/** True on the first run of each version name. */
	public boolean firstRun() {
		return !lastVersion.equals(thisVersion);
	}

	/** What is new since the version that ran last. */
	public AlertDialog getLogDialog() {
		return dialog("What's new", getLog(false));
	}

	/** The whole change log. */
	public AlertDialog getFullLogDialog() {
		return dialog("Change log", getLog(true));
	}

	private AlertDialog dialog(String title, String log) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(log)
				.setPositiveButton(android.R.string.ok, null).create();
	}

	private String getLog(boolean full) {
		StringBuilder log = new StringBuilder();
		int id = context.getResources().getIdentifier("changelog", "raw", context.getPackageName());
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getResources().openRawResource(id), "UTF-8"))) {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				if (line.startsWith("$")) {
					String version = line.substring(1).trim();
					if (!full && version.equals(lastVersion)) {
						break;
					}
					line = "Version " + version;
				}
				log.append(line).append('\n');
			}
		} catch (IOException e) {
			log.append(e.getMessage());
		}
		return log.toString().trim();
	}
}
