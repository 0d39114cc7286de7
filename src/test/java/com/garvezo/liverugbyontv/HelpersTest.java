/*
 * Robolectric tests of helpers that sit outside the screens: stored preference values and their
 * defaults, the online check, the batch and match parsers, the search list in MatchHelper, the
 * widget league table and the settings item export format. The tests that fetch feeds call
 * feedhost.FeedServer.start first.
 */
package com.garvezo.liverugbyontv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.garvezo.liverugbyontv.holder.AllBatch;
import com.garvezo.liverugbyontv.holder.AllMatch;
import com.garvezo.liverugbyontv.paser.BatchXmlParsing;
import com.garvezo.liverugbyontv.paser.MatchParser;
import com.garvezo.liverugbyontv.utils.ALLURL;
import com.garvezo.liverugbyontv.utils.SharedPreferencesHelper;
import com.garvezo.liverugbyontv.widget.helper.MatchHelper;
import com.garvezo.liverugbyontv.widget.helper.ResourceHelper;
import com.garvezo.liverugbyontv.widget.model.SettingItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
	/**
	 * JUnit makes a new instance for each test method, so the context is read again for every
	 * test.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void storedValuesDefaultsMetaDataAndOnline() {
		// With nothing stored, the getters return their defaults, and the feed id getter returns
		// the fallback it is passed, 7 here.
		assertEquals("Surveyor1", SharedPreferencesHelper.getUser(context));
		assertEquals("3KM", SharedPreferencesHelper.getRadius(context));
		assertEquals(7L, SharedPreferencesHelper.getPrefTabFeedId(context, 7L));
		SharedPreferencesHelper.setZoom(context, "14");
		SharedPreferencesHelper.setRemember(context, true);
		assertEquals("14", SharedPreferencesHelper.getZoom(context));
		assertTrue(SharedPreferencesHelper.getRemember(context));

		// Analytics tracking is off unless configured, the splash lasts 2000 ms and the version
		// name reads 1.0.
		assertEquals("UA-xxxxx-xx", SharedPreferencesHelper.getGoogleAnalyticsProfileId(context));
		assertFalse(SharedPreferencesHelper.trackGoogleAnalytics(context));
		assertFalse(SharedPreferencesHelper.trackFlurryAnalytics(context));
		assertFalse(SharedPreferencesHelper.trackMobclixSession(context));
		assertEquals(2000, SharedPreferencesHelper.getSplashDuration(context));
		assertEquals("1.0", SharedPreferencesHelper.getVersionName(context));

		// The online check follows the active network info: connected by default, and false once
		// that info is cleared.
		assertTrue(SharedPreferencesHelper.isOnline(context));
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(SharedPreferencesHelper.isOnline(context));
		assertEquals(ALLURL.getbatch, ALLURL.getMainURL());
	}

	@Test
	public void batchStoreKeepsTheFirstBatchOfAPrefAndFindsLeaguesByTitle() throws Exception {
		feedhost.FeedServer.start();
		assertTrue(BatchXmlParsing.XMLparse(context, ALLURL.getbatch));
		int batches = AllBatch.getAllBatch().size();
		// Storing a batch again under a pref it already holds must not add another entry, so the
		// count stays as parsed.
		AllBatch.setBatch(AllBatch.getBatch(0));
		assertEquals(batches, AllBatch.getAllBatch().size());
		assertEquals(3, AllBatch.getAllLeagueByBatch("rugby union").size());
		// A title missing from the feed gives null, and so does a position one past the last
		// batch.
		assertNull(AllBatch.getAllLeagueByBatch("Cricket"));
		assertNull(AllBatch.getAllLeagueByPosition(batches));
	}

	@Test
	public void failedFetchesReportFalseAndSeedNothing() throws Exception {
		feedhost.FeedServer.start();
		String missing = "http://www.app-feeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/none.xml";
		// A URL the feed server does not serve makes both parsers return false and leaves the
		// settings table and the match list empty. A string that is not a URL also gives false.
		assertFalse(BatchXmlParsing.XMLparse(context, missing));
		assertEquals(0, new DBAdapterPreference(context).open().getALL().getCount());
		assertFalse(MatchParser.XMLparse(context, missing));
		assertEquals(0, AllMatch.getAllMatch().size());
		assertFalse(MatchParser.XMLparse(context, "no url"));
	}

	@Test
	public void searchResultsAppendUntilCleared() throws Exception {
		feedhost.FeedServer.start();
		String daily = "http://www.scraper.example/_dev/myscraper/simplehtmldom/dev-env/scraping/daily/today.xml";
		MatchHelper.MatchesSearch().clear();
		// Two searches of the same feed append, so two matches become four, and the list shrinks
		// only through clear.
		MatchHelper.getMatchSearch(daily);
		MatchHelper.getMatchSearch(daily);
		assertEquals(4, MatchHelper.MatchesSearch().size());
		// toString joins the fields with "|": id, date, teams, time, channels, an unset field
		// printed as null, and the live status.
		assertEquals("500|Wed 16th Dec|Harlequins v Exeter|17:00|BT Sport 2|null|live",
				MatchHelper.MatchesSearch().get(0).toString());
	}

	@Test
	public void widgetLeaguesFallBackToTheFirstOutsideTheList() {
		// The widget holds 41 leagues, each with a name. Index 41, one past the end, and -1 both
		// fall back to league 0.
		assertEquals(41, ResourceHelper.getLeagues().length);
		assertEquals(ResourceHelper.getLeagues().length, ResourceHelper.getLeagueNames().length);
		assertEquals(ResourceHelper.getLeagues()[0], ResourceHelper.getSingleLeague(41));
		assertEquals(ResourceHelper.getLeagues()[0], ResourceHelper.getSingleLeague(-1));
	}

	@Test
	public void settingItemWritesTheImportFormatAndRejectsBadXml() {
		SettingItem item = new SettingItem();
		item.setKey("pref_union");
		item.setShown(1);
		// The unset parent key is written as the text null.
		assertEquals("<settingitem><key>pref_union</key><show>1</show><parentkey>null</parentkey></settingitem>",
				item.getXMLFormat());
		try {
			// An unclosed root makes prettyFormat throw a RuntimeException, and reaching the next
			// line means bad XML was formatted.
			SettingItem.prettyFormat("<settings>", 3);
			throw new AssertionError("bad XML was formatted");
		} catch (RuntimeException expected) {
		}
	}
}
