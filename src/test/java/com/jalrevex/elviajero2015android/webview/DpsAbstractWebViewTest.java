/*
 * Builds an HtmlLibraryWebView whose evaluateJavascript only records each script and whose
 * onPageFinished only records an event, so tests see what the view and its DpsWebViewClient inject
 * and when. Tests cover the clients and bridge installed at construction, URL routing that depends
 * on connectivity, and the ordered scripts injected for the library page. They also cover the
 * dpsWebView bridge opening new windows and reporting touches, and a web overlay's taps and
 * scrolls through the app's gesture detector. Results are read from intents the shadow application
 * records and from WEBVIEW and ANALYTICS logs.
 */
package com.jalrevex.elviajero2015android.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebViewClient;

import com.jalrevex.elviajero2015android.InAppBrowserActivity;
import com.jalrevex.elviajero2015android.MainApplication;
import com.jalrevex.elviajero2015android.content.overlays.OverlayFactory;
import com.jalrevex.elviajero2015android.content.overlays.web.WebOverlayView;
import com.jalrevex.elviajero2015android.foliomodel.WebviewOverlay;
import com.jalrevex.elviajero2015android.folioview.gesture.FolioViewGestureDetector;
import com.jalrevex.elviajero2015android.folioview.gesture.FolioViewGestureListener;
import com.jalrevex.elviajero2015android.model.Article;
import com.jalrevex.elviajero2015android.model.Orientation;
import com.jalrevex.elviajero2015android.utils.PreferencesService;
import com.jalrevex.elviajero2015android.web.DpsWebChromeClient;
import com.google.common.io.CharStreams;

