/*
 * Downloads the daily match XML, pull-parses each game element into a Match and appends it to
 * AllMatch, returning false if fetching or parsing fails. It follows the same last-start-tag
 * scheme as the batch parser: text events are routed by the name of the most recent opening tag,
 * and inEntry drops text that follows a closing tag. The request goes through
 * BatchXmlParsing.getUrlData, and the stream is closed afterwards whether or not parsing
 * succeeded.
 */
package com.garvezo.liverugbyontv.paser;

import android.content.Context;
import android.util.Log;

import com.garvezo.liverugbyontv.holder.AllMatch;
import com.garvezo.liverugbyontv.widget.model.Match;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MatchParser {
	public static boolean XMLparse(Context con, String url) {
		boolean parsed = true;
		String startTag = "";
		boolean inEntry = true;

		// Emptied before fetching, so after a failure the list holds only the games completed
		// before the error.
		AllMatch.removeAll();
		InputStream input = null;
		try {
			// get a new Instance of the XmlPullParser
			XmlPullParserFactory factory = XmlPullParserFactory
					.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xrp = factory.newPullParser();
			try {
				input = BatchXmlParsing.getUrlData(url);
				xrp.setInput(input, "UTF-8");
			} catch (URISyntaxException e1) {
				e1.printStackTrace();
				parsed = false;
			}

			

			Match match = null;
			while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {

				if (xrp.getEventType() == XmlPullParser.START_TAG) {
					inEntry = true;
					startTag = xrp.getName();
					if (startTag.equals("game")) {
						match = new Match();
						// The ID is read from the first attribute of the game tag, whatever that
						// attribute is named.
						match.setID(xrp.getAttributeValue(0));
						
					}

				} else if (xrp.getEventType() == XmlPullParser.END_TAG) {
					String endTag = xrp.getName();

					inEntry = false;

					if (endTag.equals("game")) {
						// A match is added only when its game element closes, so a game cut off by
						// a parse error is not stored.
						AllMatch.setMatch(match);
					}
					

				} else if (xrp.getEventType() == XmlPullParser.TEXT
						&& inEntry) {

					String textTag = xrp.getText();
					if (startTag.equalsIgnoreCase("date")) {
						Log.d("date is ", textTag);
						match.setDate(textTag);
					} else if (startTag.equalsIgnoreCase("teams")) {
						Log.d("teams is ", textTag);
						match.setTeams(textTag);
					} else if (startTag.equalsIgnoreCase("time")) {
						
					Log.d("time is ", textTag);
						match.setTime(textTag);
					}
					else if (startTag.equalsIgnoreCase("mychannels")) {
						
						Log.d("mychannels is ", textTag);
						match.setMyChannels(textTag);
					}
					else if (startTag.equalsIgnoreCase("live")) {
						
						Log.d("live status is ", textTag);
						match.setLivestatus(textTag);
					}

				}
				
				xrp.next();
			}

		} catch (XmlPullParserException e) {
			Log.d("error", e.toString());
			parsed = false;
		} catch (IOException e) {
			Log.d("error", e.toString());
			parsed = false;
		} catch (Exception ex) {
			Log.d("error", ex.toString());
			parsed = false;
		}
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
				Log.d("error", e.toString());
			}
		}
		return parsed;

	}
}
