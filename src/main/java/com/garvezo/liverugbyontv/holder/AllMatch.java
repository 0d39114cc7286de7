/*
 * Holds parsed matches in one static vector shared by all callers; the match parser clears it,
 * then appends each game in document order with no duplicate check.
 */
package com.garvezo.liverugbyontv.holder;

import com.garvezo.liverugbyontv.widget.model.Match;

import java.util.Vector;

public class AllMatch {

	private static Vector<Match>allMatch=new Vector<Match>();

	/**
	 * @return the allMatch
	 */
	public static Vector<Match> getAllMatch() {
		return allMatch;
	}

	/**
	 * @param allMatch the allMatch to set
	 */
	public static void setAllMatch(Vector<Match> allMatch) {
		AllMatch.allMatch = allMatch;
	}
	public static Match getMatch(int pos){
		return allMatch.elementAt(pos);
	}
	public static void setMatch(Match match){
		allMatch.addElement(match);
	}
	public static void removeAll() {
		allMatch.removeAllElements();
	}
}
