package com.jalrevex.elviajero2015android.utils;

import android.support.v4.app.FragmentActivity;

import com.jalrevex.elviajero2015android.MainApplication;

/**
 * Base of the app's activities: a resumed activity becomes the application's current activity,
 * and each pause is reported to ActivityLifecycleService.
 */
public class DpsFragmentActivity extends FragmentActivity {
	@Override
	protected void onResume() {
		super.onResume();
		MainApplication.setCurrentActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MainApplication.getApplication().getApplicationGraph().get(ActivityLifecycleService.class).onActivityPaused(this);
	}
}
