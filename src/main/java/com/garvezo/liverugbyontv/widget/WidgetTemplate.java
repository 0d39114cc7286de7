/*
 * Renders a paged list of matches into a home-screen widget, with subclasses supplying the page
 * size, their class and the layout. Buttons and match rows carry broadcast PendingIntents whose
 * actions (PREVIOUS, NEXT, UPDATE or an index followed by ¤) come back through onReceive. UPDATE
 * and onUpdate refresh matches on a worker thread, then post to mHandler, which calls
 * SetWidgetLayout. All builder steps write into the single RemoteViews held by WidgetHelper, so
 * SetUpdateView must run first, and updateAppWidget only pushes what was added before it.
 */
package com.garvezo.liverugbyontv.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.garvezo.liverugbyontv.R;
import com.garvezo.liverugbyontv.widget.helper.MatchHelper;
import com.garvezo.liverugbyontv.widget.helper.ResourceHelper;
import com.garvezo.liverugbyontv.widget.helper.WidgetHelper;
import com.garvezo.liverugbyontv.widget.model.Match;

public abstract class WidgetTemplate extends AppWidgetProvider
{
	/**
	 * Rows per page: 8, 14 and 20 in the subclasses. The paging maths divides by it, so it must be
	 * above zero.
	 */
	protected final int mMatchesOnScreen;
	
	public WidgetTemplate(int matchesOnScreen)
	{
		mMatchesOnScreen = matchesOnScreen;
	}
	
	public int getMatchesOnScreen()
	{
		return mMatchesOnScreen;
	}
	
	public abstract Class<?> getWidgetClass();

	public abstract int getLayoutID();

	public void PreviousPage() 
	{
		// The page index lives in WidgetHelper keyed by the class's toString(), so all instances
		// of one widget class share a page; it stays at 0 on the first page.
		if (WidgetHelper.getPageIndex(getWidgetClass().toString()) > 0)
			WidgetHelper.setPageIndex(getWidgetClass().toString(), WidgetHelper.getPageIndex(getWidgetClass().toString()) - 1);
		SetWidgetLayout();
	}

	public void NextPage() 
	{ 
		WidgetHelper.setPageIndex(getWidgetClass().toString(), WidgetHelper.getPageIndex(getWidgetClass().toString()) + 1);
		// Floating division keeps a partial last page reachable. With 30 matches and 8 per page,
		// 30/8 = 3.75, so pages 0 to 3 exist and moving to 4 wraps to 0. Integer division would
		// give 3 and wrap from the partial page 3.
		if (WidgetHelper.getPageIndex(getWidgetClass().toString()) >= ((double)MatchHelper.Matches().size() / mMatchesOnScreen))
			WidgetHelper.setPageIndex(getWidgetClass().toString(), 0);
		SetWidgetLayout();
	}
		
