/*
 * Tracks the device's network state through the system ConnectivityManager. The constructor
 * registers a broadcast receiver for connectivity changes. Each broadcast re-reads the active
 * network and dispatches that info, which can be null, on the changed signal. isOnline() reads the
 * current state directly on each call, so it needs no broadcast to have arrived.
 */
package com.jalrevex.elviajero2015android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalrevex.elviajero2015android.signal.Signal;
import com.jalrevex.elviajero2015android.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The device's network state. The changed signal follows the system's connectivity broadcast and
 * carries the active network's info, null when there is none.
 */
@Singleton
public class NetworkUtils {
	private final ConnectivityManager _connectivityManager;
	private final SignalFactory.SignalImpl<NetworkInfo> _networkChangedSignal;

	@Inject
	public NetworkUtils(Context context, SignalFactory signalFactory) {
		_connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		_networkChangedSignal = signalFactory.createSignal();
		// The receiver is registered on the injected context. Android calls onReceive on the main
		// thread, so signal handlers run there.
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context receiverContext, Intent intent) {
				// Sends the active network as it is when the broadcast arrives, not the network
				// the intent describes; null means no network.
				_networkChangedSignal.dispatch(getNetworkInfo());
			}
		}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public boolean isOnline() {
		NetworkInfo info = getNetworkInfo();
		// Both a missing network and one that exists but is not yet connected count as offline.
		return info != null && info.isConnected();
	}

	/**
	 * Null when no network is active.
	 */
	public NetworkInfo getNetworkInfo() {
		return _connectivityManager.getActiveNetworkInfo();
	}

	public Signal<NetworkInfo> getNetworkChangedSignal() {
		return _networkChangedSignal;
	}
}
