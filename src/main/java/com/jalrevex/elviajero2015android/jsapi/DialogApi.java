package com.jalrevex.elviajero2015android.jsapi;

import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class DialogApi extends JsApiService {

	@Inject
	public DialogApi() {
	}

	@Override
	public String getName() {
		return "dialogService";
	}

	/**
	 * The init payload carries only the path.
	 */
	@Override
	protected JSONObject getInitJson() {
		JSONObject initializationJson = null;
		try {
			initializationJson = new JSONObject();
			initializationJson.put("path", getName());
		}
		catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			initializationJson = null;
		}
		return initializationJson;
	}
}
