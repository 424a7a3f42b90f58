package com.jalrevex.elviajero2015android.debug.log;

/**
 * The area a log line belongs to. Its name is the log tag.
 */
public enum DpsLogCategory {
	ACTIVITY,
	ANALYTICS,
	AUTHENTICATION,
	DATABASE,
	ENTITLEMENT,
	FOLIO_PROCESSING,
	JS_BRIDGE,
	LIBRARY,
	LOGGING,
	MODEL,
	OVERLAYS,
	WEBVIEW
}
