/*
 * A settings screen where the user picks the league the home-screen widgets show. The choice comes
 * from a spinner filled from ResourceHelper's parallel league arrays. The chosen code and name are
 * saved to private preferences. Matches are then refreshed on a worker thread, and mHandler asks
 * WidgetHelper to redraw the widgets. A rate button opens the app's store page.
 */
package com.garvezo.liverugbyontv.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garvezo.liverugbyontv.R;
import com.garvezo.liverugbyontv.widget.helper.MatchHelper;
import com.garvezo.liverugbyontv.widget.helper.ResourceHelper;
import com.garvezo.liverugbyontv.widget.helper.WidgetHelper;

public class GarveZoWidgetActivity extends Activity {
	

    			
    			
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        // The saved league code defaults to an empty string, which the check below treats as "no
        // league chosen yet".
        SharedPreferences settings = getSharedPreferences(ResourceHelper.SETTINGS, MODE_PRIVATE);
        String selectedXML = settings.getString(ResourceHelper.SELECTED_XML, "");

				TextView textViewWidgetSection = (TextView) findViewById(R.id.textViewWidgetSection);
				TextView textViewPleaseSelectLeague = (TextView) findViewById(R.id.textViewPleaseSelectLeague);
				TextView textView6 = (TextView) findViewById(R.id.textView6);
				Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
				textViewWidgetSection.setTypeface(tf);
				textViewPleaseSelectLeague.setTypeface(tf);
				textView6.setTypeface(tf);
        
    	// On first launch the first league is saved, which also starts a refresh. selectedXML
    	// stays empty here, so the loop below matches nothing and the spinner keeps position 0,
    	// the same first league.
    	if (selectedXML.equals("")) {
    		SaveSelectedXML(ResourceHelper.getLeagues()[0], ResourceHelper.getLeagueNames()[0]);
    	}
    	
    	// Create an ArrayAdapter with a default spinner layout
	    ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
	    // Specify the layout to use when the list of choices appears
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    
	    // fill the adapter and find the position of the saved league
	    int selectedPosition = 0;
	    // Spinner positions follow array indices, so getLeagues() and getLeagueNames() must be
	    // parallel, with the names array at least as long. If a saved code appears twice, the
	    // later index wins.
	    for (int i = 0; i < ResourceHelper.getLeagues().length; i++) {
	    	adapter.add(ResourceHelper.getLeagueNames()[i]);
	    	if (selectedXML.equals(ResourceHelper.getLeagues()[i]))
	    		selectedPosition = i;
	    }
    	
    	Spinner s = (Spinner) findViewById(R.id.xml_spinner);
	    s.setAdapter(adapter);
	    s.setSelection(selectedPosition);
	    s.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
	    	  public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
	    		  // The position maps straight back to both arrays because the adapter was filled
	    		  // in index order.
	    		  SaveSelectedXML(ResourceHelper.getLeagues()[position], ResourceHelper.getLeagueNames()[position]);
	    	  }
	    	  public void onNothingSelected(AdapterView<?> parentView) {	    	  }	    	  
	    	});
	}
	
	private void SaveSelectedXML(String value, String name) 
	{ 
		SharedPreferences settings = getSharedPreferences(ResourceHelper.SETTINGS, MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
    	editor.putString(ResourceHelper.SELECTED_XML, value);
    	editor.putString(ResourceHelper.SELECTED_LEAGUE, name);
    	// commit() writes synchronously, so both values are stored before the refresh thread
    	// starts.
    	editor.commit();

		// The refresh runs off the UI thread. The empty message then hands control back to
		// mHandler's thread to redraw the widgets.
		Thread t = new Thread(new Runnable() {
	           public void run() {
							MatchHelper.RefreshMatches();
	        	   	mHandler.sendEmptyMessage(0);
               }
        });
        t.start();
	}
	
  private Handler mHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			WidgetHelper.UpdateWidgets();  			
			return false;
		}
	});

	public void clickWidgetRateApp(View v) {
		Toast toastOpening = Toast.makeText(GarveZoWidgetActivity.this, 
				R.string.opening_google_play_widget_, Toast.LENGTH_LONG);
		toastOpening.show();
		// If no installed app handles the market: URI, startActivity throws, and an error toast
		// follows the opening toast.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.garvezo.liverugbyontv"));
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(GarveZoWidgetActivity.this, 
					"Rate App Call Errored", Toast.LENGTH_LONG).show();
		}	
	}
}
