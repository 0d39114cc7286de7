/*
 * Starts the main screen through Screens and prints what it shows: the text of every alert dialog
 * shown, the latest toast, the batch spinner, the action bar tabs and one line per row of the
 * current page. It asserts nothing, so it fails only when a step throws, for example when the
 * action bar lacks its custom spinner view.
 */
package com.garvezo.liverugbyontv;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches the app from its launcher intent in Robolectric, on the stub feed server,
 * and prints what the screen shows. Not a test: run it with mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		MainActivity activity = Screens.startMain();

		System.out.println("== " + activity.getTitle());
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog) {
				AlertDialog alert = (AlertDialog) dialog;
				System.out.println("Dialog: " + Screens.text(alert.getWindow().getDecorView()));
			}
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
		ActionBar bar = activity.getActionBar();
		Spinner spinner = (Spinner) bar.getCustomView().findViewById(R.id.spinner);
		StringBuilder batches = new StringBuilder();
		// The selected entry is wrapped in brackets, printing as " [name]", while the others print
		// as " name".
		for (int i = 0; i < spinner.getCount(); i++) {
			batches.append(i == spinner.getSelectedItemPosition() ? " [" : " ").append(spinner.getItemAtPosition(i))
					.append(i == spinner.getSelectedItemPosition() ? "]" : "");
		}
		System.out.println("Batches:" + batches);
		StringBuilder tabs = new StringBuilder();
		// Tabs use the same bracket marking, keyed on the selected navigation index.
		for (int i = 0; i < bar.getTabCount(); i++) {
			tabs.append(i == bar.getSelectedNavigationIndex() ? " [" : " ").append(bar.getTabAt(i).getText())
					.append(i == bar.getSelectedNavigationIndex() ? "]" : "");
		}
		System.out.println("Tabs:" + tabs);
		ListView list = Screens.currentPage();
		// Each row is built through Screens.row, and its date-and-time, teams and channels texts
		// are joined with " | ".
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = Screens.row(list, i);
			System.out.println("  " + ((TextView) row.findViewById(R.id.rowtimeandDate)).getText() + " | "
					+ ((TextView) row.findViewById(R.id.rowteams)).getText() + " | "
					+ ((TextView) row.findViewById(R.id.rowchannels)).getText());
		}
	}
}
