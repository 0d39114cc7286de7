/*
 * Tests GarveZoWidgetActivity, the widget's league picker, which keeps its choice as a feed URL
 * and a league name under SELECTED_XML and SELECTED_LEAGUE in the SETTINGS shared preferences. On
 * first run it stores the first league; a stored choice sets the spinner's starting position, and
 * a new selection is saved and makes the widgets redraw. WidgetTest's shown and rows read what a
 * widget really draws, and the rate button is found by its label.
 */
package com.garvezo.liverugbyontv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.SharedPreferences;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvezo.liverugbyontv.widget.GarveZoWidgetActivity;
import com.garvezo.liverugbyontv.widget.Widget4x4;
import com.garvezo.liverugbyontv.widget.helper.MatchHelper;
import com.garvezo.liverugbyontv.widget.helper.ResourceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WidgetPickerTest {

	private static SharedPreferences settings() {
		// Mode 0 is MODE_PRIVATE; this is the same preference file the picker and the widgets
		// read.
		return RuntimeEnvironment.getApplication().getSharedPreferences(ResourceHelper.SETTINGS, 0);
	}

	@Test
	public void firstRunStoresTheFirstLeague() throws Exception {
		feedhost.FeedServer.start();
		GarveZoWidgetActivity picker = Robolectric.buildActivity(GarveZoWidgetActivity.class).setup().get();
		// With no stored choice the picker saves index 0 of getLeagues and the name shown for that
		// first entry.
		assertEquals(ResourceHelper.getLeagues()[0], settings().getString(ResourceHelper.SELECTED_XML, ""));
		assertEquals("Rugby Today", settings().getString(ResourceHelper.SELECTED_LEAGUE, ""));
		Spinner spinner = (Spinner) picker.findViewById(R.id.xml_spinner);
		assertEquals(41, spinner.getCount());
		assertEquals(0, spinner.getSelectedItemPosition());
		// Waits until MatchHelper holds the three matches of that first feed, so the fetch the
		// picker started ends before the test does.
		Screens.waitFor(() -> MatchHelper.Matches().size() == 3);
	}

	@Test
	public void choosingALeagueSavesItAndRedrawsEveryWidget() throws Exception {
		feedhost.FeedServer.start();
		// Stores index 11 in both arrays, which are matched by index, so the picker must open with
		// position 11 selected.
		settings().edit().putString(ResourceHelper.SELECTED_XML, ResourceHelper.getLeagues()[11])
				.putString(ResourceHelper.SELECTED_LEAGUE, ResourceHelper.getLeagueNames()[11]).commit();
		shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).createWidget(Widget4x4.class,
				R.layout.widget4x4);
		// A new widget is drawn from the stored league; its two rows confirm that league was
		// fetched before the picker opens.
		Screens.waitFor(() -> WidgetTest.rows(WidgetTest.shown()) == 2);

		GarveZoWidgetActivity picker = Robolectric.buildActivity(GarveZoWidgetActivity.class).setup().get();
		Spinner spinner = (Spinner) picker.findViewById(R.id.xml_spinner);
		assertEquals(11, spinner.getSelectedItemPosition());
		// Choosing position 8 makes the picker save the new league and redraw every widget, which
		// shows as ten rows below.
		spinner.setSelection(8);
		Screens.waitFor(() -> WidgetTest.rows(WidgetTest.shown()) == 10);
		assertEquals(ResourceHelper.getLeagues()[8], settings().getString(ResourceHelper.SELECTED_XML, ""));
		assertEquals("Six Nations Championship",
				((TextView) WidgetTest.shown().findViewById(R.id.headline)).getText().toString());
	}

	@Test
	public void rateButtonToastsAndOpensTheStore() {
		GarveZoWidgetActivity picker = Robolectric.buildActivity(GarveZoWidgetActivity.class).setup().get();
		// The button is found by its label text, since the test looks it up in the window's view
		// tree.
		Screens.withText(picker.getWindow().getDecorView(), picker.getString(R.string.button_rate)).performClick();
		assertEquals(picker.getString(R.string.opening_google_play_widget_), ShadowToast.getTextOfLatestToast());
		// The click also starts a view intent whose data is a store address carrying this app's
		// package name.
		assertEquals("market://details?id=com.garvezo.liverugbyontv",
				shadowOf(picker).getNextStartedActivity().getDataString());
	}
}
