/*
 * Holds the application context and the fixed catalogue of match feeds. As the Application
 * subclass, its onCreate stores the context in a static field, and other helpers read that field
 * through getAppContext to open preferences, resources and the widget manager. Two parallel arrays
 * pair each feed URL with a display name by index. The preference keys declared here are where the
 * chosen URL and name are stored, and MatchHelper reads them back. Lookups by position fall back
 * to the first feed when the index is out of range.
 */
package com.garvezo.liverugbyontv.widget.helper;

import android.app.Application;
import android.content.Context;

/**
 * onCreate runs only when this class is declared as the application class in the manifest;
 * otherwise the stored context stays null.
 */
public class ResourceHelper extends Application {

	/**
	 * This field is static and starts as null, so any helper that calls getAppContext before
	 * onCreate runs gets null back.
	 */
	private static Context mContext;

	@Override
	public void onCreate() {
		// The application context is kept rather than an activity's, so holding it in a static
		// field does not tie up any screen's resources.
		mContext = getApplicationContext();
	}

	public static Context getAppContext() {
		return mContext;
	}

	/**
	 * Resolves a string resource id through the stored context. It depends on onCreate having run,
	 * because a null context makes this call throw a NullPointerException.
	 */
	public static String getStringResource(int stringResourceId) {
		return getAppContext().getString(stringResourceId);
	}

	/**
	 * Name of the preferences file that MatchHelper opens with MODE_PRIVATE to read the selected
	 * feed.
	 */
	public static final String SETTINGS = "SETTINGS";

	/**
	 * Preference key for the chosen feed URL. MatchHelper reads it with an empty default and
	 * treats that empty value as no selection.
	 */
	public static final String SELECTED_XML = "SELECTED_XML";

	/**
	 * Preference key for the display name of the chosen feed, which MatchHelper copies into its
	 * league name.
	 */
	public static final String SELECTED_LEAGUE = "SELECTED_LEAGUE";

	/**
	 * Feed URLs in display order: seven daily feeds from today to six days ahead, then
	 * competitions, then countries, then one last sport, 41 entries in all. Entry i here matches
	 * entry i in mLeagueNames. Adding or removing an entry in one array without the other shifts
	 * every later label onto the wrong feed.
	 */
	private static String[] mLeagues = {
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/daily-rugby/today.xml", // Rugby
																														// Today
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/daily-rugby/tomorrow.xml", // Rugby
																														// Tomorrow
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/daily-rugby/+2days.xml", // Rugby
																														// in
																														// +2
																														// days
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/daily-rugby/+3days.xml", // Rugby
																														// in
																														// +3
																														// days
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/daily-rugby/+4days.xml", // Rugby
																														// in
																														// +4
																														// days
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/daily-rugby/+5days.xml", // Rugby
																														// in
																														// +5
																														// days
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/daily-rugby/+6days.xml", // Rugby
																														// in
																														// +6
																														// days

		// League xml
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/european-amlin-challenge-cup/european-amlin-challenge-cup.xml", // European
																																															// Challenge
																																															// Cup
																																															// (Amlin)
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/six-nations-championship/six-nations-championship.xml", // Six
																																														// Nations
																																														// Championship
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/english-aviva-premiership/english-aviva-premiership.xml", // Aviva
																																													// Premiership
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/top-french-14/top-french-14.xml", // Top
																																// 14
																																// (French
																																// Orange)
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/heineken-cup/heineken-cup.xml", // Heineken
																															// Cup
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/super-15/super-15.xml", // Super
																														// 15
																														// (International)
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/anglo-welsh-cup/anglo-welsh-cup.xml", // Anglo
																																	// Welsh
																																	// Cup
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/asian-five-nations-hsbc/asian-five-nations-hsbc.xml", // Asian
																																				// Five
																																				// Nations
																																				// (HSBC)
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/currie-cup/currie-cup.xml", // Currie
																														// Cup
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/itm-cup-nz/itm-cup-nz.xml", // ITM
																															// Cup
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/internationals-rugby-union/internationals-rugby-union.xml", // Rugby
																																														// Union
																																														// Internationals
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/tri-nations/tri-nations.xml", // Tri
																															// Nations
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/sevens-world-series/sevens-world-series.xml", // Sevens
																																				// World
																																				// Series
																																				// (IRB)
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/churchill-cup/churchill-cup.xml", // Churchill
																																// Cup
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/celtic-rabodirect-league/celtic-rabodirect-league.xml", // Rabodirect
																																					// Pro
																																					// 12
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/england-super-league/england-super-league.xml", // Super
																																				// League
																																				// (England,
																																				// Stobart)
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/co-operative-rfl-championship/co-operative-rfl-championship.xml", // Co-Operative
																																					// Championship
																																					// (RFL)
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/four-nations/four-nations.xml", // Four
																																// Nations
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/european-cup-rugby-league/european-cup-rugby-league.xml", // European
																																				// Cup
																																				// (Rugby
																																				// League)
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/internationals-rugby-league/internationals-rugby-league.xml", // Internationals
																																							// (Rugby
																																							// League)
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/world-club-challenge-probiz/world-club-challenge-probiz.xml", // World
																																						// Club
																																						// Challenge
																																						// (Probiz)
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/australia-national-rugby-league/australia-national-rugby-league.xml", // National
																																									// Rugby
																																									// League
																																									// (Australian)
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/country-argentina/country-argentina.xml", // Argentina
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/country-australia/country-australia.xml", // Australia
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/country-england/country-england.xml", // England
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/country-france/country-france.xml", // France
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/country-ireland/country-ireland.xml", // Ireland
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/country-italy/country-italy.xml", // Italy
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/country-new-zealand/country-new-zealand.xml", // New
																																			// Zealand
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/country-scotland/country-scotland.xml", // Scotland
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/country-south-africa/country-south-africa.xml", // South
																																				// Africa
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/country-usa/country-usa.xml", // USA
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/country-wales/country-wales.xml", // Wales
		"http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/australian-rules-football/australian-rules-football.xml" // Australian
																																						// Rules
																																						// Football

		};

