package com.jalrevex.elviajero2015android;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrevex.elviajero2015android.analytics.TrackerServiceUtils;
import com.jalrevex.elviajero2015android.configuration.SettingsService;
import com.jalrevex.elviajero2015android.utils.PreferencesService;

import javax.inject.Inject;

/**
 * Library fragment used when an HTML library is available. 
 */
public class HtmlLibraryFragment extends Fragment {
	@Inject PreferencesService _preferencesService;
	@Inject SettingsService _settingsService;
	@Inject TrackerServiceUtils _trackerServiceUtils;
	
	/**
	 * Injection happens in the constructor, so the fields are set before any lifecycle callback.
	 * The application graph must already exist when this fragment is created.
	 */
	public HtmlLibraryFragment() {
		MainApplication.getApplication().getApplicationGraph().inject(this);
		// Retain across screen rotations.
		setRetainInstance(true);		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	// For tracker opt-in
	@Override
	public void onResume() {
		super.onResume();
		// Show the opt-in dialog if enabled, but only if no opt-in preference has been stored yet.
		Boolean showPrompt = _settingsService.getBoolean("Analytics/ShowOptInDialog");

		// The null check on showPrompt keeps auto-unboxing from throwing when the setting is
		// absent. The prompt appears only while the stored preference is still null.
		if (showPrompt != null && showPrompt && _preferencesService.getBoolean(2131296256) == null) {
			_trackerServiceUtils.showEnableUsageTrackerPrompt(getActivity());
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(2130903045, container, false);
	}
}
