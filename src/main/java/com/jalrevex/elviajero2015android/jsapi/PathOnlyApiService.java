/*
 * Builds an init payload of just {"path": getName()}; a JSONException is logged and the payload is
 * null instead.
 */
package com.jalrevex.elviajero2015android.jsapi;

import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service whose init payload carries only its path, as AnalyticsApi's does.
 */
public abstract class PathOnlyApiService extends JsApiService {

	@Override
	protected JSONObject getInitJson() {
		JSONObject initializationJson = null;
		try {
			initializationJson = new JSONObject();
			// The path equals the service name, so for SettingsApi it is "settingsService".
			initializationJson.put("path", getName());
		}
		catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			initializationJson = null;
		}
		return initializationJson;
	}
}
