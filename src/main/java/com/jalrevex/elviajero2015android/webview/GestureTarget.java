/*
 * Names the three targets a gesture can be assigned: WEBVIEW, CENTRAL and UNKNOWN.
 */
package com.jalrevex.elviajero2015android.webview;

public enum GestureTarget {
	WEBVIEW,
	CENTRAL,
	UNKNOWN
}