  /**
   * Worker threads post an empty message here, so the rebuild runs on the handler's thread instead
   * of the worker.
   */
  private Handler mHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
        	SetWidgetLayout();
			return false;
		}
	});

	@Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) 
  {
		WidgetHelper.addWidget(this);
        
		// A fresh root with working buttons is pushed before the refresh, so the widget stays
		// usable while matches load.
		SetUpdateView();
		SetButtons();
      
		// updateAppWidget with a ComponentName replaces the views of every placed instance of this
		// provider.
		WidgetHelper.getAppWidgetManager().updateAppWidget(WidgetHelper.getComponentNameWidget(getWidgetClass().toString()), WidgetHelper.getUpdateViews());

		Thread t = new Thread(new Runnable() {
	           public void run() {
					MatchHelper.RefreshMatches();
	        	   	mHandler.sendEmptyMessage(0);
               }
        });
        t.start();
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive routes the standard widget broadcasts, such as APPWIDGET_UPDATE, to
        // onUpdate.
        super.onReceive(context, intent);
        
    	// register the widget in case onUpdate has not been called yet
    	if (!WidgetHelper.getWidgets().containsKey(getWidgetClass().toString()))
    		WidgetHelper.addWidget(this);
      
    	if (intent != null) {
	        if(intent.getAction().equals("PREVIOUS")) 
	        	PreviousPage();
	        else if (intent.getAction().equals("NEXT")) 
	        	NextPage();
	        else if (intent.getAction().equals("UPDATE")) {
	    		Thread t = new Thread(new Runnable() {
			           public void run() {
							MatchHelper.RefreshMatches();
			        	   	mHandler.sendEmptyMessage(0);
		               }
		        });
		        t.start();	
	        }
	        else if (intent.getAction().indexOf("\u00a4") > -1) {
	        	String[] key = intent.getAction().split("\u00a4");
	        	if (MatchHelper.Matches().size() > Integer.parseInt(key[0])) {
		        	Match match = MatchHelper.Matches().get(Integer.parseInt(key[0]));
		        	if (match != null) {
		        		String message = match.getTeams() + "\n\n" + match.getTime() + " " + match.getDate() + "\n\n" + match.getMyChannels();
		        		Toast.makeText(context,  message, Toast.LENGTH_SHORT).show();
		        	}	
	        	}
	        }
    	}
    }
    
	public void SetWidgetLayout()
	{
      SetUpdateView();
      
      // If the list shrank, an out-of-range page resets to 0; for example, page 3 with 8 per page
      // and 20 matches gives 24 >= 20.
      if (WidgetHelper.getPageIndex(getWidgetClass().toString()) != 0 && WidgetHelper.getPageIndex(getWidgetClass().toString()) * mMatchesOnScreen >= MatchHelper.Matches().size())
    	  WidgetHelper.setPageIndex(getWidgetClass().toString(), 0);
      
      // With no matches, a single info row replaces the list.
      if (MatchHelper.Matches() == null || MatchHelper.Matches().size() <= 0) {
    	  RemoteViews info = new RemoteViews(ResourceHelper.getAppContext().getPackageName(), R.layout.widgetinfo);
    	  info.setTextViewText(R.id.info, ResourceHelper.getStringResource(R.string.nomatches));
    	  WidgetHelper.getUpdateViews().addView(R.id.widget_container, info); 
      } else {
    	  // headline
          WidgetHelper.getUpdateViews().removeAllViews(R.id.widget_headline);   
          RemoteViews headline = new RemoteViews(ResourceHelper.getAppContext().getPackageName(), R.layout.widgetheadline);
          headline.setTextViewText(R.id.headline, MatchHelper.getLeagueName());
          WidgetHelper.getUpdateViews().addView(R.id.widget_headline, headline); 

          // content
          int count = 0;      
          for (Match m : MatchHelper.Matches()) {
        	  // count is the absolute match index, so page p shows indices p*n to (p+1)*n-1; page
        	  // 1 with 8 per page shows 8 to 15.
        	  if (count >= WidgetHelper.getPageIndex(getWidgetClass().toString()) * mMatchesOnScreen &&
        	      count < (WidgetHelper.getPageIndex(getWidgetClass().toString())+1) * mMatchesOnScreen) {
	    		  RemoteViews match = new RemoteViews(ResourceHelper.getAppContext().getPackageName(), R.layout.widgetmatch);
	        	  match.setTextViewText(R.id.DateTime, m.getTime() + " " + m.getDate());
	        	  match.setTextViewText(R.id.Teams, m.getTeams());  
	
	        	  Intent clickintent = new Intent(ResourceHelper.getAppContext(), getClass());
	        	  // PendingIntents are matched by action, so encoding the index gives each row its
	        	  // own broadcast despite the shared request code 0.
	        	  clickintent.setAction(count + "\u00a4");
	        	  PendingIntent pendingIntentClick = PendingIntent.getBroadcast(ResourceHelper.getAppContext(), 0, clickintent, 0);
	        	  match.setOnClickPendingIntent(R.id.widgetmatch, pendingIntentClick);
	
	        	  WidgetHelper.getUpdateViews().addView(R.id.widget_container, match); 
        	  }
        	  count++;
          }      
      }
      // Buttons are attached again because SetUpdateView replaced the root views.
      SetButtons();   
      SetPreviousNextVisibility();
      
      WidgetHelper.getAppWidgetManager().updateAppWidget(WidgetHelper.getComponentNameWidget(getWidgetClass().toString()), WidgetHelper.getUpdateViews());
      
	}

	private void SetPreviousNextVisibility() 
	{
		if (WidgetHelper.getPageIndex(getWidgetClass().toString()) == 0)
			WidgetHelper.getUpdateViews().setViewVisibility(R.id.previous, View.INVISIBLE);
		else 
			WidgetHelper.getUpdateViews().setViewVisibility(R.id.previous, View.VISIBLE);

		// Next hides on the last page: 30 matches over 8 gives 3.75 - 1 = 2.75, so page 3 hides it
		// and page 2 shows it; 16 matches gives 1, so page 1 hides it.
		if (WidgetHelper.getPageIndex(getWidgetClass().toString()) >= (double)MatchHelper.Matches().size() / mMatchesOnScreen - 1)	
			WidgetHelper.getUpdateViews().setViewVisibility(R.id.next, View.INVISIBLE);
		else 
			WidgetHelper.getUpdateViews().setViewVisibility(R.id.next, View.VISIBLE);
	}

	private void SetUpdateView() 
	{
		// A new root each rebuild, and an emptied container, keep rows from piling up across
		// redraws.
		WidgetHelper.setUpdateViews(new RemoteViews(ResourceHelper.getAppContext().getPackageName(), getLayoutID()));
		WidgetHelper.getUpdateViews().removeAllViews(R.id.widget_container);   	
	}

	private void SetButtons() 
	{
	    Intent intent = new Intent(ResourceHelper.getAppContext(), GarveZoWidgetActivity.class);
	    PendingIntent pendingIntent = PendingIntent.getActivity(ResourceHelper.getAppContext(), 0, intent, 0);
	    WidgetHelper.getUpdateViews().setOnClickPendingIntent(R.id.open_app, pendingIntent);

	    // previous
	    Intent previousIntent = new Intent(ResourceHelper.getAppContext(), getClass());
	    // getClass() targets the concrete subclass, so each widget size receives only its own
	    // button broadcasts.
	    previousIntent.setAction("PREVIOUS");		        
	    PendingIntent previousPendingIntentClick = PendingIntent.getBroadcast(ResourceHelper.getAppContext(), 0, previousIntent, 0);
	    WidgetHelper.getUpdateViews().setOnClickPendingIntent(R.id.previous, previousPendingIntentClick);

	    // next
	    Intent nextIntent = new Intent(ResourceHelper.getAppContext(), getClass());
	    nextIntent.setAction("NEXT");		        
	    PendingIntent nextPendingIntentClick = PendingIntent.getBroadcast(ResourceHelper.getAppContext(), 0, nextIntent, 0);
	    WidgetHelper.getUpdateViews().setOnClickPendingIntent(R.id.next, nextPendingIntentClick);

	    // update
	    Intent updateIntent = new Intent(ResourceHelper.getAppContext(), getClass());
	    updateIntent.setAction("UPDATE");		        
	    PendingIntent updatePendingIntentClick = PendingIntent.getBroadcast(ResourceHelper.getAppContext(), 0, updateIntent, 0);
	    WidgetHelper.getUpdateViews().setOnClickPendingIntent(R.id.update, updatePendingIntentClick);
}
}
