package com.jalrevex.elviajero2015android.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One action the page sends: {"destination": service name, "action": "add"|"call", "data": {...}}.
 */
public class JsApiAction {
	public String action;
	public JSONObject data;
	private String _destination;

	public JsApiAction(JSONObject actionJson) throws JSONException {
		_destination = actionJson.getString("destination");
		action = actionJson.getString("action");
		data = actionJson.getJSONObject("data");
	}

	public String getDestination() {
		return _destination;
	}
}
