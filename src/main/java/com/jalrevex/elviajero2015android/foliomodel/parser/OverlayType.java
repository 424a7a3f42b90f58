/*
 * The overlay kinds named here; WEBVIEW is the only one.
 */
package com.jalrevex.elviajero2015android.foliomodel.parser;

public enum OverlayType {
	WEBVIEW
}
