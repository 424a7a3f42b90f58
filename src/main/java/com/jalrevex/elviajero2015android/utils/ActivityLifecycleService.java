/*
 * Relays each activity pause it is told of to one shared signal. That signal's handlers run
 * synchronously on the thread that calls onActivityPaused.
 */
package com.jalrevex.elviajero2015android.utils;

import android.app.Activity;

import com.jalrevex.elviajero2015android.signal.Signal;
import com.jalrevex.elviajero2015android.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tells the app's parts when one of its activities pauses.
 */
@Singleton
public class ActivityLifecycleService {
	private final SignalFactory.SignalImpl<Activity> _activityPausedSignal;

	@Inject
	public ActivityLifecycleService(SignalFactory signalFactory) {
		// Created through the factory, so the signal is a SignalImpl this service can dispatch.
		_activityPausedSignal = signalFactory.createSignal();
	}

	public Signal<Activity> getActivityPausedSignal() {
		return _activityPausedSignal;
	}

	public void onActivityPaused(Activity activity) {
		_activityPausedSignal.dispatch(activity);
	}
}