import dagger.ObjectGraph;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DpsAbstractWebViewTest {
	private static final String PAGE = "file:///android_asset/library/index.html";
	private final List<String> _scripts = new ArrayList<String>();
	private final List<String> _events = new ArrayList<String>();
	private final Application _application = MainApplication.getApplication();
	private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();
	private HtmlLibraryWebView _view;

	@Before
	public void setUp() {
		_graph.get(PreferencesService.class).setBoolean(2131296256, true);
		// Overriding evaluateJavascript keeps scripts from running, so the list holds exactly what
		// was injected, in order.
		_view = new HtmlLibraryWebView(_application, null) {
			@Override
			public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
				_scripts.add(script);
			}

			@Override
			public void onPageFinished() {
				_events.add("finished");
			}
		};
	}

	@Test
	public void setUpLinksPageStartAndPageFinish() throws IOException {
		assertTrue(_view.getSettings().getJavaScriptEnabled() && _view.getSettings().getDomStorageEnabled()
				&& _view.getSettings().getDatabaseEnabled());
		assertTrue(shadowOf(_view).getWebViewClient() instanceof DpsWebViewClient);
		assertTrue(shadowOf(_view).getWebChromeClient() instanceof DpsWebChromeClient);
		assertTrue(shadowOf(_view).getJavascriptInterface("dpsWebView") instanceof DpsWebViewJavascriptInterface);
		assertTrue(_view.getGestureListener() instanceof DpsWebViewGestureListener);

		WebViewClient client = shadowOf(_view).getWebViewClient();
		// With the default network state none of these http, file or mailto URLs is intercepted;
		// the view loads them itself.
		for (String url : new String[] { "http://localhost:8393/a.html", "file:///sdcard/b.html", "mailto:me@example.com" }) {
			assertFalse(client.shouldOverrideUrlLoading(_view, url));
		}
		// Without an active network an https URL is intercepted (true), while a local file URL
		// still loads in the view.
		shadowOf((ConnectivityManager) _application.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertTrue(client.shouldOverrideUrlLoading(_view, "https://localhost:8393/a.html"));
		assertFalse(client.shouldOverrideUrlLoading(_view, "file:///sdcard/b.html"));

		// Any page other than the library page triggers neither script injection nor the finished
		// event.
		client.onPageStarted(_view, "about:blank", null);
		client.onPageFinished(_view, "about:blank");
		assertTrue(_scripts.isEmpty() && _events.isEmpty());

		client.onPageStarted(_view, PAGE, null);
		// Page start injects only the early bridge; page finish adds the bridge with its
		// placeholder replaced by "false", then the DOM walker and the new-window script, in that
		// order.
		assertEquals(1, _scripts.size());
		client.onPageFinished(_view, PAGE);
		String bridge = asset("adobe_event_bridge.js");
		assertTrue(bridge.contains("VALUE_FROM_JAVA__IS_API_15"));
		assertEquals(asset("adobe_event_bridge_early.js"), _scripts.get(0));
		assertEquals(bridge.replace("VALUE_FROM_JAVA__IS_API_15", "false"), _scripts.get(1));
		assertEquals(asset("adobedps_walk_dom_elements.js"), _scripts.get(2));
		assertEquals(asset("adobedps_new_windows.js"), _scripts.get(3));
		assertEquals("finished", _events.get(0));
	}

	@Test
	public void newWindowsAndScriptEvents() {
		DpsWebViewJavascriptInterface bridge = (DpsWebViewJavascriptInterface) shadowOf(_view).getJavascriptInterface("dpsWebView");
		shadowOf(_application).checkActivities(true);
		// An empty URL starts nothing; the http and file URLs each start InAppBrowserActivity with
		// the URL as the intent data.
		bridge.openInNewWindow("");
		assertNull(shadowOf(_application).getNextStartedActivity());
		for (String url : new String[] { "http://localhost:8393/a.html", "file:///sdcard/c.html" }) {
			bridge.openInNewWindow(url);
			Intent started = shadowOf(_application).getNextStartedActivity();
			assertEquals(InAppBrowserActivity.class.getName(), started.getComponent().getClassName());
			assertEquals(url, started.getDataString());
		}

		ShadowLog.clear();
		// With activity checks on, the unresolvable tel: intent is not started and the second
		// WEBVIEW entry says so; with checks off it starts and is logged to analytics as EXTERNAL.
		bridge.openInNewWindow("tel:123");
		assertNull(shadowOf(_application).getNextStartedActivity());
		assertEquals("No available activity for tel:123", ShadowLog.getLogsForTag("WEBVIEW").get(1).msg);
		shadowOf(_application).checkActivities(false);
		bridge.openInNewWindow("tel:123");
		assertEquals("tel:123", shadowOf(_application).getNextStartedActivity().getDataString());
		assertEquals("URL_CLICK [tel:123, EXTERNAL, null, WEBVIEW]", ShadowLog.getLogsForTag("ANALYTICS").get(0).msg);

	}

	@Test
	public void touchReportsDecideWhoScrolls() {
		DpsWebViewJavascriptInterface bridge = (DpsWebViewJavascriptInterface) shadowOf(_view).getJavascriptInterface("dpsWebView");
		// The last argument says whether the page handles the touch; api15CanScroll is true only
		// during a touch the page handles, and false after touchend or after an unhandled
		// touchstart.
		bridge.jsEvent("touchstart", 10, 20, 3, 4, true);
		assertTrue("the page handles the touch and scrolls", bridge.api15CanScroll(10, 25, 3, 9));
		bridge.jsEvent("touchend", 10, 25, 3, 9, false);
		assertFalse(bridge.api15CanScroll(10, 25, 3, 9));
		bridge.jsEvent("touchstart", 10, 20, 3, 4, false);
		assertFalse("the viewer scrolls", bridge.api15CanScroll(10, 25, 3, 9));

		assertTrue(_view.getGestureListener().onDown(event(MotionEvent.ACTION_DOWN, 100)));
		// A disabled view refuses onDown, so no gesture starts on it.
		_view.setEnabled(false);
		assertFalse(_view.getGestureListener().onDown(event(MotionEvent.ACTION_DOWN, 100)));
	}

	@Test
	public void webOverlayTaps() {
		WebviewOverlay overlay = new WebviewOverlay();
		overlay.id = "web-1";
		overlay.uri = Uri.parse("http://localhost:8393/overlay.html");
		WebOverlayView view = (WebOverlayView) _graph.get(OverlayFactory.class).contentForOverlay(_application,
				new Article("story", null, new File("story")), overlay, null, Orientation.PORTRAIT);
		FolioViewGestureDetector detector = _graph.get(FolioViewGestureDetector.class);
		FolioViewGestureListener listener = _graph.get(FolioViewGestureListener.class);
		listener.setCurrentTarget(view.getGestureListener());

		ShadowLog.clear();
		// A down on the overlay logs OVERLAY_START at once, but after the up the URL is not loaded
		// until 400 ms of main-looper time have passed.
		assertTrue(detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100)));
		assertEquals("OVERLAY_START [story, web-1, false]", ShadowLog.getLogsForTag("ANALYTICS").get(0).msg);
		detector.onTouchEvent(event(MotionEvent.ACTION_UP, 100));
		assertNull(shadowOf(view).getLastLoadedUrl());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals("http://localhost:8393/overlay.html", shadowOf(view).getLastLoadedUrl());
		assertEquals("URL_CLICK [http://localhost:8393/overlay.html, IN_WEB_VIEWER, web-1, WEBVIEW]",
				ShadowLog.getLogsForTag("ANALYTICS").get(1).msg);
		// Once the overlay is shown, a confirmed single tap returns false so the tap goes on to
		// other handlers.
		assertFalse("a shown overlay passes the tap on", listener.onSingleTapConfirmed(event(MotionEvent.ACTION_UP, 100)));

		detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100));
		// Moving from y 100 to y 300 logs allowScroll [0, -200], the distance taken as start minus
		// current: 100 − 300 = −200.
		assertTrue(detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 300)));
		assertTrue(ShadowLog.getLogsForTag("WEBVIEW").get(0).msg.endsWith("allowScroll [0, -200]"));
	}

	private static MotionEvent event(int action, int y) {
		// Down time 0, event time now, x fixed at 100, meta state 0; only the action and y vary
		// between calls.
		return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100, y, 0);
	}

	private String asset(String name) throws IOException {
		// Reads the asset from the webview folder as UTF-8 so it can be compared character for
		// character with the injected scripts.
		return CharStreams.toString(new InputStreamReader(_application.getAssets().open("webview/" + name), "UTF-8"));
	}
}
