/*
 * Settings screen that mirrors check box preferences into the DBAdapterPreference table. On resume
 * it opens the database, sets each check box whose key has a row from the stored show flag, and
 * registers for preference changes; on pause it closes the database and unregisters, so the
 * listener runs only while the database is open. Each change rewrites the row for that key with
 * the new checked state and the box's dependency as parent key, but only when a row already
 * exists. The import/export entry hands off to MainActivity.callExportImportSettings.
 */
package com.garvezo.liverugbyontv;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.garvezo.liverugbyontv.loadimages.Utils;

import sheetrock.panda.changelog.ChangeLog;

public class Preferences extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	Preference importexport = null;
	private Context mContext = null;
	private DBAdapterPreference dbAdapter = null;
	
	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Set the theme before calling setContentView
		setTheme(Utils.currentTheme);
	    addPreferencesFromResource(R.xml.preferences);
	    
	    mContext = this;
	    // The key import_export must exist in R.xml.preferences, or the listener call below meets
	    // a null reference.
	    importexport = getPreferenceScreen().findPreference("import_export");
	    importexport.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){

			@Override
			public boolean onPreferenceClick(Preference preference) {
				MainActivity.callExportImportSettings(mContext);
				// Returning false leaves the preference's default click handling in place.
				return false;
			}
	    });
	    
	    ActionBar actionBar = getActionBar();
	    actionBar.setDisplayHomeAsUpEnabled(true);
	    
	    // Built here but opened only in onResume, which always follows onCreate.
	    dbAdapter = new DBAdapterPreference(this);
	  }
	  
	  @Override
	  protected void onResume() {
	    super.onResume();
	    	if(dbAdapter != null)
		  		dbAdapter.open();
	    	
	    	// Sync the check boxes with the stored values
	    	Cursor cr = dbAdapter.getALL();
	    	// Runs before the listener is registered below, so the setChecked writes made here do
	    	// not reach onSharedPreferenceChanged and rewrite the table.
	    	if(cr != null && cr.getCount() > 0)
	    	{
	    		int totalInt = cr.getCount();
	    		cr.moveToFirst();
	    		for(int i = 0; i < totalInt ; i++)
	    		{
	    			// Stored keys are looked up as preference keys; a key with no matching
	    			// preference gives null and is skipped, and the cast expects each match to be
	    			// a check box.
	    			CheckBoxPreference checkboxPref = (CheckBoxPreference) getPreferenceScreen().findPreference(cr.getString(cr.getColumnIndex(DBAdapterPreference.KEY_Key)));
	    			if(checkboxPref != null)
	    			{
	    				// A show value of 1 checks the box; 0 or any other value unchecks it.
	    				checkboxPref.setChecked(cr.getInt(cr.getColumnIndex(DBAdapterPreference.KEY_Show)) == 1 ? true : false);
	    			}
	    			cr.moveToNext();
	    		}
	    	}
	    	if (cr != null)
	    		cr.close();
	    // Set up a listener whenever a key changes
	    getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	    
	  }

	  @Override
	  protected void onPause() {
		  
  			// Pairs with open in onResume, so the database is held only while this screen is in
  			// front.
  			if (dbAdapter != null)
	  			dbAdapter.close();
	    // Unregister the listener whenever a key changes
	    getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	    super.onPause();
	    
	  }
	  
	  // //////////////////////////////////////////////////////////////
	 	// Options menu
	 	// //////////////////////////////////////////////////////////////

	 	@Override
	 	public boolean onCreateOptionsMenu(Menu menu) {
	 		// Inflate the menu; this adds items to the action bar if it is present.
	 		getMenuInflater().inflate(R.menu.activity_sub_menu, menu);
	 		// Returning true makes the inflated menu visible.
	 		return true;
	 	}
	 	
	 	@Override
	    protected void onDestroy()
	    {
				this.isFinishing();
	        super.onDestroy();
	    }
	 	
	 	// /////////////////////////////////////////////////////////////
	 	// This is used to handle when clicking on Action bar 
	 	// /////////////////////////////////////////////////////////////
	 	
	 	@Override
	    public boolean onOptionsItemSelected(MenuItem item)
	    {
	        switch (item.getItemId())
	        {
	        case android.R.id.home:
	            //app icon in action bar clicked; go home
	        	Intent intent = new Intent(this, MainActivity.class);
		    	// CLEAR_TOP closes the activities above an existing MainActivity in the task, this
		    	// screen included.
		    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(intent);
	            return true;
	        case R.id.menu_settings:
	        	// Starts a further copy of this same settings screen on top of the current one.
	        	Intent settingsActivity = new Intent(getBaseContext(), Preferences.class);
		        startActivity(settingsActivity);
	            break;
	        case R.id.menu_changelog:
	        	    ChangeLog cl = new ChangeLog(this);
	        	    // Shows the change log dialog built by the ChangeLog library.
	        	    cl.getLogDialog().show();
	        	break;
	        case R.id.menu_follow_updates:
	        	String OpeningTwitter = getResources().getString(R.string.OpeningTwitter);
				Toast TwitterToaster = Toast.makeText(this, OpeningTwitter, Toast.LENGTH_LONG);
				TwitterToaster.show();
	        	String url = "http://twitter.com/exampleappmaker/";
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(browserIntent);
	        	return true;
	        case R.id.menu_about:
	        	Intent AboutAppIntent = new Intent(this, AboutAppActivity.class);
				startActivity(AboutAppIntent);
	            break;
	        }

	        return super.onOptionsItemSelected(item);
	    }
	 	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

		// Only keys that already have a row are written; a change to a key without a row is not
		// stored.
		Cursor c = dbAdapter.get(key);
		if (c != null && c.getCount() > 0) {
			// An unset key reads as true, so it stores 1; unchecking a box stores 0. The cast
			// expects the key to belong to a check box on this screen, and its dependency key, or
			// null, becomes the parent key.
			dbAdapter.update(key, sharedPreferences.getBoolean(key, /* default value */true) == true ? 1 : 0, ((CheckBoxPreference) getPreferenceScreen().findPreference(key)).getDependency());
		}
		if (c != null) {
			c.close();
		}
	}   
}
