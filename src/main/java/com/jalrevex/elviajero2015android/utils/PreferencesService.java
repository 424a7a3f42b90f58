/*
 * Reads and writes boolean settings in the app's default SharedPreferences, with each key looked
 * up from a string resource id.
 */
package com.jalrevex.elviajero2015android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The user's stored choices, keyed by string resources.
 */
@Singleton
public class PreferencesService {
	private final Context _context;
	private final SharedPreferences _preferences;

	@Inject
	public PreferencesService(Context context) {
		_context = context;
		_preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Null when nothing was ever stored under the key.
	 */
	public Boolean getBoolean(int keyResId) {
		String key = _context.getString(keyResId);
		// Checking contains() first tells "never set" (null) apart from a stored false; the false
		// default is never returned.
		return _preferences.contains(key) ? _preferences.getBoolean(key, false) : null;
	}

	public void setBoolean(int keyResId, boolean value) {
		// commit() writes synchronously, so a getBoolean right after sees the value; its success
		// flag is ignored.
		_preferences.edit().putBoolean(_context.getString(keyResId), value).commit();
	}
}
