/*
 * Exposes methods to page JavaScript: opening a link in a new window, forwarding touch events, and
 * a synchronous scroll query. Link opening dispatches on scheme: navto and goto go to
 * NavigationController on the UI thread, file and http URIs to NavigationController directly, and
 * anything else to the external intent handler. Events and scroll queries are delegated to the
 * JavascriptEventHandler given at construction.
 */
package com.jalrevex.elviajero2015android.webview;

import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.jalrevex.elviajero2015android.MainApplication;
import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;
import com.jalrevex.elviajero2015android.foliomodel.parser.OverlayType;
import com.jalrevex.elviajero2015android.folioview.controller.NavigationController;
import com.jalrevex.elviajero2015android.utils.ExternalIntentHandler;
import com.jalrevex.elviajero2015android.utils.UriUtils;
import com.jalrevex.elviajero2015android.utils.concurrent.ThreadUtils;
import com.google.common.base.Strings;

import javax.inject.Inject;

public class DpsWebViewJavascriptInterface {
	
	@Inject ExternalIntentHandler _externalIntentHandler;
	@Inject NavigationController _navigationController;
	@Inject ThreadUtils _threadUtils;
	
	private JavascriptEventHandler _handler;
	private String _webOverlayId;

	public DpsWebViewJavascriptInterface (JavascriptEventHandler handler, String webOverlayId) {
		// Injection runs before the null check; the overlay id is not checked and is only passed
		// on to analytics.
		MainApplication.getApplication().getApplicationGraph().inject(this);
		
		if (handler == null) {
			throw new IllegalArgumentException("Handler cannot be null.");
		}
		_handler = handler;
		_webOverlayId = webOverlayId;
	}

	@JavascriptInterface
	public void openInNewWindow(final String uriStr) {
		// Null or empty strings do nothing.
		if (!Strings.isNullOrEmpty(uriStr)) {
			DpsLog.d(DpsLogCategory.WEBVIEW, "Attempt open in new window: %s", uriStr);
			final Uri uri = Uri.parse(uriStr);

			/* NavTo */
			if ("navto".equalsIgnoreCase(uri.getScheme())) {
				// Bridge methods are called on a WebView background thread, so navigation is
				// posted to the UI thread.
				_threadUtils.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						_navigationController.handleNavToUri(uri);
					}
				});
			}

			/* GoTo */
			else if ("goto".equalsIgnoreCase(uri.getScheme())) {
				_threadUtils.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						_navigationController.handleGoToUri(uri);
					}
				});
			}

			/* File and http resources */
			else if (UriUtils.isFileUri(uri) || UriUtils.isHttpUri(uri)) {
				// Unlike the two branches above, this call is not posted and runs on the calling
				// thread.
				_navigationController.handleUri(uri, true);
			}

			/* Other operations */
			else {
				if (!_externalIntentHandler.handleUriWithAnalytics(uri, _webOverlayId, OverlayType.WEBVIEW)) {
					DpsLog.e(DpsLogCategory.WEBVIEW, "No available activity for %s", uriStr);
				}
			}
		}

	}
	

	@JavascriptInterface
	public void jsEvent(final String jsEventName, final int docX, final int docY, final int viewPortX, final int viewPortY, final boolean ellipsis) {
		// The log line omits the viewport coordinates and labels the ellipsis flag as consumed.
		DpsLog.d(DpsLogCategory.JS_BRIDGE, "received event! Type: [%s], Position: [%d, %d], consumed: %s",
				jsEventName,docX, docY, ellipsis);
		_handler.onJSEvent(jsEventName, docX, docY, viewPortX, viewPortY, ellipsis);
	}
	

	@JavascriptInterface
	public boolean api15CanScroll(final int docX, final int docY, final int viewPortX, final int viewPortY) {
		// The handler's answer returns synchronously to the calling script.
		return _handler.canScroll(docX, docY, viewPortX, viewPortY);
	}

}
