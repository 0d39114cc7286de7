/*
 * Turns a match feed stream into Match objects with an XML pull parser, which visits the start
 * tags in document order. Each game tag creates a Match and adds it to the list at once, and later
 * child tags fill whichever Match was created last.
 */
package com.garvezo.liverugbyontv.widget.helper;

import com.garvezo.liverugbyontv.widget.model.Match;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads a match feed: one game element per match, its id attribute and its date, time, teams,
 * mychannels and live children.
 */
public class XMLParser {

	public List<Match> parse(InputStream in) throws XmlPullParserException, IOException {
		List<Match> matches = new ArrayList<Match>();
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(in, "UTF-8");
			Match match = null;
			// Tags that come before the first game have no match to fill and are skipped. Because
			// match is never reset, a date or time tag after a game's end still lands on that
			// game.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String tag = parser.getName();
				// Only the game tag is matched by case; the child tags ignore case. A game without
				// an id attribute gets a null id.
				if (tag.equals("game")) {
					match = new Match();
					match.setID(parser.getAttributeValue(null, "id"));
					matches.add(match);
				} else if (match != null && tag.equalsIgnoreCase("date")) {
					match.setDate(parser.nextText());
				} else if (match != null && tag.equalsIgnoreCase("time")) {
					match.setTime(parser.nextText());
				} else if (match != null && tag.equalsIgnoreCase("teams")) {
					match.setTeams(parser.nextText());
				} else if (match != null && tag.equalsIgnoreCase("mychannels")) {
					match.setMyChannels(parser.nextText());
				} else if (match != null && tag.equalsIgnoreCase("live")) {
					match.setLivestatus(parser.nextText());
				}
			}
		} finally {
			// The stream is closed even when parsing throws, so callers cannot read from it
			// afterwards.
			in.close();
		}
		return matches;
	}
}
