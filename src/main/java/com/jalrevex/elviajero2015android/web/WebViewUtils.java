/*
 * Prepares a WebView for the viewer by turning on DOM storage, the web database and JavaScript,
 * with a database path on pre-KitKat devices and remote content debugging on debuggable builds.
 */
package com.jalrevex.elviajero2015android.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.webkit.WebView;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WebViewUtils {

	@Inject
	public WebViewUtils () { }

	@SuppressLint( { "SetJavaScriptEnabled", "NewApi" })
	public void applyViewerConfig (WebView webview) {
        webview.getSettings().setDomStorageEnabled(true); 
        
		// Before KitKat the web database needs an explicit path, so it is kept in the app-private
		// "webdb" directory.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			File webdb = webview.getContext().getDir("webdb", Context.MODE_PRIVATE);
			webview.getSettings().setDatabasePath(webdb.getPath());        
		}
        
        webview.getSettings().setDatabaseEnabled(true);
        webview.getSettings().setJavaScriptEnabled(true);
        
		// The debugging switch is static, so it applies to every WebView in the process; it is set
		// only on API 19 and up when the app's FLAG_DEBUGGABLE bit is set.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& (webview.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			WebView.setWebContentsDebuggingEnabled(true);
		}
	}
}
