/*
 * Checks InAppBrowserActivity under Robolectric. The browser fragment's web view loads the
 * intent's URI. The web view's client lets http links load in place and sends other schemes out as
 * a VIEW intent. The application records the current activity and signals pauses. After the
 * activity is recreated, the same retained fragment shows the page the web view last loaded.
 */
package com.jalrevex.elviajero2015android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrevex.elviajero2015android.signal.Signal;
import com.jalrevex.elviajero2015android.utils.ActivityLifecycleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InAppBrowserActivityTest {
	@Test
	public void showsTheIntentUriKeepsWebLinksInsideAndSurvivesRecreation() {
		// Collects every activity that the application's paused signal reports during the test.
		final List<Activity> paused = new ArrayList<Activity>();
		MainApplication.getApplication().getApplicationGraph().get(ActivityLifecycleService.class).getActivityPausedSignal()
				.add(new Signal.Handler<Activity>() {
					@Override
					public void onDispatch(Activity activity) {
						paused.add(activity);
					}
				});
		ActivityController<InAppBrowserActivity> controller = Robolectric.buildActivity(InAppBrowserActivity.class,
				new Intent().setData(Uri.parse("http://localhost:8393/first.html"))).setup();
		InAppBrowserActivity first = controller.get();
		// setup() has resumed the activity, so the application reports it as current.
		assertSame(first, MainApplication.getCurrentActivity());
		Fragment fragment = first.getSupportFragmentManager().findFragmentByTag("browser_fragment");
		WebView webView = webView(fragment);
		assertEquals("http://localhost:8393/first.html", shadowOf(webView).getLastLoadedUrl());

		WebViewClient client = shadowOf(webView).getWebViewClient();
		// false means the web view loads the http link itself.
		assertFalse(client.shouldOverrideUrlLoading(webView, "http://localhost:8393/second.html"));
		// true means the client took the mailto link, so the web view navigates nowhere.
		assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:ana@example.com"));
		assertEquals("http://localhost:8393/first.html", shadowOf(webView).getLastLoadedUrl());
		// The client handed the mailto link to the system as an ACTION_VIEW intent carrying the
		// link as data.
		Intent mail = shadowOf(first).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " mailto:ana@example.com", mail.getAction() + " " + mail.getDataString());
		// The web view follows the web link itself.
		webView.loadUrl("http://localhost:8393/second.html");

		// recreate() pauses and destroys the first activity, then builds a new one.
		controller.recreate();
		// Exactly one pause, from the first activity, comes out of the recreation.
		assertEquals(1, paused.size());
		assertSame(first, paused.get(0));
		assertSame(controller.get(), MainApplication.getCurrentActivity());
		Fragment restored = controller.get().getSupportFragmentManager().findFragmentByTag("browser_fragment");
		// The same fragment instance comes back, so it was retained rather than rebuilt.
		assertSame(fragment, restored);
		// The new view loads second.html, the page the old view had when it was destroyed, not the
		// intent's first.html.
		assertEquals("http://localhost:8393/second.html", shadowOf(webView(restored)).getLastLoadedUrl());
	}

	/** The support library wraps the fragment's view. */
	private static WebView webView(Fragment fragment) {
		// The web view is the wrapper's first child.
		return (WebView) ((ViewGroup) fragment.getView()).getChildAt(0);
	}
}
