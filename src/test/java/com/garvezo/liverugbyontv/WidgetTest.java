/*
 * Drives the widget providers through Robolectric's AppWidgetManager shadow against the local feed
 * server. selectLeague writes the feed URL and name the providers read; shown applies the remote
 * views that WidgetHelper built last to a fresh FrameLayout so tests can read and click them; rows
 * counts the match rows in widget_container. Each test resets the page index of both paged widget
 * classes to 0 first. A click on an applied view sends the provider's intent, and the redraw only
 * appears in a later call to shown.
 */
package com.garvezo.liverugbyontv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvezo.liverugbyontv.widget.Widget4x2;
import com.garvezo.liverugbyontv.widget.Widget4x3;
import com.garvezo.liverugbyontv.widget.GarveZoWidgetActivity;
import com.garvezo.liverugbyontv.widget.helper.ResourceHelper;
import com.garvezo.liverugbyontv.widget.helper.WidgetHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	/**
	 * The feed server strips its PREFIX from request paths, so these URLs read files under
	 * stubs/feeds/_liverugby/, such as six-nations-championship/six-nations-championship.xml.
	 */
	static final String FEEDS = "http://www.rugbyfeeds.example/_dev/myscraper/simplehtmldom/dev-env/scraping/_liverugby/";

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		feedhost.FeedServer.start();
		// The key is Class.toString(), which includes the "class " prefix, so every lookup of the
		// index must build the key the same way.
		WidgetHelper.setPageIndex(Widget4x2.class.toString(), 0);
		WidgetHelper.setPageIndex(Widget4x3.class.toString(), 0);
	}

	static void selectLeague(String url, String name) {
		RuntimeEnvironment.getApplication().getSharedPreferences(ResourceHelper.SETTINGS, 0).edit()
				.putString(ResourceHelper.SELECTED_XML, url).putString(ResourceHelper.SELECTED_LEAGUE, name).commit();
	}

	/** What the widget shows: the views that the widget host draws from the provider's update. */
	static View shown() {
		// Each call inflates new views, so a view taken before a click never shows the redraw; the
		// tests call shown again after each click.
		return WidgetHelper.getUpdateViews().apply(RuntimeEnvironment.getApplication(),
				new FrameLayout(RuntimeEnvironment.getApplication()));
	}

	static int rows(View widget) {
		return ((ViewGroup) widget.findViewById(R.id.widget_container)).getChildCount();
	}

	/** Adds a widget from the widget host and waits until its matches are drawn. */
	private static View addWidget(Class<? extends com.garvezo.liverugbyontv.widget.WidgetTemplate> type) throws Exception {
		// The widget is created with the widget4x2 layout whatever provider class is passed.
		shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).createWidget(type, R.layout.widget4x2);
		// Waits until the provider's update has drawn at least one row in the container.
		Screens.waitFor(() -> rows(shown()) > 0);
		return shown();
	}

	@Test
	public void updateDrawsTheLeagueAndPagesThroughIt() throws Exception {
		selectLeague(FEEDS + "six-nations-championship/six-nations-championship.xml", "Six Nations Championship");
		View widget = addWidget(Widget4x2.class);
		assertEquals("Six Nations Championship", ((TextView) widget.findViewById(R.id.headline)).getText().toString());
		// Six Nations has ten matches; the first page shows eight rows and the second page the
		// other two.
		assertEquals(8, rows(widget));
		assertEquals("England v Wales", ((TextView) widget.findViewById(R.id.Teams)).getText().toString());
		// On the first page previous is hidden and next is shown.
		assertEquals(View.INVISIBLE, widget.findViewById(R.id.previous).getVisibility());
		assertEquals(View.VISIBLE, widget.findViewById(R.id.next).getVisibility());

		widget.findViewById(R.id.next).performClick();
		// After next only the last two matches remain, so previous shows and next hides.
		Screens.waitFor(() -> rows(shown()) == 2);
		widget = shown();
		assertEquals("Wales v Ireland", ((TextView) widget.findViewById(R.id.Teams)).getText().toString());
		assertEquals(View.VISIBLE, widget.findViewById(R.id.previous).getVisibility());
		assertEquals(View.INVISIBLE, widget.findViewById(R.id.next).getVisibility());

		widget.findViewById(R.id.previous).performClick();
		Screens.waitFor(() -> rows(shown()) == 8);
		// Sets the index to the last page by hand, then presses next on it.
		WidgetHelper.setPageIndex(Widget4x2.class.toString(), 1);
		shown().findViewById(R.id.next).performClick();
		Screens.waitFor(() -> rows(shown()) == 8);
		// Next on the last page goes back to page 0, which has eight rows again.
		assertEquals(0, WidgetHelper.getPageIndex(Widget4x2.class.toString()));
	}

	@Test
	public void rowTapToastsTheMatchAndOpenAppOpensThePicker() throws Exception {
		selectLeague(FEEDS + "heineken-cup/heineken-cup.xml", "Heineken Cup");
		View widget = addWidget(Widget4x2.class);
		((ViewGroup) widget.findViewById(R.id.widget_container)).getChildAt(1).performClick();
		Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Munster v Saracens\n\n16:15 Sun 20th Dec\n\nBT Sport 1", ShadowToast.getTextOfLatestToast());

		widget.findViewById(R.id.open_app).performClick();
		assertEquals(GarveZoWidgetActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void updateButtonRefetchesTheSelectedLeague() throws Exception {
		selectLeague(FEEDS + "heineken-cup/heineken-cup.xml", "Heineken Cup");
		View widget = addWidget(Widget4x3.class);
		// The 4x3 widget shows the two Heineken Cup matches.
		assertEquals(2, rows(widget));
		// Changing the stored league redraws nothing by itself; only the update button makes the
		// provider fetch the new feed.
		selectLeague(FEEDS + "six-nations-championship/six-nations-championship.xml", "Six Nations Championship");
		widget.findViewById(R.id.update).performClick();
		Screens.waitFor(() -> rows(shown()) == 10);
		// All ten Six Nations rows fit on one page here, so next stays hidden.
		assertEquals(View.INVISIBLE, shown().findViewById(R.id.next).getVisibility());
	}

	@Test
	public void noMatchesShowsTheInfoText() throws Exception {
		selectLeague(FEEDS + "currie-cup/currie-cup.xml", "Currie Cup");
		View widget = addWidget(Widget4x2.class);
		// The Currie Cup feed holds no matches, so the info view shows the nomatches text.
		assertEquals(app.getString(R.string.nomatches), ((TextView) widget.findViewById(R.id.info)).getText().toString());
	}
}
