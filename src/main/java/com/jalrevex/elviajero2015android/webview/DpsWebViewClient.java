/*
 * Steers link navigation in app WebViews and injects bridge scripts read from app assets.
 * Navigation to URIs that fail the resolvability check is blocked, navto and goto URIs go to
 * NavigationController, and the rest load normally. Page start injects an early bridge script;
 * page finish injects the main bridge with a platform flag filled in, then two more scripts, and
 * tells the DpsAbstractWebView the page is done.
 */
package com.jalrevex.elviajero2015android.webview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrevex.elviajero2015android.MainApplication;
import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;
import com.jalrevex.elviajero2015android.folioview.controller.NavigationController;
import com.jalrevex.elviajero2015android.utils.NetworkUtils;
import com.jalrevex.elviajero2015android.utils.UriUtils;
import com.google.common.base.Charsets;
import com.google.common.io.CharStreams;
import com.google.common.io.Closer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.inject.Inject;

public class DpsWebViewClient extends WebViewClient {

	
	@Inject NetworkUtils _networkUtils;
	@Inject NavigationController _navigationController;

	public DpsWebViewClient () {
		// Fields come from the application graph, so the application must be set up before this
		// client is created.
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
		boolean overriden = false;
		Uri uri = Uri.parse(urlStr);

		// Resolvability is tested first, so the navto and goto branches only see URIs that pass
		// it; returning true stops WebView from loading the URL itself.
		if (!UriUtils.isResolvableUri(uri, _networkUtils)) {
			overriden = true;
			DpsLog.d(DpsLogCategory.WEBVIEW, "shouldOverrideUrlLoading TRUE for: %s", urlStr);
		}

		else if ("navto".equalsIgnoreCase(uri.getScheme())) {
			overriden = true;
			_navigationController.handleNavToUri(uri);
		}

		else if ("goto".equalsIgnoreCase(uri.getScheme())) {
			overriden = true;
			_navigationController.handleGoToUri(uri);
		}

		else {
			DpsLog.d(DpsLogCategory.WEBVIEW, "shouldOverrideUrlLoading FALSE for: %s", urlStr);
		}

		return overriden;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			     String failingUrl) {
	    DpsLog.e(DpsLogCategory.WEBVIEW, "Received Error [\"%d: %s\"] for url: %s", errorCode, description, failingUrl);
	    super.onReceivedError(view, errorCode, description, failingUrl);
	}

	

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// about:blank gets no scripts.
		if (!url.equals("about:blank")) {
			DpsLog.d(DpsLogCategory.WEBVIEW, "onPageStarted for url: %s", url);
			injectJavascript(view, readFile(view, "webview/adobe_event_bridge_early.js"));
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		DpsLog.d(DpsLogCategory.WEBVIEW, "onPageFinished for url: %s", url);
		// The view must be a DpsAbstractWebView, since it is cast to one after the scripts are
		// injected.
		if (!url.equals("about:blank")) {
			String file = readFile(view, "webview/adobe_event_bridge.js");
			// The placeholder token becomes "true" below Jelly Bean (API 16), so a device on API
			// 15 gets true, and "false" otherwise.
			injectJavascript(view, file.replace("VALUE_FROM_JAVA__IS_API_15", Boolean.toString(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)));
			injectJavascript(view, readFile(view, "webview/adobedps_walk_dom_elements.js"));
			injectJavascript(view, readFile(view, "webview/adobedps_new_windows.js"));
			((DpsAbstractWebView) view).onPageFinished();
		}
	}

	@SuppressLint("NewApi")
	private void injectJavascript (WebView view, String js) {
		// Before KitKat scripts run through a javascript: URL load; from API 19 evaluateJavascript
		// is used with no result callback.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			view.loadUrl("javascript:" + js);
		} else {
			view.evaluateJavascript(js, null);
		}
	}

	private String readFile (WebView view, String filename) {
		String result = null;
		Closer closer = Closer.create();
    	// The Closer closes the asset stream in the finally block; on an IOException the error is
    	// logged and null is returned.
    	try {
			InputStream eventBridge = closer.register(view.getContext().getAssets().open(filename));
			result = CharStreams.toString(new InputStreamReader(eventBridge, Charsets.UTF_8));
		} catch (IOException e) {
			DpsLog.e(DpsLogCategory.WEBVIEW, e, "Cannot read %s", filename);
		}
		finally {
			try { closer.close(); } catch (IOException e) {}
		}
		return result;
	}
}
