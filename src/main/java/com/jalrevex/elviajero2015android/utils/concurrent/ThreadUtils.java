package com.jalrevex.elviajero2015android.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ThreadUtils {

	@Inject
	public ThreadUtils() { }

	/**
	 * Runs at once when called on the UI thread, else posts to it.
	 */
	public void runOnUiThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}
}
