package com.garvezo.liverugbyontv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests and the start share: waiting for the app's background work, and reading views. */
public class Screens {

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

	public static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root) && root.isShown()) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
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

	public static ListView currentPage(MainActivity activity) {
		return (ListView) MainActivity.listFragment.get(MainActivity.mViewPager.getCurrentItem()).getView()
				.findViewById(R.id.pagelist);
	}
}
