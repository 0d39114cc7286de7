/*
 * Robolectric tests of the about, help and live scores advert screens: their fonts and texts, the
 * store buttons and the intents those buttons start, the menu items and the up button. The helpers
 * find a button by its string, read the intent its click started, and check that up leads home.
 */
package com.garvezo.liverugbyontv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

	/**
	 * Finds the view that shows the given string resource, clicks it and returns the next started
	 * activity, or null when the click started none.
	 */
	private static Intent clickButton(Activity activity, int text) {
		Screens.withText(activity.getWindow().getDecorView(), activity.getString(text)).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * The app font counts as any typeface other than the platform default, and a null typeface
	 * also fails.
	 */
	private static void assertAppFont(Activity activity, int id) {
		Typeface font = ((TextView) activity.findViewById(id)).getTypeface();
		assertNotNull(font);
		assertNotSame(Typeface.DEFAULT, font);
	}

	static void assertUpGoesHome(Activity activity) {
		shadowOf(activity).clickMenuItem(android.R.id.home);
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// Masking with CLEAR_TOP requires that flag and lets any other flags be set as well.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	@Test
	public void aboutScreenFromTheMenuShowsItsTextsStoreButtonsSubMenuAndUp() throws Exception {
		MainActivity main = Screens.startMain();
		shadowOf(main).clickMenuItem(R.id.menu_about);
		// The about screen is built from the intent the menu click started, so it receives
		// whatever MainActivity put in it.
		Activity about = Robolectric.buildActivity(AboutAppActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		assertAppFont(about, R.id.textViewHelpHeading);
		assertAppFont(about, R.id.textViewLogoYear);
		assertEquals(about.getString(R.string.about_thank_you),
				((TextView) about.findViewById(R.id.textViewAboutThankYou)).getText().toString());

		assertEquals("market://details?id=livescore.widget", clickButton(about, R.string.button_livescores).getDataString());
		// This toast comes from the live scores button clicked on the line above.
		assertEquals("Opening Google Play...", ShadowToast.getTextOfLatestToast());
		assertEquals("market://details?id=com.garvezo.liverugbyontv", clickButton(about, R.string.button_rate).getDataString());

		shadowOf(about).clickMenuItem(R.id.menu_settings);
		assertEquals(Preferences.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		shadowOf(about).clickMenuItem(R.id.menu_changelog);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(about).clickMenuItem(R.id.menu_follow_updates);
		assertEquals("https://twitter.com/exampleappmaker/", shadowOf(about).getNextStartedActivity().getDataString());
		// About, chosen on the about screen itself, starts another about screen.
		shadowOf(about).clickMenuItem(R.id.menu_about);
		assertEquals(AboutAppActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		assertUpGoesHome(about);
	}

	@Test
	public void storeButtonsToastAnErrorWhenNoStoreCanOpen() {
		// With checkActivities on, starting an activity that nothing resolves throws, and the rate
		// button turns that into the error toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Activity help = Robolectric.buildActivity(HelpAppActivity.class).setup().get();
		clickButton(help, R.string.button_rate);
		assertEquals("Rate App Call Errored", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void liveScoresAdvertShowsItsTextsButtonsAndUp() {
		Activity advert = Robolectric.buildActivity(LiveScoresAdvert.class).setup().get();
		assertAppFont(advert, R.id.textViewLivescoresHeading);
		assertAppFont(advert, R.id.textViewAboutLiveScore);
		assertEquals("market://details?id=livescore.widget", clickButton(advert, R.string.button_livescores).getDataString());
		assertEquals("market://details?id=com.garvezo.liverugbyontv", clickButton(advert, R.string.button_rate).getDataString());
		assertUpGoesHome(advert);
	}
}
