package com.jalrevex.elviajero2015android.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is connected through.
 */
public enum NetworkType {
	WIFI,
	MOBILE,
	ETHERNET,
	UNKNOWN;

	/**
	 * UNKNOWN for a null info (no network) and for any other kind of network.
	 */
	public static NetworkType getNetworkType(NetworkInfo info) {
		if (info == null) {
			return UNKNOWN;
		}
		switch (info.getType()) {
			case ConnectivityManager.TYPE_WIFI:
				return WIFI;
			case ConnectivityManager.TYPE_MOBILE:
				return MOBILE;
			case ConnectivityManager.TYPE_ETHERNET:
				return ETHERNET;
			default:
				return UNKNOWN;
		}
	}
}
