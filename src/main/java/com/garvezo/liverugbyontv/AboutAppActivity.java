package com.garvezo.liverugbyontv;

/**
 * The about screen that the menus open: the help screen, whose layout carries the about texts.
 */
public class AboutAppActivity extends HelpAppActivity {
}
