package com.jalrevex.elviajero2015android.utils;

import android.net.Uri;

public class UriUtils {
	/**
	 * Joins the two parts with exactly one slash between them.
	 */
	public static String combinePathParts(String base, String path) {
		if (base.endsWith("/")) {
			base = base.substring(0, base.length() - 1);
		}
		return path.startsWith("/") ? base + path : base + "/" + path;
	}

	public static boolean isHttpUri(Uri uri) {
		return "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme());
	}

	public static boolean isFileUri(Uri uri) {
		return "file".equalsIgnoreCase(uri.getScheme());
	}

	/**
	 * Http URIs resolve only while the device is online; all others always do.
	 */
	public static boolean isResolvableUri(Uri uri, NetworkUtils networkUtils) {
		return !isHttpUri(uri) || networkUtils.isOnline();
	}
}
