/*
 * Path-only JS API service whose name, and so its init path, is settingsService.
 */
package com.jalrevex.elviajero2015android.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SettingsApi extends PathOnlyApiService {

	@Inject
	public SettingsApi() {
	}

	@Override
	public String getName() {
		return "settingsService";
	}
}
