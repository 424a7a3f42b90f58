package com.jalrevex.elviajero2015android.analytics;

/**
 * Where a clicked URL is opened.
 */
public enum UrlDestination {
	IN_WEB_VIEWER,
	EXTERNAL
}
