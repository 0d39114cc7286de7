/*
 * Promotion screen for a live scores widget: it applies the current theme, sets Roboto Light on
 * its heading and description, and offers two buttons that open Play Store listings, one for the
 * widget and one for this app. A failed launch shows an error toast, and the action bar's home
 * item returns to MainActivity while other items go to the superclass.
 */
package com.garvezo.liverugbyontv;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garvezo.liverugbyontv.loadimages.Utils;

public class LiveScoresAdvert extends Activity{
	LiveScoresAdvert ob;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Set the theme before calling setContentView
		setTheme(Utils.currentTheme);
		// The theme is set after super.onCreate but before the layout is inflated, so the views
		// pick it up.
		setContentView(R.layout.live_scores_advert_new);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		TextView textViewLivescoresHeading = (TextView) findViewById(R.id.textViewLivescoresHeading);
		TextView textViewAboutLiveScore = (TextView) findViewById(R.id.textViewAboutLiveScore);
		
		// Loaded once from assets and applied to both text views.
		Typeface typeFace  = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Light.ttf");
		
		textViewLivescoresHeading.setTypeface(typeFace);
		
		textViewAboutLiveScore.setTypeface(typeFace);

	}

	public void setOb(LiveScoresAdvert obA) {
		ob = obA;
	}
	
	public void clickLivescoresGooglePlay(View v) {
		// Open Google play
		
		Toast toastGooglePlay = Toast.makeText(this, "Opening Google Play...", Toast.LENGTH_LONG);
		toastGooglePlay.show();
				// A market URI needs the Play Store app; without a matching activity startActivity
				// throws and the catch reports it with a toast.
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
				// Same flow as the widget button, but pointing at this app's own listing.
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
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		case android.R.id.home:
			// app icon in action bar clicked; go home
			Intent intent = new Intent(this, MainActivity.class);
			// CLEAR_TOP closes the activities above an existing MainActivity in the task,
			// including this screen.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		default:
			// Items other than home are left to the default handling.
			return super.onOptionsItemSelected(item);
		}
	}
}
