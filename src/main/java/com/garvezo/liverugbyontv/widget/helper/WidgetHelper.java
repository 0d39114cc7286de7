/*
 * Keeps a static registry of the app's widget templates and the state they share. Each template is
 * filed under its class name string, and a ComponentName is recorded for it once. UpdateWidgets
 * posts each template's SetWidgetLayout to the main thread, so it can be called from any thread
 * but returns before any layout is set. The widget manager is looked up lazily through the
 * application context, which must already be set.
 */
package com.garvezo.liverugbyontv.widget.helper;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import com.garvezo.liverugbyontv.widget.WidgetTemplate;

import java.util.HashMap;
import java.util.Map;

public class WidgetHelper {

	private static final HashMap<String, WidgetTemplate> mWidgets = new HashMap<String, WidgetTemplate>();

	private static final HashMap<String, ComponentName> mComponentNameWidgets = new HashMap<String, ComponentName>();

	private static final HashMap<String, Integer> mPageIndexs = new HashMap<String, Integer>();
	
	private static AppWidgetManager mAppWidgetManager;
	
	private static RemoteViews mUpdateViews;

	public static ComponentName getComponentNameWidget(String widget) {
		return mComponentNameWidgets.get(widget);
	}

	/**
	 * The first read for an unknown widget stores 0 and returns it.
	 */
	public static int getPageIndex(String widget) {
		if (!mPageIndexs.containsKey(widget)) {
			setPageIndex(widget, 0);
		}
		return mPageIndexs.get(widget);
	}

	public static void setPageIndex(String widget, int value) {
		mPageIndexs.put(widget, value);
	}
	
	public static AppWidgetManager getAppWidgetManager() {
		if (mAppWidgetManager == null) {
			mAppWidgetManager = AppWidgetManager.getInstance(ResourceHelper.getAppContext());
		}
		return mAppWidgetManager;
	}

	public static HashMap<String, WidgetTemplate> getWidgets() {
		return mWidgets;
	}

	/**
	 * The key is Class.toString, for example "class" plus the full class name. A second instance
	 * of the same class replaces the stored template, but the ComponentName made for the first one
	 * is kept.
	 */
	public static void addWidget(WidgetTemplate widget) {
		mWidgets.put(widget.getClass().toString(), widget);
		if (!mComponentNameWidgets.containsKey(widget.getClass().toString())) {
			mComponentNameWidgets.put(widget.getClass().toString(),
					new ComponentName(ResourceHelper.getAppContext(),
							widget.getWidgetClass()));
		}
	}
	
	public static RemoteViews getUpdateViews() {
		return mUpdateViews;
	}

	public static void setUpdateViews(RemoteViews aUpdateViews) {
		mUpdateViews = aUpdateViews;
	}
	
	public static void UpdateWidgets() {
		for (final Map.Entry<String, WidgetTemplate> entry : WidgetHelper.getWidgets().entrySet()) {

			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					entry.getValue().SetWidgetLayout();
				}
			});
		}

	}

}
