/*
 * Checks the DpsWebChromeClient that HtmlLibraryWebView installs. Console messages are logged
 * under WEBVIEW at a priority chosen from their level. JavaScript alerts are confirmed and
 * consumed unless alerts have been enabled. An exceeded database quota is answered with twice the
 * estimated database size.
 */
package com.jalrevex.elviajero2015android.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebStorage;

import com.jalrevex.elviajero2015android.webview.HtmlLibraryWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DpsWebChromeClientTest {
	private final List<JsResult> _confirmed = new ArrayList<JsResult>();

	@Test
	public void logsByLevelSwallowsAlertsUnlessEnabledAndGrantsTwiceTheQuota() {
		HtmlLibraryWebView view = new HtmlLibraryWebView(RuntimeEnvironment.getApplication(), null);
		DpsWebChromeClient client = (DpsWebChromeClient) shadowOf(view).getWebChromeClient();

		ShadowLog.clear();
		// Expected mapping: ERROR to Log.ERROR, LOG to INFO, WARNING to WARN, TIP to DEBUG; each
		// message reads the text, a newline, then "    at page.js:7".
		ConsoleMessage.MessageLevel[] levels = { ConsoleMessage.MessageLevel.ERROR, ConsoleMessage.MessageLevel.LOG,
				ConsoleMessage.MessageLevel.WARNING, ConsoleMessage.MessageLevel.TIP };
		for (ConsoleMessage.MessageLevel level : levels) {
			assertTrue(client.onConsoleMessage(new ConsoleMessage(level.name(), "page.js", 7, level)));
		}
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("WEBVIEW");
		int[] types = { Log.ERROR, Log.INFO, Log.WARN, Log.DEBUG };
		for (int i = 0; i < types.length; i++) {
			assertEquals(types[i], logs.get(i).type);
			assertEquals(levels[i].name() + "\n    at page.js:7", logs.get(i).msg);
		}

		JsResult swallowed = result();
		// Disabled alerts are consumed by returning true and confirming the result, so the page
		// does not wait; once enabled, false hands the alert to the default handling and nothing
		// more is confirmed.
		assertTrue(client.onJsAlert(view, "file:///page.html", "hello", swallowed));
		client.setJsAlertsEnabled(true);
		JsResult shown = result();
		assertFalse(client.onJsAlert(view, "file:///page.html", "hello", shown));
		assertEquals(1, _confirmed.size());
		assertTrue(_confirmed.contains(swallowed));

		final long[] quota = { 0 };
		// Arguments are url, database id, current quota 1000, estimated size 5000000 and total
		// quota 1000; the updater must receive 2 × 5000000 = 10000000.
		client.onExceededDatabaseQuota("file:///page.html", "db", 1000, 5000000, 1000, new WebStorage.QuotaUpdater() {
			@Override
			public void updateQuota(long newQuota) {
				quota[0] = newQuota;
			}
		});
		assertEquals(10000000, quota[0]);
	}

	private JsResult result() {
		return new JsResult(new JsResult.ResultReceiver() {
			@Override
			public void onJsResultComplete(JsResult result) {
				_confirmed.add(result);
			}
		});
	}
}
