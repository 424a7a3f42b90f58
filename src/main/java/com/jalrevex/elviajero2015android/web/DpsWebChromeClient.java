/*
 * Routes page console output into the app log by severity, dismisses JavaScript alerts unless they
 * are switched on through setJsAlertsEnabled, and grants database quota requests. The alert flag
 * is the only state and is read on each alert.
 */
package com.jalrevex.elviajero2015android.web;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;

public class DpsWebChromeClient extends WebChromeClient {
	/**
	 * False by default, so alerts are logged and confirmed without showing a dialog.
	 */
	private boolean _jsAlertsEnabled = false;
	
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
    	// ERROR, LOG and WARNING map to e, i and w; any other level, such as TIP or DEBUG, falls
    	// to d. Each entry is the message text followed by an indented "at source:line" line.
    	if(ConsoleMessage.MessageLevel.ERROR.equals(consoleMessage.messageLevel())) {
			DpsLog.e(DpsLogCategory.WEBVIEW, "%s\n    at %s:%s", consoleMessage.message(), consoleMessage.sourceId(), consoleMessage.lineNumber());
    	} else if(ConsoleMessage.MessageLevel.LOG.equals(consoleMessage.messageLevel())) {
			DpsLog.i(DpsLogCategory.WEBVIEW, "%s\n    at %s:%s", consoleMessage.message(), consoleMessage.sourceId(), consoleMessage.lineNumber());
    	} else if(ConsoleMessage.MessageLevel.WARNING.equals(consoleMessage.messageLevel())) {
			DpsLog.w(DpsLogCategory.WEBVIEW, "%s\n    at %s:%s", consoleMessage.message(), consoleMessage.sourceId(), consoleMessage.lineNumber());
    	} else {
			DpsLog.d(DpsLogCategory.WEBVIEW, "%s\n    at %s:%s", consoleMessage.message(), consoleMessage.sourceId(), consoleMessage.lineNumber());
    	}
    	
	    	
    	// Returning true marks the message as handled, so WebView does not log it again.
    	return true;
    }
    
	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		DpsLog.i(DpsLogCategory.JS_BRIDGE, "Message from JS: \"%s\"", message);
		// Confirming the result lets the page's alert() call return; returning false leaves the
		// alert to WebView's default handling.
		if (!_jsAlertsEnabled) {
			result.confirm();	
			return true;
		}
		else {
			/* not handled */
			return false;
		}
	}


    @Override
    public void onExceededDatabaseQuota(String url,
        String databaseIdentifier, long currentQuota, long estimatedSize,
        long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {

      // Grant twice the space required.
      quotaUpdater.updateQuota(2 * estimatedSize);
    }
    
    public void setJsAlertsEnabled (boolean enabled) {
    	_jsAlertsEnabled = enabled;
    }
}
