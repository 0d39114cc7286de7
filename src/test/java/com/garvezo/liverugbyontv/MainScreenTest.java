/*
 * Robolectric tests of the main screen, started through Screens: the first-start dialogs, the
 * batch spinner, the tabs and match rows, refreshes and batch picks, recreation, the row drop down
 * with its reminder, calendar, share and request cells, the menu, push messages and the rate
 * prompt. Dialogs are looked up among all that ShadowDialog recorded as shown, so a test sees
 * every dialog its start opened, not only the latest. Work that completes off the main thread is
 * awaited through Screens.waitFor.
 */
package com.garvezo.liverugbyontv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.garvezo.liverugbyontv.widget.model.Match;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Returns the titles of every recorded alert dialog in the order shown, and a dialog without a
	 * title appears as the string null.
	 */
	private static List<String> dialogTitles() {
		List<String> titles = new ArrayList<String>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog) {
				titles.add(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()));
			}
		}
		return titles;
	}

	/**
	 * Returns the first recorded alert dialog whose title has the same characters. The error names
	 * the missing title, so a failed lookup is clear at once.
	 */
	private static AlertDialog dialogTitled(String title) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && title.contentEquals(shadowOf((AlertDialog) dialog).getTitle())) {
				return (AlertDialog) dialog;
			}
		}
		throw new AssertionError("no dialog " + title);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void startShowsLicenceChangeLogBatchesTabsAndRows() throws Exception {
		MainActivity activity = Screens.startMain();

		// On a fresh install both the licence dialog and the change log dialog are shown.
		assertTrue(dialogTitles().contains("Licence agreement"));
		assertTrue(dialogTitles().contains("What's new"));
		// the batches are fetched once: one busy dialog
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> !(d instanceof AlertDialog)).count());
		Spinner spinner = (Spinner) activity.getActionBar().getCustomView().findViewById(R.id.spinner);
		// The test feed gives two batches with the first selected, and the third tab belongs to
		// the last league of that batch.
		assertEquals(2, spinner.getCount());
		assertEquals("Rugby Union", spinner.getSelectedItem());
		assertEquals("SIX NATIONS", activity.getActionBar().getTabAt(0).getText());
		assertEquals("CURRIE CUP", activity.getActionBar().getTabAt(2).getText());

		ListView list = Screens.currentPage();
		// The first page lists ten matches.
		assertEquals(10, list.getAdapter().getCount());
		// a layout pass at a phone size leaves the page's list room on the screen
		View screen = activity.getWindow().getDecorView();
		screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 720, 1280);
		assertTrue(list.getHeight() > 0);
		// Row 1 holds the second match. Its date and time join into one text with a space, and its
		// live status picks the delayed icon while row 2 shows the repeat icon.
		View row = Screens.row(list, 1);
		assertEquals("Sat 19th Dec 14:30", ((TextView) row.findViewById(R.id.rowtimeandDate)).getText().toString());
		assertEquals("France v Ireland", ((TextView) row.findViewById(R.id.rowteams)).getText().toString());
		assertEquals("BBC One", ((TextView) row.findViewById(R.id.rowchannels)).getText().toString());
		assertEquals(R.drawable.ic_game_delayed,
				shadowOf(((ImageView) row.findViewById(R.id.livesta)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.ic_game_repeat,
				shadowOf(((ImageView) Screens.row(list, 2).findViewById(R.id.livesta)).getDrawable()).getCreatedFromResId());
		final ImageView logo = (ImageView) row.findViewById(R.id.image);
		// Logos load on a background pool, so the test waits until a decoded bitmap replaces the
		// launcher placeholder.
		Screens.waitFor(() -> logo.getDrawable() instanceof BitmapDrawable);

		// the seeded settings table holds every batch and sub batch, shown
		DBAdapterPreference db = new DBAdapterPreference(activity).open();
		// The table holds six rows in all, and column 2 of the currie cup row holds the union
		// batch's pref.
		assertEquals(6, db.getALL().getCount());
		assertEquals("pref_union", db.get("pref_currie_cup").getString(2));
	}

	@Test
	public void emptyFeedShowsNoSchedule() throws Exception {
		MainActivity activity = Screens.startMain();
		// The test waits for the third page's view after selecting its tab. That feed is empty, so
		// the list is gone and the no-schedule text is visible.
		activity.getActionBar().getTabAt(2).select();
		Screens.waitFor(() -> MainActivity.listFragment.get(2).getView() != null);
		View page = MainActivity.listFragment.get(2).getView();
		assertEquals(View.GONE, page.findViewById(R.id.pagelist).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.noschedule).getVisibility());
	}

	@Test
	public void refusingTheLicenceClosesTheApp() throws Exception {
		MainActivity activity = Screens.startMain();
		// Refusing finishes the activity at once.
		Screens.click(dialogTitled("Licence agreement"), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void acceptedLicenceIsNotAskedAgain() throws Exception {
		MainActivity activity = Screens.startMain();
		Screens.click(dialogTitled("Licence agreement"), DialogInterface.BUTTON_POSITIVE);
		assertFalse(activity.isFinishing());
		// Clearing the recorded dialogs lets the second start be judged on its own. The accepted
		// flag stays in preferences, so neither first-start dialog returns.
		ShadowDialog.reset();
		Screens.startMain();
		assertFalse(dialogTitles().contains("Licence agreement"));
		assertFalse(dialogTitles().contains("What's new"));
	}

	@Test
	public void offlineShowsToastAndConnectionDialog() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the start shows the connection toast and the No connection
		// dialog.
		shadowOf(cm).setActiveNetworkInfo(null);
		Screens.launchMain();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_check_your_connection_settings_),
				ShadowToast.getTextOfLatestToast());
		assertTrue(dialogTitles().contains("No connection"));
	}

	@Test
	public void refreshAndABatchPickRebuildThePagesOneAtATime() throws Exception {
		MainActivity activity = Screens.startMain();
		Spinner spinner = (Spinner) activity.getActionBar().getCustomView().findViewById(R.id.spinner);
		// Refresh replaces the listFragment list, and comparing it with this old reference shows
		// that the rebuild has begun.
		Object before = MainActivity.listFragment;
		shadowOf(activity).clickMenuItem(R.id.ActionBarRefresh);
		// no other batch can be picked until the pages are rebuilt
		assertFalse(spinner.isEnabled());
		Screens.waitFor(() -> MainActivity.listFragment != before);
		Screens.waitForPages(activity);
		assertTrue(spinner.isEnabled());
		assertEquals(3, activity.getActionBar().getTabCount());
		assertEquals(10, Screens.currentPage().getAdapter().getCount());

		// The listener is called directly, as a user pick of position 1 would call it, and it
		// locks the spinner until the pages are rebuilt.
		spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 1, 1);
		assertFalse(spinner.isEnabled());
		Screens.waitFor(spinner::isEnabled);
	}

	@Test
	public void recreatedScreenBuildsItsPagesAgain() throws Exception {
		ActivityController<MainActivity> controller = Screens.launchMain();
		Screens.waitForPages(controller.get());
		// Recreation destroys the activity and builds a new one, which must build its pages again
		// and fill the first with ten rows.
		controller.recreate();
		Screens.waitForPages(controller.get());
		assertEquals(10, Screens.currentPage().getAdapter().getCount());
	}

	@Test
	public void rowTapOpensDropDownAndReminderSetsAlarmBeforeKickOff() throws Exception {
		MainActivity activity = Screens.startMain();
		View row = Screens.row(Screens.currentPage(), 1);
		// Tapping the game area opens the row's drop down, its first cell asks about a reminder in
		// MainActivity.mainDialog, and the positive button sets the alarm.
		row.findViewById(R.id.gameid).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.dropdownid).getVisibility());

		row.findViewById(R.id.onecell).performClick();
		Screens.click((AlertDialog) MainActivity.mainDialog, DialogInterface.BUTTON_POSITIVE);

		Calendar kickOff = MainActivity.getCalendar((Match) Screens.currentPage().getAdapter().getItem(1));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		// The alarm is due five minutes, 300,000 ms, before the kick-off that getCalendar reads
		// from the match.
		assertEquals(kickOff.getTimeInMillis() - 5 * 60 * 1000, alarms.peekNextScheduledAlarm().triggerAtTime);
		assertEquals(activity.getString(R.string.reminder_alarm_set), ShadowToast.getTextOfLatestToast());

		// a second match's reminder keeps the first, though their date fields add up alike
		Screens.row(Screens.currentPage(), 4).findViewById(R.id.onecell).performClick();
		Screens.click((AlertDialog) MainActivity.mainDialog, DialogInterface.BUTTON_POSITIVE);
		// Both alarms remain scheduled, and the first still carries France v Ireland as its
		// message extra.
		assertEquals(2, alarms.getScheduledAlarms().size());
		assertEquals("France v Ireland", shadowOf(alarms.getScheduledAlarms().get(0).operation)
				.getSavedIntent().getStringExtra("livefootballmessagealarm"));
	}

	@Test
	public void firedReminderPostsNotificationAndRemovesItFiveMinutesLater() throws Exception {
		MainActivity activity = Screens.startMain();
		View row = Screens.row(Screens.currentPage(), 0);
		row.findViewById(R.id.onecell).performClick();
		Screens.click((AlertDialog) MainActivity.mainDialog, DialogInterface.BUTTON_POSITIVE);
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		// Sending the alarm's pending intent and then idling the main looper runs the receiver as
		// the alarm itself would.
		shadowOf(alarms).getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).size());
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("England v Wales", shadowOf(notification).getContentTitle().toString());
		assertEquals("Sky Sports 1", shadowOf(notification).getContentText().toString());
		// a tap opens the app
		assertEquals(MainActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue(shadowOf(notification.contentIntent).isActivity());

		// The notification is still posted after four minutes and is gone once the fifth has
		// passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
		assertEquals(1, shadowOf(notifications).size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void calendarShareAndRequestButtons() throws Exception {
		MainActivity activity = Screens.startMain();
		View row = Screens.row(Screens.currentPage(), 0);

		// The second cell opens a calendar event one hour long, 3,600,000 ms, titled with the
		// teams and the channel.
		row.findViewById(R.id.twocell).performClick();
		Intent calendar = shadowOf(activity).getNextStartedActivity();
		assertEquals("vnd.android.cursor.item/event", calendar.getType());
		assertEquals(3600000L, calendar.getLongExtra("endTime", 0) - calendar.getLongExtra("beginTime", 0));
		assertEquals("England v Wales Sky Sports 1", calendar.getStringExtra("title"));

		// The third cell wraps a text share in a chooser, and the text holds "date @ time", the
		// teams and the channel.
		row.findViewById(R.id.threecell).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains("Sat 19th Dec @ 13:30") && text.contains("England v Wales") && text.contains("Sky Sports 1"));

		// The fourth cell only shows a toast.
		row.findViewById(R.id.four).performClick();
		assertEquals(activity.getString(R.string.contact_us_to_request_a_feature_here), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void getCalendarReadsTheFeedFormatsAndGivesNullForOthers() {
		Match match = new Match();
		match.setDate("Sat 19th Dec");
		match.setTime("13:30");
		// A date like Sat 19th Dec takes the current year, while Apr 12, 2024 keeps its own. Any
		// other text, or a null match, gives null.
		Calendar cal = MainActivity.getCalendar(match);
		assertEquals(Calendar.DECEMBER, cal.get(Calendar.MONTH));
		assertEquals(19, cal.get(Calendar.DAY_OF_MONTH));
		assertEquals(Calendar.getInstance().get(Calendar.YEAR), cal.get(Calendar.YEAR));

		match.setDate("Apr 12, 2024");
		match.setTime("15:00:00");
		assertEquals(2024, MainActivity.getCalendar(match).get(Calendar.YEAR));

		match.setDate("soon");
		assertNull(MainActivity.getCalendar(match));
		assertNull(MainActivity.getCalendar(null));
	}

	@Test
	public void menuItems() throws Exception {
		MainActivity activity = Screens.startMain();
		// Each menu item is clicked in turn, and its effect is read at once: a dialog, a started
		// activity or a toast.
		shadowOf(activity).clickMenuItem(R.id.menu_changelog);
		assertEquals("Change log", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		shadowOf(activity).clickMenuItem(R.id.menu_follow_updates);
		assertEquals("https://twitter.com/sample_developer/", shadowOf(activity).getNextStartedActivity().getDataString());

		shadowOf(activity).clickMenuItem(R.id.menu_rate_app);
		assertEquals("market://details?id=com.garvezo.liverugbyontv", shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals(activity.getString(R.string.RateAppThanks), ShadowToast.getTextOfLatestToast());

		shadowOf(activity).clickMenuItem(R.id.menu_email_dev);
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The feedback mail's subject carries the version as v1.0 build 1, and its body lists the
		// device model.
		assertEquals("On-device feedback: Live Rugby on TV (v1.0 build 1)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("\nMODEL: " + android.os.Build.MODEL));

		shadowOf(activity).clickMenuItem(R.id.menu_import_export);
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Export settings", choice.getListView().getAdapter().getItem(0));
		assertEquals("Import settings", choice.getListView().getAdapter().getItem(1));

		shadowOf(activity).clickMenuItem(R.id.menu_about);
		assertEquals(AboutAppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		shadowOf(activity).clickMenuItem(R.id.menu_exit);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateErrorToastsWhenNoStoreCanOpen() throws Exception {
		MainActivity activity = Screens.startMain();
		// From here on, an activity start that nothing resolves throws, and the rate item reports
		// that as the error toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(activity).clickMenuItem(R.id.menu_rate_app);
		assertEquals(activity.getString(R.string.rate_app_call_errored), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pushMessagesShowWhileResumedAndLaunchExtrasAreCleared() throws Exception {
		ActivityController<MainActivity> controller = Screens.launchMain();
		MainActivity activity = controller.get();
		Screens.waitForPages(activity);
		activity.sendBroadcast(new Intent("com.garvezo.liverugbyontv.action.PUSH_MESSAGE_RECEIVE")
				.putExtra("pw_data_json_string", "{\"title\":\"Kick-off\"}"));
		Screens.waitFor(() -> true);
		assertEquals("push message is {\"title\":\"Kick-off\"}", ShadowToast.getTextOfLatestToast());

		// After pause, the same broadcast shows no toast.
		controller.pause();
		ShadowToast.reset();
		activity.sendBroadcast(new Intent("com.garvezo.liverugbyontv.action.PUSH_MESSAGE_RECEIVE")
				.putExtra("pw_data_json_string", "late"));
		Screens.waitFor(() -> true);
		assertNull(ShadowToast.getTextOfLatestToast());

		controller.resume();
		// A new intent that carries PUSH_RECEIVE_EVENT shows it in a toast, and the extra is
		// removed from the activity's intent.
		controller.newIntent(new Intent().putExtra("PUSH_RECEIVE_EVENT", "Final whistle"));
		assertEquals("push message is Final whistle", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.getIntent().hasExtra("PUSH_RECEIVE_EVENT"));
	}

	@Test
	public void launchIntentWithPushExtraShowsItAndClearsIt() throws Exception {
		feedhost.FeedServer.start();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.garvezo.liverugbyontv").putExtra("REGISTER_EVENT", "id");
		// The activity is built straight from the launcher intent, so the REGISTER_EVENT extra is
		// present when onCreate runs.
		MainActivity activity = org.robolectric.Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		assertNotNull(ShadowToast.getLatestToast());
		assertTrue(ShadowToast.showedToast("register"));
		assertFalse(activity.getIntent().hasExtra("REGISTER_EVENT"));
		Screens.waitForPages(activity);
	}

	@Test
	public void ratePromptComesAfterEnoughLaunchesAndDays() {
		Context context = RuntimeEnvironment.getApplication();
		// date_firstlaunch is unset, so this call records the current time, and the 259,200,000 ms
		// wait starts now.
		context.getSharedPreferences("apprater", 0).edit().putLong("launch_count", 6).commit();
		AppRater.app_launched(context); // the seventh launch, but the first day
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// A first launch at 1 ms is long past. A count of 5 becomes 6, short of seven, and the
		// next call makes 7 and prompts.
		context.getSharedPreferences("apprater", 0).edit().putLong("launch_count", 5)
				.putLong("date_firstlaunch", 1).commit();
		AppRater.app_launched(context); // days enough, launches not
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		AppRater.app_launched(context);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.rate_title), shadowOf(prompt).getTitle().toString());

		// Never sets dontshowagain, so the next launch returns before counting and shows no
		// prompt.
		Screens.click(prompt, DialogInterface.BUTTON_NEGATIVE);
		ShadowAlertDialog.reset();
		AppRater.app_launched(context);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
