/*
 * Shows rugby TV listings grouped into batches, each with sub-batches. On start it fetches the
 * batch feed on a worker thread and keeps only the entries whose show flag is set in the local
 * preferences database. It then offers the batches in an action-bar spinner. Choosing a batch
 * parses each sub-batch's match feed and builds one pager page and one tab per sub-batch. Data
 * passes through the static holders AllBatch, AllMatch and CurrentData, and through static fields
 * that the static quick-action methods read to find the current page. Push receivers are
 * registered while the activity is resumed, and an interstitial ad is reloaded on each resume.
 */
package com.garvezo.liverugbyontv;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.arellomobile.android.push.BasePushMessageReceiver;
import com.arellomobile.android.push.PushManager;
import com.arellomobile.android.push.utils.RegisterBroadcastReceiver;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garvezo.liverugbyontv.holder.AllBatch;
import com.garvezo.liverugbyontv.holder.AllMatch;
import com.garvezo.liverugbyontv.loadimages.ImageLoader;
import com.garvezo.liverugbyontv.loadimages.Utils;
import com.garvezo.liverugbyontv.paser.BatchXmlParsing;
import com.garvezo.liverugbyontv.paser.MatchParser;
import com.garvezo.liverugbyontv.utils.ALLURL;
import com.garvezo.liverugbyontv.utils.BetterPopupWindow;
import com.garvezo.liverugbyontv.utils.BusyDialog;
import com.garvezo.liverugbyontv.utils.CurrentData;
import com.garvezo.liverugbyontv.utils.SharedPreferencesHelper;
import com.garvezo.liverugbyontv.widget.model.Batch;
import com.garvezo.liverugbyontv.widget.model.Match;
import com.garvezo.liverugbyontv.widget.model.SettingItem;
import com.garvezo.liverugbyontv.widget.model.Subbatch;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import sheetrock.panda.changelog.ChangeLog;

/**
 * The suppression covers the inner page fragment, which takes its matches and logo through a
 * constructor with arguments rather than a no-argument constructor, the pattern lint's fragment
 * check flags.
 */
