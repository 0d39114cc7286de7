/*
 * On submit, a worker thread clears the match search list, refills it from a fixed feed URL, and
 * removes every match whose teams and channels text lacks the query. The UI thread then dismisses
 * the busy dialog and shows either the list through MainActivity.IconicAdapter or the empty
 * message. Both threads reach the results only through MatchHelper.MatchesSearch.
 */
package com.garvezo.liverugbyontv;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.garvezo.liverugbyontv.loadimages.Utils;
import com.garvezo.liverugbyontv.utils.BusyDialog;
import com.garvezo.liverugbyontv.widget.helper.MatchHelper;
import com.garvezo.liverugbyontv.widget.model.Match;

import java.util.Iterator;

/**
 * Search screen that swaps the action bar spinner for a search view and lists the fetched matches
 * that hold the query.
 */
public class SearchActivity extends Activity {

	private ListView list = null;
	private TextView noList = null;
	private Context mContext = null;
	BusyDialog busyDialog = null;
	private MainActivity.IconicAdapter adapter = null;
	private SearchView searchView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the inflated views use it.
		setTheme(Utils.currentTheme);
		setContentView(R.layout.pagelist);
		mContext = this;
		list = (ListView) findViewById(R.id.pagelist);
		noList = (TextView) findViewById(R.id.noschedule);
		noList.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf"));

		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayHomeAsUpEnabled(true);

		View spinnerlay = getLayoutInflater().inflate(R.layout.myspinner, null);
		actionBar.setCustomView(spinnerlay);
		actionBar.setDisplayShowCustomEnabled(true);
		// The custom action bar layout holds a spinner and a search view; this screen hides the
		// spinner and shows the search view.
		spinnerlay.findViewById(R.id.spinner).setVisibility(View.GONE);
		searchView = ((SearchView) spinnerlay.findViewById(R.id.searchview));
		searchView.setVisibility(View.VISIBLE);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(final String query) {
				// A new dialog is made for each submit; the field keeps the latest one for the UI
				// thread runnable to dismiss.
				busyDialog = new BusyDialog(mContext, true);
				busyDialog.show();
				Thread t = new Thread(new Runnable() {
					public void run() {
						// Code to be run in thread
						MatchHelper.MatchesSearch().clear();
						String searchURL = "http://www.scraper.example/_dev/myscraper/simplehtmldom/dev-env/scraping/daily/today.xml";
						MatchHelper.getMatchSearch(searchURL);
						// Only the matches whose teams or channels hold the query, in any case, are
						// listed.
						String wanted = query.trim().toLowerCase();
						Iterator<Match> matches = MatchHelper.MatchesSearch().iterator();
						while (matches.hasNext()) {
							Match match = matches.next();
							// Teams and channels are joined with one space, so a query can also
							// span the end of the teams text and the start of the channels text.
							if (!(match.getTeams() + " " + match.getMyChannels()).toLowerCase().contains(wanted)) {
								// Removing through the iterator keeps the loop valid while the
								// list shrinks.
								matches.remove();
							}
						}
						// Views can only be changed on the UI thread, so the dialog and list
						// updates are posted there.
						runOnUiThread(new Runnable() {
							public void run() {
								// Code that needs to run on UI thread
								if (busyDialog != null)
									busyDialog.dismis();
								// An empty result hides the list and shows the no schedule message
								// instead.
								if (MatchHelper.MatchesSearch().size() > 0) {
									noList.setVisibility(View.GONE);
									list.setVisibility(View.VISIBLE);
									adapter = new MainActivity.IconicAdapter(mContext, MatchHelper.MatchesSearch(), null);
									list.setAdapter(adapter);
								} else {
									noList.setVisibility(View.VISIBLE);
									list.setVisibility(View.GONE);
								}
							}
						});
					}
				});

				t.start();
				// Returning false leaves the search view's own submit handling in place.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Typing alone starts no search; only a submit fetches and filters.
				return false;
			}
		});
	}
}
