/*
 * Supplies feed addresses: the daily-tomorrow feed is built from the BaseURL.HTTP prefix, while
 * the main URL method and the getbatch field both give the same fixed league-data address.
 */
package com.garvezo.liverugbyontv.utils;

public class ALLURL {
	public static String getDailyTomorrow(){
		
		return BaseURL.HTTP+"daily/tomorrow.xml";
		
	}
	public static String getMainURL(){
		return "http://www.app-feeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/_app-config/leaguedata.xml";
	}
	public static String getbatch = "http://www.app-feeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/_app-config/leaguedata.xml";
}