@SuppressLint("ValidFragment")
public class MainActivity extends FragmentActivity implements
		ActionBar.TabListener {
	/**
	 * Unit id given to the interstitial built in createInitiAdd on every resume.
	 */
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	/**
	 * Static so the static doQuickAction can ask which page is showing; it is assigned on the UI
	 * thread each time updatePagerAdapter rebuilds the pages.
	 */
	static ViewPager mViewPager;
	/**
	 * Always null; it is passed to rate(View), whose body never reads its argument.
	 */
	private static final View appView = null;
	/**
	 * Set in onCreate and read by static code such as addAlarm, the import/export dialog and the
	 * popup window, which have no activity reference of their own.
	 */
	private static Context con = null;
	/**
	 * Loaded once in onCreate from the assets folder and applied to the "no schedule" text and to
	 * the row text views built by IconicAdapter.
	 */
	private static Typeface typeFace = null;
	/**
	 * One page per sub-batch, in the same order as CurrentData.getSubBatch(), so a pager position
	 * is also an index into this list for doQuickAction.
	 */
	static ArrayList<Fragment> listFragment = null;
	/**
	 * The reminder confirmation dialog from doQuickAction; both of its buttons dismiss it through
	 * this field.
	 */
	public static Dialog mainDialog = null;
	private InterstitialAd interstitial;
	private PagerAdapter mPagerAdapter;
	/**
	 * True from onCreate until the first onResumeFragments, which then clears it so only later
	 * resumes recheck the data and the connection.
	 */
	private boolean isStarted = false;

	private Spinner batchSpinnerView = null;
	ActionBar.TabListener tabListener = null;
	private DBAdapterPreference dbAdapter = null;
	/**
	 * Set when the settings screen is opened so the next onResume filters the batches again and
	 * rebuilds the action bar.
	 */
	private boolean isGoingSetting = false;
	private SharedPreferences mSharePreference = null;

	/**
	 * Captured in onPrepareOptionsMenu; page rebuilds hide it and show it again when they end.
	 */
	MenuItem itemRefrest = null;

	/**
	 * Push registration events reach checkMessage, which shows a toast for whichever event extra
	 * the intent carries.
	 */
	BroadcastReceiver mBroadcastReceiver = new RegisterBroadcastReceiver() {
		@Override
		public void onRegisterActionReceive(Context context, Intent intent) {
			checkMessage(intent);
		}
	};

	/**
	 * Push messages receiver
	 */
	private BroadcastReceiver mReceiver = new BasePushMessageReceiver() {
		@Override
		protected void onMessageReceive(Intent intent) {
			// The extra holds the JSON payload of the push notification.
			showMessage("push message is " + intent.getExtras().getString("pw_data_json_string"));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		registerReceivers();

		PushManager mPushManager = new PushManager(this, "YOUR_PUSHWOOSH_APP_ID",
				"YOUR_GCM_PROJECT_NUMBER");

		// Any RuntimeException from push startup is dropped, so push setup cannot stop the
		// activity from starting.
		try {
			mPushManager.onStartup(this);
		} catch (java.lang.RuntimeException exception) {
		}

		isStarted = true;
		// A launch from a push notification carries event extras; checkMessage reports them and
		// then removes them from the activity's intent.
		Intent intent = getIntent();
		checkMessage(intent);

		mSharePreference = this.getSharedPreferences("theme",
				MODE_PRIVATE);

		// The theme must be set, and the progress feature requested, before setContentView; the
		// window features cannot be requested after content exists.
		Utils.currentTheme = mSharePreference.getInt("currentTheme",
				android.R.style.Theme_Holo_Light);
		setTheme(Utils.currentTheme);
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		setContentView(R.layout.activity_main);
		con = this;

		// db for for settings
		dbAdapter = new DBAdapterPreference(this);
		// Stays open for the activity's life because updateBatchAsPref queries it on each fetch
		// and settings return; onDestroy closes it only when finishing.
		dbAdapter.open();

		tabListener = this;
		typeFace = Typeface.createFromAsset(getAssets(),
		 "fonts/Roboto-Light.ttf");
		
		Eula.show(this);

		AppRater.app_launched(this);

		ChangeLog cl = new ChangeLog(this);
		// The change log dialog appears only when the library reports a first run of this version.
		if (cl.firstRun()) {
			cl.getLogDialog().show();

		}

		// With a network, batches load in the background; without one, the user sees the
		// connection warning and no fetch starts.
		if (SharedPreferencesHelper.isOnline(con)) {
			parsebatchQuery();
		} else {
			checkInternetConnection();
		}

	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();

		// A later resume fetches only when online and no batches are held yet; a first resume or
		// existing data never triggers a second fetch here.
		if (!isStarted && SharedPreferencesHelper.isOnline(con)
				&& (AllBatch.getAllBatch() == null
						|| AllBatch.getAllBatch().size() == 0)) {
			parsebatchQuery();
		} else {

			// onCreate sets isStarted, so the first resume after creation skips the fetch and the
			// connection dialog that onCreate has already handled. Later resumes show it when
			// offline.
			if (!isStarted) {
				checkInternetConnection();
			} else {
				isStarted = false;
			}

		}
	}

	/**
	 * Fills the spinner with the batch titles and rebuilds the pages whenever a batch is chosen,
	 * counting selections for the interstitial ad.
	 */
	private void initSpinner() {
		Log.w("I am at spinner", "lets design that and total string is "
				+ AllBatch.getAllBatchTitle().size());
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, AllBatch
						.getAllBatchTitle());
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		batchSpinnerView.setAdapter(dataAdapter);

		batchSpinnerView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				refreshView();
				// The counter rises on each selection and the ad is tried when it has reached 3,
				// so the 4th, 8th and later selections trigger it; the count is kept across
				// spinner rebuilds because it is an instance field.
				if (displayAdd >= 3) {
					displayInterstitial();
					displayAdd = 0;
				} else {
					displayAdd++;
				}

			}

			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Selecting the first batch lets the listener above build the pages for it.
		batchSpinnerView.setSelection(0, true);

	}

	/**
	 * called this function when we come back from setting controller
	 */
	private void updateActionBarUI() {
		// Each call inflates a fresh spinner into the custom action-bar view, so the old spinner
		// and its listener are replaced rather than reused.
		final ActionBar actionBar = getActionBar();

		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		View spinnerlay = getLayoutInflater().inflate(R.layout.myspinner, null);
		actionBar.setCustomView(spinnerlay);
		actionBar.setDisplayShowCustomEnabled(true);

		batchSpinnerView = (Spinner) spinnerlay.findViewById(R.id.spinner);
		initSpinner();
	}

	/**
	 * loads the matches of every sub batch and rebuilds the pager and tabs
	 */
	private void updatePagerAdapter() {
		// Runs on a worker thread. Each sub-batch feed is parsed into the shared AllMatch store,
		// copied into a page's own vector and cleared before the next feed, so two rebuilds
		// running at once would mix matches; with three sub-batches, three pages and three tabs
		// result.
		listFragment = new ArrayList<Fragment>();

		for (int i = 0; i < CurrentData.getSubBatch().size(); i++) {
			MatchParser.XMLparse(con, CurrentData.getSubBatch().elementAt(i)
					.getUrl());
			Vector<Match> allMatch = new Vector<Match>();
			for (int j = 0; j < AllMatch.getAllMatch().size(); j++) {
				allMatch.add(AllMatch.getMatch(j));
			}

			AllMatch.removeAll();
			if (i < CurrentData.getSubBatch().size()) {
				ScreenSlidePageFragment itemFragement = new ScreenSlidePageFragment(
						allMatch, CurrentData.getSubBatch().elementAt(i)
								.getLogourl());
				listFragment.add(itemFragement);
			}

		}

		// The pager and tabs are views, so they are replaced on the UI thread once all feeds are
		// parsed.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// Old tabs go first so the tab count matches the new page count and tab positions
				// match page positions.
				getActionBar().removeAllTabs();

				mPagerAdapter = new ScreenSlidePagerAdapter(
						getSupportFragmentManager(), listFragment);

				mViewPager = (ViewPager) findViewById(R.id.pager);
				mViewPager.setAdapter(mPagerAdapter);

				mViewPager
						.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
							@Override
							public void onPageSelected(int position) {
								// When swiping between pages, select the
								// corresponding tab.
								getActionBar().setSelectedNavigationItem(
										position);
							}
						});

				for (int i = 0; i < mPagerAdapter.getCount(); i++) {
					getActionBar().addTab(
							getActionBar()
									.newTab()
									.setText(mPagerAdapter.getPageTitle(i))
									.setTabListener(tabListener));
				}

			}
		});

	}

	/**
	 * Parses one match feed into AllMatch on a worker thread behind a busy dialog; after parsing,
	 * the UI thread waits half a second and then closes the dialog, whether parsing succeeded or
	 * not.
	 */
	public void parseLeagueData(final String url) {
		final BusyDialog busyNow = new BusyDialog(con, true);
		busyNow.show();
		Thread d = new Thread(new Runnable() {
			@Override
			public void run() {
				if (MatchParser.XMLparse(con, url)) {
					Log.w("size of current match ", ""
							+ AllMatch.getAllMatch().size());

				}

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						if (busyNow != null) {
							busyNow.dismis();
						}

					}
				});

			}
		});
		d.start();
	}

	/**
	 * Fetches and filters the batch list off the UI thread, then closes the busy dialog and builds
	 * the spinner and tabs; it goes on even when parsing fails, so the spinner may be empty.
	 */
	public void parsebatchQuery() {
		final BusyDialog busyNow = new BusyDialog(con, true);
		busyNow.show();

		Thread d = new Thread(new Runnable() {
			@Override
			public void run() {
				if (BatchXmlParsing.XMLparse(con, ALLURL.getbatch)) {
					Log.w("Size of current match ", ""
							+ AllBatch.getAllBatch().size());
				} else {
					Log.w("batch parsing is failed ", ""
							+ AllBatch.getAllBatch().size());
				}
				// Filtering runs before the UI step so the action bar is built after AllBatch
				// holds only the batches the user chose to show.
				updateBatchAsPref();
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (busyNow != null) {
							busyNow.dismis();
						}
						updateActionBarUI();
					}
				});

			}
		});
		d.start();
	}

	/**
	 * Returns true with a "loading" toast only when an active network is both available and
	 * connected; otherwise it shows a toast and a warning dialog and returns false.
	 */
	private boolean checkInternetConnection() {
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			Toast.makeText(this, R.string.connection_ok_loading_data_,
					Toast.LENGTH_LONG).show();
			return true;
		}
		Toast.makeText(this, R.string.please_check_your_connection_settings_,
				Toast.LENGTH_LONG).show();
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		String connTitle = getString(R.string.connTitle);
		String connTitleFail = getString(R.string.connMessageFail);

		adb.setTitle(connTitle);
		adb.setMessage(connTitleFail);
		adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {

			}

		});
		adb.setIcon(R.drawable.ic_action_warning_light);
		adb.show();
		return false;

	}

	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);

		return true;
	}

	/**
	 * Keeps the refresh item so rebuild code can hide and show it without a menu reference.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		itemRefrest = menu.findItem(R.id.ActionBarRefresh);
		return super.onPrepareOptionsMenu(menu);
	}

	public void rate(View view) {
		try {
			String RateAppThanks = getResources().getString(
					R.string.RateAppThanks);
			Toast.makeText(this, RateAppThanks, Toast.LENGTH_LONG).show();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("market://details?id=com.garvezo.liverugbyontv"));
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.rate_app_call_errored,
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The item stays hidden until refreshListView's rebuild ends or it finds no batches, which
		// stops a second refresh from starting meanwhile.
		case R.id.ActionBarRefresh: {
			if (itemRefrest == null) {
				itemRefrest = item;
			}
			itemRefrest.setVisible(false);
			refreshListView();
			break;
		}
		case R.id.menu_settings: {
			// The flag makes onResume apply the show flags changed in the settings screen.
			Intent settingsActivity = new Intent(getBaseContext(),
					Preferences.class);
			startActivity(settingsActivity);
			isGoingSetting = true;
			break;
		}
		case R.id.menu_changelog: {

			ChangeLog cl = new ChangeLog(this);
			cl.getFullLogDialog().show();

			break;
		}
		case R.id.menu_follow_updates: {
			String OpeningTwitter = getResources().getString(
					R.string.OpeningTwitter);
			Toast.makeText(this, OpeningTwitter, Toast.LENGTH_LONG).show();
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://twitter.com/sample_developer/"));
			startActivity(browserIntent);
			break;
		}
		case R.id.menu_rate_app: {
			rate(appView);
			break;
		}
		case R.id.menu_email_dev: {

			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			String[] aEmailList = { "feedback@developer.example" };
			emailIntent.putExtra(Intent.EXTRA_EMAIL, aEmailList);

			// Get app info
			String appVersion = getResources().getString(R.string.appVersion);
			String buildVersion = getResources().getString(
					R.string.buildVersion);

			// Get device info
						String ANDROID = android.os.Build.VERSION.RELEASE;
						String BOARD = android.os.Build.BOARD;
						String BRAND = android.os.Build.BRAND;
						String CPU_ABI = android.os.Build.CPU_ABI;
						String DEVICE = android.os.Build.DEVICE;
						String DISPLAY = android.os.Build.DISPLAY;
						String HOST = android.os.Build.HOST;
						String ID = android.os.Build.ID;
						String MANUFACTURER = android.os.Build.MANUFACTURER;
						String MODEL = android.os.Build.MODEL;
						String PRODUCT = android.os.Build.PRODUCT;
						String RADIO = android.os.Build.getRadioVersion();
						String TAGS = android.os.Build.TAGS;
						String TYPE = android.os.Build.TYPE;
						String USER = android.os.Build.USER;
						// Create message subject and body.

						String mailSubject = getString(R.string.on_device_feedback_live_football_on_tv_pro_);
						String mailMessage1 = getString(
								R.string.please_inform_me_of_any_features);
						String mailMessage2 =  getString(R.string._appended_below_are_your_device_details_);
						String mailMessage3 = getString(
								R.string.it_will_help_us_debug_your_issue_);
						String mailMessage4 =  getString(R.string._feel_free_to_remove_this_data_below_if_you_find_it_insensitive_);
						// The subject is the subject string followed directly by the app version,
						// the build version and a closing parenthesis.
						emailIntent
								.putExtra(Intent.EXTRA_SUBJECT, mailSubject
										+ appVersion + buildVersion + ")");
						emailIntent.setType("text/plain");

						// The body is the four message strings followed by one "NAME: value" line
						// per device field.
						emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
								mailMessage1 + mailMessage2 + mailMessage3
										+ mailMessage4 + "\nANDROID: "
										+ ANDROID + "\nBOARD: " + BOARD
										+ "\nBRAND: " + BRAND
										+ "\nMANUFACTURER: " + MANUFACTURER
										+ "\nMODEL: " + MODEL
										+ "\nPRODUCT: " + PRODUCT
										+ "\nCPU_ABI: " + CPU_ABI
										+ "\nDEVICE: " + DEVICE
										+ "\nDISPLAY: " + DISPLAY
										+ "\nHOST: " + HOST
										+ "\nID: " + ID 
										+ "\nRADIO: " + RADIO
										+ "\nTAGS: " + TAGS
										+ "\nTYPE: " + TYPE
										+ "\nUSER: " + USER);
						startActivity(emailIntent);

			break;
		}

		case R.id.menu_import_export: {

			callExportImportSettings(con);

			break;
		}

		case R.id.menu_exit: {
			finish();
			break;
		}
		case R.id.menu_about: {
			Intent AboutAppIntent = new Intent(this, AboutAppActivity.class);
			startActivity(AboutAppIntent);
			break;
		}
		}
		return true;
	}

	/**
	 * Tab selection moves the pager here, and onPageSelected in updatePagerAdapter moves the tab
	 * when the user swipes, keeping both in step.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab,
			FragmentTransaction fragmentTransaction) {
		// When the given tab is selected, switch to the corresponding page in
		// the ViewPager.
		mViewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab,
			FragmentTransaction fragmentTransaction) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab,
			FragmentTransaction fragmentTransaction) {
	}

	/**
	 * recreate the list view
	 */
	private void refreshListView() {

		// With batches held, the current spinner choice is rebuilt in the background; with none,
		// the batch list is fetched again when online.
		if (AllBatch.getAllBatch() != null
				&& AllBatch.getAllBatch().size() != 0) {

			Vector<Subbatch> allSubbatch = AllBatch
					.getAllLeagueByBatch((String) batchSpinnerView
							.getSelectedItem());
			CurrentData.setSubBatch(allSubbatch);

			setProgressBarIndeterminateVisibility(true);
			batchSpinnerView.setEnabled(false);
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {

					updatePagerAdapter();

					runOnUiThread(new Runnable() {

						@Override
						public void run() {

							setProgressBarIndeterminateVisibility(false);
							batchSpinnerView.setEnabled(true);
							itemRefrest.setVisible(true);

						}
					});
				}
			});

			t.start();

		} else {
			// Nothing is rebuilding in this branch, so the item hidden by the menu handler is
			// shown again at once.
			itemRefrest.setVisible(true);
			if (SharedPreferencesHelper.isOnline(con)) {
				parsebatchQuery();
			} else {
				Toast.makeText(this,
						R.string.please_check_your_connection_settings_,
						Toast.LENGTH_LONG).show();
			}
		}

	}

	/**
	 * Routes a row or popup action: 0 asks before setting a reminder, 2 adds a calendar event, 4
	 * shares the match, 8 shows a feature-request toast, 1 calls doDelete, and 3 and 6 show a
	 * toast. The index is the row's position within the matches of the page the pager currently
	 * shows.
	 */
	public static void doQuickAction(int action, final int index, final Context con) {
		if (action == 0) {

			AlertDialog.Builder builder = new AlertDialog.Builder(con);
			builder.setIcon(android.R.drawable.ic_dialog_info);

			builder.setTitle(R.string.add_notificiation);
			builder.setMessage(R.string.add_notificiation_message);

			builder.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								// Null and out-of-range errors are caught, so confirming with no
								// pager, no fragment, a bad index or an unreadable date closes the
								// dialog; a null error tells the user that no reminder was set.
								Vector<Match> data = ((ScreenSlidePageFragment) listFragment
										.get(mViewPager.getCurrentItem()))
										.getAllMatch();
								addAlarm(data.get(index), con);
							} catch (NullPointerException e) {
								Toast.makeText(con, R.string.reminder_not_set, Toast.LENGTH_LONG).show();
							} catch (ArrayIndexOutOfBoundsException e) {

							}

							if (mainDialog != null && mainDialog.isShowing()) {
								mainDialog.dismiss();
							}
						}

					});

			builder.setNegativeButton(android.R.string.cancel,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (mainDialog != null && mainDialog.isShowing()) {
								mainDialog.dismiss();
							}

						}
					});

			mainDialog = builder.create();
			mainDialog.show();

		}

		if (action == 1) {

			doDelete();

		} else if (action == 2) {
			Vector<Match> data = ((ScreenSlidePageFragment) listFragment
					.get(mViewPager.getCurrentItem())).getAllMatch();


			addCalendar(data.get(index), con);

		}

		else if (action == 3) {
			Toast.makeText(con, "TODO: write some other event" + action,
					Toast.LENGTH_SHORT).show();

		} else if (action == 4) {
			Vector<Match> data = ((ScreenSlidePageFragment) listFragment
					.get(mViewPager.getCurrentItem())).getAllMatch();
			shareMatch(data.get(index), con);
		}

		else if (action == 6) {
			Toast.makeText(con, "TODO: write some other event" + action,
					Toast.LENGTH_SHORT).show();

		} else if (action == 8) {
			Toast.makeText(con, R.string.contact_us_to_request_a_feature_here , Toast.LENGTH_SHORT).show();
		}
	}

	private static void doDelete() {

	}

	private static void doCancel() {

	}

	/**
	 * Opens the calendar editor for a one-hour event: the end time is the start plus 60 * 60 *
	 * 1000 = 3,600,000 ms. Nothing happens if the match is null or its date cannot be parsed.
	 */
	public static void addCalendar(final Match match, final Context context) {

		if (match == null) {
			return;
		}

		Calendar cal = getCalendar(match);

		if (cal == null) {
			return;
		}

		Intent intent = new Intent(Intent.ACTION_EDIT);
		intent.setType("vnd.android.cursor.item/event");
		intent.putExtra("beginTime", cal.getTimeInMillis());
		intent.putExtra("allDay", false);
		intent.putExtra("endTime", cal.getTimeInMillis() + 60 * 60 * 1000);
		intent.putExtra("title", match.getTeams().trim() + " "
				+ match.getMyChannels().trim());
		context.startActivity(intent);

	}

	/**
	 * @param match
	 * @param context
	 */
	public static void addAlarm(final Match match, final Context context) {

		// The receiver intent is built from the static activity context, while the pending intent
		// and alarm use the context passed in.
		Intent intent = new Intent(con, AlarmReceiver.class);
		Calendar cal = getCalendar(match);
		// The sum gives -1 when the date could not be parsed; the team string below still makes
		// the id differ per match.
		int notificationId = getidnotification(cal);
		if (match != null) {
			// The teams join the id, so each match keeps its own alarm and notification, also
			// when two kick off at the same time or their fields add up to the same sum.
			notificationId = (notificationId + match.getTeams()).hashCode();

			intent.putExtra("livefootballmessagealarm", match.getTeams().trim());
			intent.putExtra("livefootballmessagechannel", match
					.getMyChannels().trim());
			intent.putExtra("livefootballnotificationid", notificationId);
		}

		// The notification id is the request code, so each reminder has its own pending intent.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId,
				intent, PendingIntent.FLAG_ONE_SHOT);

		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// The alarm fires five minutes before kick-off: 5 * 60 * 1000 = 300000 ms before the
		// parsed time. If getCalendar returned null, this line throws NullPointerException; the
		// caller with action 0 catches it, so no alarm is set and it shows that in a toast.
		alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis() - 5 * 60
				* 1000, pendingIntent);
		Toast.makeText(context,
				context.getResources().getString(R.string.reminder_alarm_set),
				Toast.LENGTH_LONG).show();

	}

	/**
	 * Tries three date layouts in turn, all with a fixed "+0100" zone, and returns null when every
	 * one fails or the match or its fields are null (the NullPointerException is caught). The
	 * first joins date and time, e.g. "March 14" and "03:00PM", and then sets the current year.
	 * The second needs at least three words in the date (weekday, day with a two-letter suffix,
	 * month) and trims the suffix, so "14th" becomes "14". The third reads a full "MMM dd, yyyy
	 * HH:mm:ss" date with its year.
	 */
	public static Calendar getCalendar(final Match match) {
		Calendar calendar = null;

		if (match == null) {
			calendar = null;
		}
		SimpleDateFormat dateFormater = new SimpleDateFormat(
				"MMMMM dd HH:mmaa zzz", Locale.ENGLISH);

		Date dateParser;
		try {
			dateParser = dateFormater.parse(match.getDate().trim() + " "
					+ match.getTime().trim() + " " + "+0100");
			calendar = Calendar.getInstance();
			calendar.setTime(dateParser);
			// the parsed text carries no year
			calendar.set(Calendar.YEAR,
					Calendar.getInstance().get(Calendar.YEAR));

		} catch (ParseException e) {
			e.printStackTrace();

			String[] array1 = match.getDate().trim().split(" ");
			if (array1 != null && array1.length >= 3) {
				String dateString = String.format("%s %s %s", array1[0],
						array1[1].subSequence(0, array1[1].length() - 2),
						array1[2]);

				// The second layout has no year in the feed either, so the current year is
				// inserted into the text before parsing.
				int year = Calendar.getInstance().get(Calendar.YEAR);

				dateFormater.applyPattern("EEE dd MMM yyyy HH:mm Z");

				try {
					dateParser = dateFormater.parse(dateString + " " + year
							+ " " + match.getTime().trim() + " " + "+0100");
					calendar = Calendar.getInstance();
					calendar.setTime(dateParser);
				} catch (ParseException e1) {
					e1.printStackTrace();

					dateFormater = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss Z", Locale.ENGLISH);
					try {
						dateParser = dateFormater.parse(match.getDate().trim() + " "
								+ match.getTime().trim() + " " + "+0100");
						calendar = Calendar.getInstance();
						calendar.setTime(dateParser);
					} catch (ParseException e2) {
						e2.printStackTrace();
					} catch (java.lang.NullPointerException e2) {
						e.printStackTrace();
					}

				} catch (java.lang.NullPointerException e2) {

				}

			}

		} catch (java.lang.NullPointerException e) {

		}

		return calendar;
	}

	/**
	 * Adds the year, the zero-based month, the day, the hour and the minute into one int, or
	 * returns -1 for no calendar; different times can give the same sum.
	 */
	private static int getidnotification(Calendar cal) {
		if (cal == null) {
			return -1;
		}
		return cal.get(Calendar.YEAR) + cal.get(Calendar.MONTH)
				+ cal.get(Calendar.DAY_OF_MONTH)
				+ cal.get(Calendar.HOUR_OF_DAY) + cal.get(Calendar.MINUTE);
	}

	/**
	 * Sends a plain-text summary with the date, time, teams and channels through the system
	 * chooser; a null match sends nothing.
	 */
	private static void shareMatch(final Match match, final Context context) {
		if (match == null) {
			return;
		}
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);

		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Game is live!");

		String message = "Check out the live games:"
				+ System.getProperty("line.separator") + match.getDate().trim()
				+ " @ " + match.getTime().trim()
				+ System.getProperty("line.separator");

		String teams = "" + match.getTeams().trim()
				+ System.getProperty("line.separator");

		String channels = "On: \t" + match.getMyChannels().trim();

		message = message + teams + channels
				+ System.getProperty("line.separator")
				+ System.getProperty("line.separator")
				+ "Sent via Live Rugby on TV Android App, get it at: http://short.example/app";
		sendIntent.putExtra(Intent.EXTRA_TEXT, message);
		context.startActivity(Intent.createChooser(sendIntent, ""));
	}

	/*
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// The database is closed only when the activity is finishing, not when it is destroyed for
		// a configuration change.
		if (isFinishing()) {
			dbAdapter.close();

		}
		super.onDestroy();
	}

	/*
	 * Every create fetches the batches and builds the pages again, so nothing is saved: the
	 * fragment manager could not re-create the pages from a saved state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * this is important to show the league based on filter
	 */
	private void updateBatchAsPref() {
		// Builds a filtered copy of the original batch list without changing it. A batch is kept
		// only if its preference row exists and isShow is 1. Within a kept batch, only sub-batches
		// passing the same test are kept, so a batch may remain with an empty sub-batch list. A
		// batch whose sub-batch list is null is copied without one.
		Vector<Batch> originalBatch = AllBatch.getOriginalBatch();
		if (originalBatch != null) {
			Vector<Batch> allBatch = new Vector<Batch>();
			for (int i = 0; i < originalBatch.size(); i++) {
				Batch currentBatch = originalBatch.elementAt(i);
				if (currentBatch != null) {
					Cursor cur = dbAdapter.get(currentBatch.getPref());
					// A missing row counts as hidden, so a new batch with no stored preference is
					// left out.
					if (cur != null && cur.getCount() > 0
							&& cur.getInt(cur.getColumnIndex("isShow")) == 1) {
						Batch tmpBatch = new Batch();
						tmpBatch.setTitle(currentBatch.getTitle());
						tmpBatch.setDescription(currentBatch.getDescription());
						tmpBatch.setId(currentBatch.getId());
						tmpBatch.setPref(currentBatch.getPref());

						Vector<Subbatch> currentAllSubbatch = currentBatch
								.getAllSubbatch();
						if (currentAllSubbatch != null) {
							Vector<Subbatch> tmpAllSubBach = new Vector<Subbatch>();
							for (int j = 0; j < currentAllSubbatch.size(); j++) {
								Subbatch currentSubBatch = currentAllSubbatch
										.elementAt(j);
								Cursor curSub = dbAdapter.get(currentSubBatch
										.getPref());
								if (curSub != null && curSub.getCount() > 0
										&& curSub.getInt(curSub
												.getColumnIndex("isShow")) == 1) {
									tmpAllSubBach.add(currentSubBatch);
								}
								if (curSub != null) {
									curSub.close();
								}
							}

							tmpBatch.setAllSubbatch(tmpAllSubBach);

						}
						allBatch.add(tmpBatch);
					}
					// The batch cursor is closed whether or not the batch was kept.
					if (cur != null) {
						cur.close();
					}
				}
			}
			AllBatch.setAllBatch(allBatch);
		}

	}

	/**
	 * A new interstitial is created and loaded on each resume, so displayInterstitial uses the
	 * newest one.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		createInitiAdd();

		if (isGoingSetting) {
			updateBatchAsPref();
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					updateActionBarUI();
					isGoingSetting = false;

				}
			});
		}

		registerReceivers();

	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterReceivers();
	}

	/**
	 * Applies the imported show flags the same way as a return from settings: filter again, then
	 * rebuild the spinner and tabs on the UI thread.
	 */
	public void updateAfterImported() {
		updateBatchAsPref();
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				updateActionBarUI();
				isGoingSetting = false;

			}
		});

	};

	/**
	 * Rebuilds the pages for the batch now chosen in the spinner; the spinner's selection listener
	 * calls this.
	 */
	private void refreshView() {

		Vector<Subbatch> allSubbatch = AllBatch
				.getAllLeagueByBatch((String) batchSpinnerView
						.getSelectedItem());

		CurrentData.setSubBatch(allSubbatch);

		// The spinner is disabled and the refresh item hidden until the pages are rebuilt, so only
		// one rebuild fills the shared match store at a time.
		setProgressBarIndeterminateVisibility(true);
		batchSpinnerView.setEnabled(false);
		itemRefrest.setVisible(false);

		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {

				updatePagerAdapter();

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						setProgressBarIndeterminateVisibility(false);
						batchSpinnerView.setEnabled(true);
						itemRefrest.setVisible(true);

					}
				});
			}
		});

		t.start();

	}

	/**
	 * The page count comes from CurrentData rather than the stored list; positions past the list's
	 * end return no fragment.
	 */
	public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
		ArrayList<Fragment> listFragment = null;

		public ScreenSlidePagerAdapter(FragmentManager fm,
				ArrayList<Fragment> listFragment) {
			super(fm);
			this.listFragment = listFragment;
		}

		@Override
		public Fragment getItem(int position) {
			return position < listFragment.size() ? listFragment.get(position)
					: null;
		}

		@Override
		public int getCount() {
			return CurrentData.getSubBatch().size();
		}

		@Override
		public CharSequence getPageTitle(int position) {

			// Tab titles are the sub-batch names in upper case, in the same order as the pages.
			return CurrentData.getSubBatch().elementAt(position).getName()
					.toUpperCase();
		}
	}

	/**
	 * Shows one sub-batch's matches as a list, or the "no schedule" text when there are none, with
	 * a banner ad that is paused and destroyed with the fragment.
	 */
	@SuppressLint("DefaultLocale")
	private class ScreenSlidePageFragment extends Fragment {

		private Vector<Match> allMatch = null;

		private String logoUrl = null;

		public ScreenSlidePageFragment(Vector<Match> allMatch, String logoUrl) {

			this.allMatch = allMatch;
			this.logoUrl = logoUrl;
		}

		private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
		private AdView adView;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Inflate a new layout from our resources

			View convertView = inflater.inflate(R.layout.pagelist, container,
					false);
			// Find the ListView resource.

			ListView List = (ListView) convertView.findViewById(R.id.pagelist);

			TextView textView = (TextView) convertView
					.findViewById(R.id.noschedule);

			textView.setTypeface(typeFace);

			// Any failure finding or loading the banner is dropped so the page still shows its
			// matches.
			try {
				adView = (AdView) convertView.findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			} catch (Exception e) {

			}

			if (allMatch == null || allMatch.size() == 0) {
				List.setVisibility(View.GONE);
				textView.setVisibility(View.VISIBLE);
			} else {

				List.setVisibility(View.VISIBLE);
				textView.setVisibility(View.GONE);
				IconicAdapter adpter = new IconicAdapter(con, allMatch,
						logoUrl);
				List.setAdapter(adpter);
			}
			return convertView;
		}

		public Vector<Match> getAllMatch() {
			return allMatch;
		}

		@Override
		public void onPause() {
			if (adView != null) {
				adView.pause();
			}

			super.onPause();
		}

		@Override
		public void onDestroy() {
			if (adView != null) {
				adView.destroy();
			}

			super.onDestroy();
		}

	}

	/**
	 * Binds match rows whose tap reveals a bar of action buttons; arrayShow holds one open/closed
	 * flag per row, all starting closed, so recycled rows show the right state.
	 */
	public static class IconicAdapter extends ArrayAdapter<Match> {

		Vector<Match> allMatch = null;
		ImageLoader imageLoader = null;
		String logoLeagueUrl = null;
		ArrayList<Boolean> arrayShow = null;
		Context context;

		IconicAdapter(Context context, Vector<Match> allMatch, String logoUrl) {
			super(context, R.layout.gamerow, allMatch);
			this.allMatch = allMatch;
			this.context = context;
			imageLoader = new ImageLoader(context);
			logoLeagueUrl = logoUrl;
			arrayShow = new ArrayList<Boolean>();
			for (int i = 0; i < allMatch.size(); i++) {
				arrayShow.add(new Boolean(false));

			}
		}

		static class ViewHolder {
			TextView timeanddate;
			TextView mychanels;
			TextView teams;
			ImageView livesta;
			ImageView image;
			int indexList;
			LinearLayout gameid;
			LinearLayout dropdownid;
			Button one;
			Button two;
			Button three;
			Button four;

		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View v = convertView;
			final ViewHolder holder;
			// Views are inflated and looked up only for a new row; a recycled row brings its
			// holder through the tag.
			if (v == null) {
				Context ctx = MainActivity.IconicAdapter.this.getContext();
				LayoutInflater inflater = (LayoutInflater) ctx
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.gamerow, null);
				holder = new ViewHolder();
				holder.timeanddate = (TextView) v
						.findViewById(R.id.rowtimeandDate);
				holder.image = (ImageView) v.findViewById(R.id.image);
				holder.timeanddate.setTypeface(typeFace);

				holder.mychanels = (TextView) v.findViewById(R.id.rowchannels);
				holder.mychanels.setTypeface(typeFace);

				holder.teams = (TextView) v.findViewById(R.id.rowteams);
				holder.teams.setTypeface(null, Typeface.NORMAL);

				holder.gameid = (LinearLayout) v.findViewById(R.id.gameid);
				holder.dropdownid = (LinearLayout) v
						.findViewById(R.id.dropdownid);

				holder.livesta = (ImageView) v.findViewById(R.id.livesta);

				holder.one = (Button) v.findViewById(R.id.onecell);

				holder.two = (Button) v.findViewById(R.id.twocell);

				holder.three = (Button) v.findViewById(R.id.threecell);

				holder.four = (Button) v.findViewById(R.id.four);

				v.setTag(holder);

			} else {
				holder = (ViewHolder) v.getTag();

			}

			if (position < allMatch.size()) {

				// Updated on every bind so the listeners of a reused row act on the position it
				// now shows.
				holder.indexList = position;

				if (arrayShow != null && arrayShow.size() > position) {
					if (arrayShow.get(position)) {
						holder.dropdownid.setVisibility(View.VISIBLE);

					} else {
						holder.dropdownid.setVisibility(View.GONE);
					}
				}

				Match match = allMatch.elementAt(position);

				// A league logo, when given, is shown on every row instead of each match's own
				// logo.
				if (logoLeagueUrl != null) {
					imageLoader
							.displayImage(logoLeagueUrl, context, holder.image);
				} else {
					imageLoader.displayImage(match.getUrllogo(), context,
							holder.image);
				}

				// rows with missing match fields are left partly filled
				try {
					try {
						holder.timeanddate.setText(match.getDate().toString()
								.trim()
								+ " " + match.getTime().toString().trim());
						holder.teams.setText(match.getTeams().toString().trim());
						holder.mychanels.setText(match.getMyChannels()
								.toString().trim());

						// "live" and "delayed" (any case) get their own icons and any other status
						// the repeat icon; a null status leaves the image as it is.
						if (match.getLivestatus() != null) {
							if (match.getLivestatus().equalsIgnoreCase("live")) {
								holder.livesta
										.setImageResource(R.drawable.ic_game_live);
							} else if (match.getLivestatus()
									.equalsIgnoreCase("delayed")) {
								holder.livesta
										.setImageResource(R.drawable.ic_game_delayed);
							} else {
								holder.livesta
										.setImageResource(R.drawable.ic_game_repeat);
							}
						}

						// The new state is stored in arrayShow so the row opens or closes the same
						// way when scrolled back into view.
						holder.gameid.setOnClickListener(new View.OnClickListener() {

							public void onClick(View arg0) {
								if (holder.dropdownid.getVisibility() == View.GONE) {
									holder.dropdownid
											.setVisibility(View.VISIBLE);
									arrayShow.set(holder.indexList, new Boolean(
											true));
								} else {
									holder.dropdownid.setVisibility(View.GONE);
									arrayShow.set(holder.indexList, new Boolean(
											false));
								}

							}
						});

						// The four buttons send action codes 0, 2, 4 and 8 to doQuickAction:
						// reminder, calendar, share and feature request.
						holder.one.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								doQuickAction(0, holder.indexList, context);
							}
						});

						holder.two.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								doQuickAction(2, holder.indexList, context);
							}
						});

						holder.three.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								doQuickAction(4, holder.indexList, context);
							}
						});

						holder.four.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								doQuickAction(8, holder.indexList, context);
							}
						});

					} catch (NullPointerException e) {

					}
				} catch (Exception e) {

				}

			}
			return v;

		}

	}

	/*
	 * This is internal class for Quick option demo
	 */
	private static class DemoPopupWindow extends BetterPopupWindow implements android.view.View.OnClickListener {
		private static int indexList = 0;

		public DemoPopupWindow(View anchor, int indexList) {
			super(anchor);
			DemoPopupWindow.indexList = indexList;
		}

		@Override
		protected void onCreate() {
			// inflate layout
			LayoutInflater inflater = (LayoutInflater) anchor.getContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			ViewGroup root = (ViewGroup) inflater.inflate(
					R.layout.popup_grid_lay, null);

			// setup button events
			int icount = root.getChildCount();
			for (int i = 0; i < icount; i++) {
				View v = root.getChildAt(i);

				if (v instanceof TableRow) {
					TableRow row = (TableRow) v;
					int jcount = row.getChildCount();
					for (int j = 0; j < jcount; j++) {
						View item = row.getChildAt(j);
						if (item instanceof Button) {
							Button b = ((Button) item);

							// Each button's id becomes its column index within its row, and
							// onClick sends that id as the action code, so the third column gives
							// 2, the calendar action.
							b.setId(j);
							b.setOnClickListener(this);
						}
					}
				}
			}

			// set the inflated view as what we want to display
			this.setContentView(root);
		}

		@Override
		public void onClick(View v) {
			Button b = (Button) v;
			Log.w("Hello", new StringBuilder().append(b.getId()).toString());

			dismiss();
			doQuickAction(b.getId(), indexList, con);
		}
	}

	/**
	 * Both action names start with the package name, so the receivers catch broadcasts for this
	 * app only.
	 */
	public void registerReceivers() {
		IntentFilter intentFilter = new IntentFilter(getPackageName()
				+ ".action.PUSH_MESSAGE_RECEIVE");

		registerReceiver(mReceiver, intentFilter);

		registerReceiver(
				mBroadcastReceiver,
				new IntentFilter(getPackageName() + "."
						+ "com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION"));
	}

	/**
	 * Unregistering a receiver that is not registered throws IllegalArgumentException; it is
	 * dropped so onPause always finishes.
	 */
	public void unregisterReceivers() {
		// Unregister receivers on pause
		try {
			unregisterReceiver(mReceiver);
		} catch (Exception e) {
			// pass
		}

		try {
			unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {
			// pass
		}
	}

	/**
	 * Only the first event extra found, in the order listed, is reported; afterwards the
	 * activity's own intent is cleaned.
	 */
	private void checkMessage(Intent intent) {
		if (null != intent) {
			if (intent.hasExtra("PUSH_RECEIVE_EVENT")) {
				showMessage("push message is " + intent.getExtras().getString("PUSH_RECEIVE_EVENT"));
			} else if (intent.hasExtra("REGISTER_EVENT")) {
				showMessage("register");
			} else if (intent.hasExtra("UNREGISTER_EVENT")) {
				showMessage("unregister");
			} else if (intent.hasExtra("REGISTER_ERROR_EVENT")) {
				showMessage("register error");
			} else if (intent.hasExtra("UNREGISTER_ERROR_EVENT")) {
				showMessage("unregister error");
			}

			resetIntentValues();
		}
	}

	/**
	 * Will check main Activity intent and if it contains any PushWoosh data,
	 * will clear it
	 */
	private void resetIntentValues() {
		// Removes the first event extra found so a later check of the same intent does not report
		// it again.
		Intent mainAppIntent = getIntent();

		if (mainAppIntent.hasExtra("PUSH_RECEIVE_EVENT")) {
			mainAppIntent.removeExtra("PUSH_RECEIVE_EVENT");
		} else if (mainAppIntent.hasExtra("REGISTER_EVENT")) {
			mainAppIntent.removeExtra("REGISTER_EVENT");
		} else if (mainAppIntent.hasExtra("UNREGISTER_EVENT")) {
			mainAppIntent.removeExtra("UNREGISTER_EVENT");
		} else if (mainAppIntent.hasExtra("REGISTER_ERROR_EVENT")) {
			mainAppIntent.removeExtra("REGISTER_ERROR_EVENT");
		} else if (mainAppIntent.hasExtra("UNREGISTER_ERROR_EVENT")) {
			mainAppIntent.removeExtra("UNREGISTER_ERROR_EVENT");
		}

		setIntent(mainAppIntent);
	}

	private void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The new intent is set first so that resetIntentValues, called from checkMessage, cleans
		// this intent; it is then replaced by an empty one.
		super.onNewIntent(intent);
		// ReInitialize activity's intent
		setIntent(intent);

		// Check if user clicked on push notification
		checkMessage(intent);

		// reset intent value
		setIntent(new Intent());
	}

	/**
	 * Item 0 exports the settings on the UI thread; item 1 imports settings.xml from the cache
	 * folder on a worker thread, passing the busy dialog on so the import can close it.
	 */
	public static void callExportImportSettings(
			final Context con) {
		AlertDialog.Builder builder = new AlertDialog.Builder(con);
		builder.setTitle(R.string.menu_import_export);
		builder.setIcon(R.drawable.ic_action_save);
		builder.setItems(con.getResources().getStringArray(R.array.store_backe),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, final int which) {
						if (which == 1) {
							final BusyDialog busyNow = new BusyDialog(con, true);
							busyNow.show();
							Thread t = new Thread(new Runnable() {
								@Override
								public void run() {
									SettingItem
											.imported(
													con,
													SettingItem
															.getCache(con)
															.getAbsolutePath()
															+ "/settings.xml",
													busyNow);
								}
							});
							t.start();

						} else if (which == 0) {

							SettingItem.export(con);

						}
					}

				});
		builder.create().show();

	}

	/**
	 * Number of batch selections since the interstitial was last tried; see initSpinner.
	 */
	int displayAdd = 0;

	/**
	 * Needs an Activity context; it runs on every resume, so each resume starts a new ad request.
	 */
	private void createInitiAdd() {

		// Create the interstitial.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(AD_UNIT_ID);
		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		 // Begin loading your interstitial.
		interstitial.loadAd(adRequest);
	}

	// Invoke displayInterstitial() when you are ready to display an
	// interstitial.
	public void displayInterstitial() {
		// An ad that has not finished loading is skipped, not queued, and the selection counter is
		// reset anyway.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

}
