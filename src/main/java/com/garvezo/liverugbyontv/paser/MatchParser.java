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
	/**
	 * Fetches the match feed and rebuilds AllMatch. Returns false on any error; matches finished
	 * before the error stay stored.
	 */
	public static boolean XMLparse(Context con, String url) {
		boolean istrue = true;
		String startTag = "";
		boolean flag = true;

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
				istrue = false;
			}

			

			Match query = null;
			while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {

				if (xrp.getEventType() == XmlPullParser.START_TAG) {
					flag = true;
					startTag = xrp.getName();
					if (startTag.equals("game")) {
						query = new Match();
						// Takes the first attribute of game whatever its name. A game with no
						// attributes throws, which ends parsing with false.
						String gaid=xrp.getAttributeValue(0);
						query.setID(gaid);
						
					}

				} else if (xrp.getEventType() == XmlPullParser.END_TAG) {
					String endTag = xrp.getName();

					// Cleared at each end tag so text between elements is ignored.
					flag = false;

					// A match is stored only at its end tag.
					if (endTag.equals("game")) {
						AllMatch.setMatch(query);
					}
					

				} else if (xrp.getEventType() == XmlPullParser.TEXT
						&& flag) {

					String textTag = xrp.getText();
					if (startTag.equalsIgnoreCase("date")) {
						Log.d("date is ", textTag);
						query.setDate(textTag);
					} else if (startTag.equalsIgnoreCase("teams")) {
						Log.d("teams is ", textTag);
						query.setTeams(textTag);
					} else if (startTag.equalsIgnoreCase("time")) {
						
					Log.d("time is ", textTag);
						query.setTime(textTag);
					}
					else if (startTag.equalsIgnoreCase("mychannels")) {
						
						Log.d("mychannels is ", textTag);
						query.setMyChannels(textTag);
					}
					else if (startTag.equalsIgnoreCase("live")) {
						
						Log.d("live status is ", textTag);
						query.setLivestatus(textTag);
					}

				}
				
				xrp.next();
			}

		} catch (XmlPullParserException e) {
			Log.d("error", e.toString());
			istrue = false;
		} catch (IOException e) {
			Log.d("error", e.toString());
			istrue = false;
		} catch (Exception ex) {
			Log.d("error", ex.toString());
			istrue = false;
		}
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
				Log.d("error", e.toString());
			}
		}
		return istrue;

	}
}
