/*
 * Help screen that applies the current theme, loads a banner ad, and sets a Roboto Light font from
 * assets on the layout's text views. Two click methods open Play Store listings, one for a live
 * scores widget and one for this app, with an error toast if no app can take the link. The action
 * bar menu leads to the main screen, settings, a change log dialog, a social feed in the browser,
 * or the about screen.
 */
package com.garvezo.liverugbyontv;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.garvezo.liverugbyontv.loadimages.Utils;

import sheetrock.panda.changelog.ChangeLog;

public class HelpAppActivity extends Activity {
	private AdView adView;
	AboutAppActivity ob;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Set the theme before calling setContentView
		setTheme(Utils.currentTheme);
		setContentView(R.layout.help_app_activity);
		
		
		// Look up the AdView as a resource and load a request.
		adView = (AdView) this.findViewById(R.id.adView);
		// One request built with no extra options serves both loadAd calls.
		final AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

		adView.loadAd(adRequest);
		
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		TextView textViewHelpHeading = (TextView) findViewById(R.id.textViewHelpHeading);
		// Looks up the same view as textViewAboutThankYou below, so both variables set the font on
		// one view.
		TextView textViewHelp001 = (TextView) findViewById(R.id.textViewAboutThankYou);
		TextView textViewHelpSettingsDetails = (TextView) findViewById(R.id.TextView01);

		TextView textViewAboutThankYou = (TextView) findViewById(R.id.textViewAboutThankYou);

		TextView textViewAboutWithSpecialThanks = (TextView) findViewById(R.id.textViewAboutWithSpecialThanks);
		TextView textViewLogoYear = (TextView) findViewById(R.id.textViewLogoYear);

		TextView TextView02 = (TextView) findViewById(R.id.TextView02);
		TextView TextView03 = (TextView) findViewById(R.id.TextView03);
		TextView TextView04 = (TextView) findViewById(R.id.TextView04);
		TextView TextView05 = (TextView) findViewById(R.id.TextView05);
		
		TextView textViewHelp001a = (TextView) findViewById(R.id.textViewHelp001a);

		TextView TextView07 = (TextView) findViewById(R.id.TextView07);
		
		
		// The font is read from assets once and shared by every text view that follows.
		Typeface typeFace  = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Light.ttf");
		
		textViewHelpHeading.setTypeface(typeFace);
		textViewHelp001.setTypeface(typeFace);
		textViewHelpSettingsDetails.setTypeface(typeFace);
		
		textViewAboutThankYou.setTypeface(typeFace);

		TextView02.setTypeface(typeFace);
		TextView03.setTypeface(typeFace);
		TextView04.setTypeface(typeFace);
		TextView05.setTypeface(typeFace);
		
		textViewHelp001a.setTypeface(typeFace);
		
		TextView07.setTypeface(typeFace);
		
		textViewAboutWithSpecialThanks.setTypeface(typeFace);
		textViewLogoYear.setTypeface(typeFace);
	}

	public void setOb(AboutAppActivity obA) {
		ob = obA;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_sub_menu, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}
	
	public void clickLivescoresGooglePlay(View v) {
		// Open Google play
		
		Toast toastGooglePlay = Toast.makeText(this, "Opening Google Play...", Toast.LENGTH_LONG);
		toastGooglePlay.show();
				// A market URI is handled by the Play Store app; if no activity accepts it,
				// startActivity throws and the catch shows the error toast instead.
				try {
					final String url = "market://details?id=livescore.widget";
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				}
				catch (Exception e) {
					e.printStackTrace();
					Toast Rate = Toast.makeText(this, "Rate App Call Errored", Toast.LENGTH_LONG);
					Rate.show();
				}
		
	}
	
	public void clickWidgetRateApp (View v)
	{
		
		Toast toastGooglePlay = Toast.makeText(this, "Opening Google Play...", Toast.LENGTH_LONG);
		toastGooglePlay.show();
				// Same flow as clickLivescoresGooglePlay, but for this app's own listing.
				try {
					final String url = "market://details?id=com.garvezo.liverugbyontv";
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				}
				catch (Exception e) {
					e.printStackTrace();
					Toast Rate = Toast.makeText(this, "Rate App Call Errored", Toast.LENGTH_LONG);
					Rate.show();
				}
	}
	
	// /////////////////////////////////////////////////////////////
	// This is used to handle when clicking on Action bar
	// /////////////////////////////////////////////////////////////

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Cases that return true end here; those that break go on to the superclass handler after
		// starting their screen or dialog.
		switch (item.getItemId()) {
		case android.R.id.home:
			// app icon in action bar clicked; go home
			Intent intent = new Intent(this, MainActivity.class);
			// CLEAR_TOP closes the activities above an existing MainActivity in the task, this one
			// included, rather than piling a new copy on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		case R.id.menu_settings:
			// Opens the settings screen on top of this one.
			Intent settingsActivity = new Intent(getBaseContext(),
					Preferences.class);
			startActivity(settingsActivity);
			break;
		case R.id.menu_changelog:
			// Shows the change log dialog built by the ChangeLog library.
			ChangeLog cl = new ChangeLog(this);
			cl.getLogDialog().show();
			break;
		case R.id.menu_follow_updates:
			String OpeningTwitter = getResources().getString(R.string.OpeningTwitter);
			Toast TwitterToaster = Toast.makeText(this, OpeningTwitter, Toast.LENGTH_LONG);
			TwitterToaster.show();
			String url = "https://twitter.com/exampleappmaker/";
			// Opens the feed in whatever browser handles the https link.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(browserIntent);
			return true;
		case R.id.menu_about:
			// Opens the about screen above this one.
			Intent AboutAppIntent = new Intent(this, AboutAppActivity.class);
			startActivity(AboutAppIntent);
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}
}
