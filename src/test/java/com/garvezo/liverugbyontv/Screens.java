package com.garvezo.liverugbyontv;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the tests and the start share: the launch, waiting for the app's background work, reading views. */
public class Screens {

	/** Starts the feed server and launches the main screen from the manifest's launcher intent. */
	public static ActivityController<MainActivity> launchMain() throws Exception {
		feedhost.FeedServer.start();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.garvezo.liverugbyontv");
		return Robolectric.buildActivity(MainActivity.class, launch).setup();
	}

	/** The launch, until the first batch's pages are built and shown. */
	public static MainActivity startMain() throws Exception {
		final MainActivity activity = launchMain().get();
		waitForPages(activity);
		return activity;
	}

	public static void waitForPages(final MainActivity activity) throws InterruptedException {
		waitFor(() -> activity.getActionBar().getTabCount() > 0 && MainActivity.listFragment != null
				&& activity.getActionBar().getTabCount() == MainActivity.listFragment.size()
				&& MainActivity.listFragment.get(MainActivity.mViewPager.getCurrentItem()).getView() != null);
	}

	/** Runs the main looper until the condition holds, while the app's worker threads run. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}

	/** Clicks a dialog's button; the dialog hands the click on through the main looper. */
	public static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	public static String text(View root) {
		StringBuilder text = new StringBuilder();
		for (TextView view : views(root, TextView.class)) {
			text.append(text.length() > 0 ? " | " : "").append(view.getText());
		}
		return text.toString();
	}

	/** The shown view whose text is the given one, such as a button. */
	public static TextView withText(View root, String text) {
		for (TextView view : views(root, TextView.class)) {
			if (text.contentEquals(view.getText())) {
				return view;
			}
		}
		throw new AssertionError("no view shows " + text);
	}

	public static ListView currentPage() {
		return (ListView) MainActivity.listFragment.get(MainActivity.mViewPager.getCurrentItem()).getView()
				.findViewById(R.id.pagelist);
	}

	/** The row the list shows at that position, as its adapter makes it. */
	public static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}
}