	/**
	 * Returns the array itself, not a copy, so writing into it changes what getSingleLeague
	 * returns for every caller.
	 */
	public static String[] getLeagues() {
		return mLeagues;
	}

	/**
	 * Maps a list position, such as a row picked in a selection list, to its feed URL.
	 */
	public static String getSingleLeague(int Position) {

		String retValue;

		// The catch covers any index outside 0 to 40, which Java reports as
		// ArrayIndexOutOfBoundsException instead of returning a value.
		try {
			retValue = mLeagues[Position];
		} catch (Exception e) {
			// Any position out of range, for example -1 or 41, falls back to index 0, the feed for
			// today's matches.
			retValue = mLeagues[0];
		}

		return retValue;

	}

	/**
	 * Display labels in the same order as mLeagues, one label per feed, 41 entries. The comment
	 * after each entry only repeats the label.
	 */
	private static String[] mLeagueNames = {

	"Rugby Today", // Rugby Today
			"Rugby Tomorrow", // Rugby Tomorrow
			"Rugby in +2 Days", // Rugby in +2 days
			"Rugby in +3 Days", // Rugby in +3 days
			"Rugby in +4 Days", // Rugby in +4 days
			"Rugby in +5 Days", // Rugby in +5 days
			"Rugby in +6 Days", // Rugby in +6 days

			// League xml
			"European Challenge Cup (Amlin)", // European Challenge Cup (Amlin)
			"Six Nations Championship", // Six Nations Championship
			"Aviva Premiership", // Aviva Premiership
			"Top 14 (French Orange)", // Top 14 (French Orange)
			"Heineken Cup", // Heineken Cup
			"Super 15 (International)", // Super 15 (International)
			"Anglo Welsh Cup", // Anglo Welsh Cup
			"Asian Five Nations (HSBC)", // Asian Five Nations (HSBC)
			"Currie Cup", // Currie Cup
			"ITM Cup", // ITM Cup
			"Rugby Union Internationals", // Rugby Union Internationals
			"Tri Nations", // Tri Nations
			"Sevens World Series (IRB)", // Sevens World Series
			"Churchill Cup", // Churchill Cup
			"RaboDirect Pro 12", // RaboDirect Pro 12
			"Super League (England, Stobart)", // Super League (England)
			"Co-Operative Championship (RFL)", // Co-Operative Championship
			"Four Nations (Gillette)", // Four Nations
			"European Cup (Rugby League)", // European Cup (Rugby League)
			"Internationals (Rugby League)", // Internationals (Rugby League)
			"World Club Challenge (Probiz)", // World Club Challenge (Probiz)
			"National Rugby League (Australian)", // National Rugby League
													// (Australian)
			"Argentina", // Argentina
			"Australia", // Australia
			"England", // England
			"France", // France
			"Ireland", // Ireland
			"Italy", // Italy
			"New Zealand", // New Zealand
			"Scotland", // Scotland
			"South Africa", // South Africa
			"USA", // USA
			"Wales", // Wales
			"Australian Football League (Ozy Rules)" // Australian Rules Football

	};

	/**
	 * Returns the array itself, not a copy. Its positions are the same ones that getSingleLeague
	 * expects, so a chosen label's index also picks its URL.
	 */
	public static String[] getLeagueNames() {
		return mLeagueNames;
	}

}
