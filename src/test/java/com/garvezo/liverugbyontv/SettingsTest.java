/*
 * Tests the settings screen, the preference table behind it, and export and import of that table.
 * shown reads a key's KEY_Show value through a fresh DBAdapterPreference; tap finds a preference's
 * row in the settings list and clicks it, which toggles a checkbox or runs the item. Around the
 * settings screen the main screen is paused and resumed so it reruns its filter. Screens.waitFor
 * pumps the main looper while worker threads write or read the settings file and rebuild the tabs.
 */
package com.garvezo.liverugbyontv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.preference.CheckBoxPreference;
import android.widget.ListView;
import android.widget.Spinner;

import com.garvezo.liverugbyontv.widget.model.SettingItem;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private static int shown(MainActivity activity, String key) {
		// The column is read straight from the returned cursor, so get must leave the cursor on
		// the key's row.
		Cursor row = new DBAdapterPreference(activity).open().get(key);
		return row.getInt(row.getColumnIndex(DBAdapterPreference.KEY_Show));
	}

	/** Taps the preference's row in the settings list. */
	private static void tap(Preferences settings, String key) {
		ListView list = settings.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Matches by identity, not equality, so it must be the very object that findPreference
			// returns; a key with no row clicks nothing and raises no error.
			if (list.getAdapter().getItem(i) == settings.findPreference(key)) {
				// Position and id are both i and no view is passed; the list's click handling is
				// enough to reach the preference.
				list.performItemClick(null, i, i);
			}
		}
	}

	@Test
	public void checkBoxesMirrorTheTableAndAChangeFiltersTheMainScreen() throws Exception {
		ActivityController<MainActivity> main = Screens.launchMain();
		MainActivity activity = main.get();
		Screens.waitForPages(activity);
		// Hides this competition under pref_union before settings open, so the first check below
		// shows the checkbox reads the table, not its own stored default.
		new DBAdapterPreference(activity).open().update("pref_heineken_cup", 0, "pref_union");

		shadowOf(activity).clickMenuItem(R.id.menu_settings);
		// Pausing here and resuming later makes the main screen go through its resume path, where
		// it applies the changed table.
		main.pause();
		Preferences settings = Robolectric.buildActivity(Preferences.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		CheckBoxPreference heineken = (CheckBoxPreference) settings.findPreference("pref_heineken_cup");
		assertFalse(heineken.isChecked());
		assertTrue(((CheckBoxPreference) settings.findPreference("pref_six_nations")).isChecked());

		tap(settings, "pref_currie_cup");
		tap(settings, "pref_league");
		// Tapping the checked pref_currie_cup box unchecked it; the change is written as Show 0
		// and keeps pref_union as its parent.
		Cursor currie = new DBAdapterPreference(activity).open().get("pref_currie_cup");
		assertEquals(0, currie.getInt(currie.getColumnIndex(DBAdapterPreference.KEY_Show)));
		assertEquals("pref_union", currie.getString(currie.getColumnIndex(DBAdapterPreference.KEY_Parent)));

		main.resume();
		// Waits for the tab count to drop to 1 first; waitForPages alone could pass at once on the
		// tabs built before the change.
		Screens.waitFor(() -> activity.getActionBar().getTabCount() == 1);
		Screens.waitForPages(activity);
		Spinner spinner = (Spinner) activity.getActionBar().getCustomView().findViewById(R.id.spinner);
		// After the taps only the union entry remains in the spinner and SIX NATIONS is the only
		// tab left.
		assertEquals(1, spinner.getCount());
		assertEquals("Rugby Union", spinner.getItemAtPosition(0));
		assertEquals("SIX NATIONS", activity.getActionBar().getTabAt(0).getText());
	}

	@Test
	public void exportWritesEveryRowAndImportRestoresThem() throws Exception {
		MainActivity activity = Screens.startMain();
		File file = new File(SettingItem.getCache(activity), "settings.xml");
		// Deleting first means the file read below can only come from this export.
		file.delete();

		shadowOf(activity).clickMenuItem(R.id.menu_import_export);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// One idle pass lets the export's result toast reach the main thread.
		Screens.waitFor(() -> true);
		assertEquals(activity.getString(R.string.your_settings_have_been_backed_up_location_is_sdcard_livefootball_),
				ShadowToast.getTextOfLatestToast());
		String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		// Counts items by splitting on the tag: six items give seven pieces, so the length minus
		// one is 6.
		assertEquals(6, xml.split("<settingitem>").length - 1);
		assertTrue(xml.contains("<key>pref_super_league</key>"));

		// Hides pref_league after the export, so a restore must bring its Show value back to 1
		// from the file.
		new DBAdapterPreference(activity).open().update("pref_league", 0, "");
		shadowOf(activity).clickMenuItem(R.id.menu_import_export);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		String restored = activity.getString(R.string.your_settings_have_been_restored_);
		// Waits on the toast text because the import runs off the main thread and ends by posting
		// this toast.
		Screens.waitFor(() -> restored.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, shown(activity, "pref_league"));
		Screens.waitForPages(activity);
		Spinner spinner = (Spinner) activity.getActionBar().getCustomView().findViewById(R.id.spinner);
		// With the league row shown again, the spinner lists two entries rather than the one seen
		// when it was hidden.
		assertEquals(2, spinner.getCount());
	}

	@Test
	public void importWithNoFileOrABadFileToastsAndEndsTheBusyDialog() throws Exception {
		MainActivity activity = Screens.startMain();
		File file = new File(SettingItem.getCache(activity), "settings.xml");
		// No file at all makes the import end with the no-file toast.
		file.delete();
		MainActivity.callExportImportSettings(activity);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		String none = activity.getString(R.string.no_settings_file_to_restore_from_location_is_sdcard_livefootball_);
		Screens.waitFor(() -> none.equals(ShadowToast.getTextOfLatestToast()));

		// A closing key tag with no opening tag makes the file fail to parse, which takes the
		// not-restored branch.
		Files.write(file.toPath(), "<settings><settingitem></key></settings>".getBytes("UTF-8"));
		MainActivity.callExportImportSettings(activity);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		String failed = activity.getString(R.string.your_settings_have_not_been_restored_);
		// The text differs from the earlier toast, so this wait only passes once the second import
		// has ended.
		Screens.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
		// The latest dialog must be closed after a failed import too, not only after a good one.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void batchFilterClosesItsCursors() throws Exception {
		MainActivity activity = Screens.startMain();
		final List<Cursor> opened = new ArrayList<Cursor>();
		// Replaces the screen's private dbAdapter through reflection with one that records every
		// cursor that get hands out.
		ReflectionHelpers.setField(activity, "dbAdapter", new DBAdapterPreference(activity) {
			@Override
			public Cursor get(String key) {
				Cursor cursor = super.get(key);
				opened.add(cursor);
				return cursor;
			}
		}.open());
		activity.updateAfterImported();
		// updateAfterImported must ask for six keys, the same six rows the export writes, and
		// close each cursor it opened.
		assertEquals(6, opened.size());
		for (Cursor cursor : opened) {
			assertTrue(cursor.isClosed());
		}
		// Lets the page rebuild that updateAfterImported started finish before the test ends.
		Screens.waitForPages(activity);
	}

	@Test
	public void settingsImportExportItemAndSubMenu() throws Exception {
		// The settings screen is built on its own here, with no main screen behind it.
		Preferences settings = Robolectric.buildActivity(Preferences.class).setup().get();
		// The import_export row opens a chooser instead of toggling, and its first item is export.
		tap(settings, "import_export");
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(settings.getString(R.string.menu_import_export), shadowOf(choice).getTitle().toString());
		assertEquals("Export settings", choice.getListView().getAdapter().getItem(0));

		shadowOf(settings).clickMenuItem(R.id.menu_about);
		// The about item starts AboutAppActivity; the up-navigation check is shared with
		// InfoScreensTest.
		assertEquals(AboutAppActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		InfoScreensTest.assertUpGoesHome(settings);
	}
}
