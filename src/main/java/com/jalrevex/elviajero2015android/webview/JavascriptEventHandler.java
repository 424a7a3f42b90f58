package com.jalrevex.elviajero2015android.webview;

/**
 * Receives the events the page's scripts send through DpsWebViewJavascriptInterface. Both methods
 * are called on the JavaScript bridge thread.
 */
public interface JavascriptEventHandler {
	void onJSEvent(String eventName, int docX, int docY, int viewPortX, int viewPortY, boolean ellipsis);

	/**
	 * Answered synchronously to the calling script.
	 */
	boolean canScroll(int docX, int docY, int viewPortX, int viewPortY);
}
