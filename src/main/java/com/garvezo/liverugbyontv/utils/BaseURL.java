/*
 * Holds the common address prefix that ALLURL appends feed paths to.
 */
package com.garvezo.liverugbyontv.utils;

public class BaseURL {
public	static String HTTP="http://www.app-feeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/";
}
