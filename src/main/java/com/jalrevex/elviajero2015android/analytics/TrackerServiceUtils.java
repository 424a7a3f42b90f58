package com.jalrevex.elviajero2015android.analytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jalrevex.elviajero2015android.utils.PreferencesService;

import javax.inject.Inject;

public class TrackerServiceUtils {
	private final PreferencesService _preferencesService;
	private AlertDialog _prompt = null;

	@Inject
	public TrackerServiceUtils(PreferencesService preferencesService) {
		_preferencesService = preferencesService;
	}

	/**
	 * Asks whether usage may be tracked and stores the answer under the opt-in preference.
	 * Nothing is shown while the prompt is already up.
	 */
	public void showEnableUsageTrackerPrompt(Activity activity) {
		if (_prompt != null && _prompt.isShowing()) {
			return;
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				_preferencesService.setBoolean(2131296256, which == DialogInterface.BUTTON_POSITIVE);
			}
		};
		_prompt = new AlertDialog.Builder(activity)
				.setMessage(2131296288)
				.setPositiveButton(2131296289, listener)
				.setNegativeButton(2131296290, listener)
				.setCancelable(false)
				.show();
	}
}
