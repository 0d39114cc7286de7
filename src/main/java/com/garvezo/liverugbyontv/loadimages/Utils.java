package com.garvezo.liverugbyontv.loadimages;

/**
 * The theme every screen applies before setContentView. MainActivity loads the saved one; until
 * then it is the same Holo Light default.
 */
public class Utils {
	public static int currentTheme = android.R.style.Theme_Holo_Light;
}
