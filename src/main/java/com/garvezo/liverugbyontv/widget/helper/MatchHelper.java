/*
 * Fetches match lists from XML feeds and keeps them in static fields for the rest of the app.
 * RefreshMatches reads the chosen feed URL and league name from the preferences that
 * ResourceHelper names, downloads the feed through URLReader and replaces the current list with
 * the parsed result. getMatchSearch instead appends parsed matches to a separate vector. Both log
 * every failure and swallow it, so callers only ever see whatever list is left.
 */
package com.garvezo.liverugbyontv.widget.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.garvezo.liverugbyontv.widget.model.Match;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParserException;

public class MatchHelper {

	/**
	 * RefreshMatches replaces this list wholesale rather than editing it, so a reference taken
	 * earlier keeps the old matches.
	 */
	private static List<Match> mMatches = new ArrayList<Match>();
	
	private static Vector<Match> mMatchesSearch = new Vector<Match>();

	public static List<Match> Matches() {
		return mMatches;
	}
	
	public static Vector<Match> MatchesSearch() {
		return mMatchesSearch;
	}

	/**
	 * Adds each match's toString followed by a newline, so matches a and b give "a\nb\n" and an
	 * empty list gives "".
	 */
	public static String getMatchesToString() {
		String matches = "";

		if (MatchHelper.Matches() != null) {
			Iterator<Match> iter = MatchHelper.Matches().iterator();
			while (iter.hasNext()) {
				Match match = iter.next();
				matches += match.toString() + "\n";
			}
		}
		return matches;
	}
	
	private static String mLeagueName;
	
	public static String getLeagueName() {
		return mLeagueName;
	}

	public static void RefreshMatches() {

		final SharedPreferences preferences = ResourceHelper
				.getAppContext().getSharedPreferences(ResourceHelper.SETTINGS, Context.MODE_PRIVATE);
		// The empty default means no feed has been chosen, and the fetch is then skipped.
		final String XMLURL = preferences.getString(ResourceHelper.SELECTED_XML, "");
		
		// This is read before the fetch, so the name changes even when the download or the parse
		// fails.
		mLeagueName = preferences.getString(ResourceHelper.SELECTED_LEAGUE, "");

		XMLParser myParser = new XMLParser();
		try {
			if (!XMLURL.equals("")) {
				InputStream ret = URLReader.ReadURL(XMLURL);
				if (ret != null) {
					// The list is assigned only after a full parse, so a null stream or any
					// exception leaves the previous matches in place.
					mMatches = myParser.parse(ret);
				}
			}
		} catch (XmlPullParserException e1) {
			Log.e("RugbyWidget", Log.getStackTraceString(e1));
		} catch (IOException e1) {
			Log.e("RugbyWidget", Log.getStackTraceString(e1));
		} catch (Exception e1) {
			Log.e("RugbyWidget", Log.getStackTraceString(e1));
		}

	}

	public static void getMatchSearch (String XMLURL){

		XMLParser myParser = new XMLParser();
		try {
			if (!XMLURL.equals("")) {
				InputStream ret = URLReader.ReadURL(XMLURL);
				if (ret != null) {
					List<Match> tmpMatch = myParser.parse(ret);
					for (int i=0; i<tmpMatch.size(); i++) {
						// Each match is appended, and anything the vector already holds from
						// earlier calls stays in it.
						mMatchesSearch.add(tmpMatch.get(i));
					}					
				}
			}
		} catch (XmlPullParserException e1) {
			Log.e("RugbyWidget", Log.getStackTraceString(e1));
		} catch (IOException e1) {
			Log.e("RugbyWidget", Log.getStackTraceString(e1));
		} catch (Exception e1) {
			Log.e("RugbyWidget", Log.getStackTraceString(e1));
		}

	}

}
