/*
 * Drives the search screen against the local feed server. submitSearch builds SearchActivity,
 * types a query into the action bar's search view and submits it, checks that a dialog is showing
 * at once, then pumps the main looper until that dialog closes, which is the point where the fetch
 * has ended. One test expects a query that matches one daily-feed match to list one row with the
 * placeholder image. The other moves the daily feed file away so the fetch fails and the
 * no-schedule view shows instead of the list.
 */
package com.garvezo.liverugbyontv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private static SearchActivity submitSearch(String query) throws Exception {
		feedhost.FeedServer.start();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		SearchView searchView = (SearchView) search.getActionBar().getCustomView().findViewById(R.id.searchview);
		searchView.setQuery(query, true);
		// Submitting opens the dialog before the fetch ends, so this check passes before any
		// waiting; the wait on the next line then stands in for "results are in".
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return search;
	}

	@Test
	public void submittedQueryListsTheDailyFeedsMatchesThatHoldIt() throws Exception {
		SearchActivity search = submitSearch("glasgow");
		ListView list = (ListView) search.findViewById(R.id.pagelist);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(1, list.getAdapter().getCount());
		View row = Screens.row(list, 0);
		assertEquals("Glasgow v Edinburgh", ((TextView) row.findViewById(R.id.rowteams)).getText().toString());
		// the search feed names no logo, so the placeholder stays
		Screens.waitFor(() -> true);
		assertEquals(R.drawable.ic_launcher,
				shadowOf(((ImageView) row.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void failedFetchShowsNoSchedule() throws Exception {
		// The path is relative to the working directory; the feed server reads the same
		// stubs/feeds tree, so with the file renamed it answers 404.
		File feed = new File("stubs/feeds/daily/today.xml");
		File aside = new File("target/today.xml");
		// assertTrue stops the test if the move did not happen, since otherwise the fetch would
		// succeed and the checks below would fail for the wrong reason.
		assertTrue(feed.renameTo(aside));
		try {
			SearchActivity search = submitSearch("glasgow");
			assertEquals(View.GONE, search.findViewById(R.id.pagelist).getVisibility());
			assertEquals(View.VISIBLE, search.findViewById(R.id.noschedule).getVisibility());
		} finally {
			// Runs even when an assertion fails, so tests that read today.xml later still find it.
			aside.renameTo(feed);
		}
	}
}
