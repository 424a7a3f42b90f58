/*
 * Turns analytics calls that arrive from JavaScript over the bridge into TrackerService events.
 * call reads "method", then the "event" object and its "variables" object, and dispatches on the
 * method name. The two purchase methods call trackFolioPurchaseExtra with fields copied from
 * variables. "trackCustomEvent" maps the event's "analyticsEvent" name through getCustomEventType
 * to a custom TrackEventType before calling trackCustom. getInitJson only announces the service's
 * path and carries no initial data, and malformed input is logged rather than thrown back to the
 * caller.
 */
package com.jalrevex.elviajero2015android.jsapi;

import com.jalrevex.elviajero2015android.analytics.PurchaseType;
import com.jalrevex.elviajero2015android.analytics.TrackEventType;
import com.jalrevex.elviajero2015android.analytics.TrackerService;
import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Delegation implements for Analytics Javascript Api
 *
 */
@Singleton
public class AnalyticsApi extends JsApiService {

	// private variables
	TrackerService _trackerService;

	/**
	 * Constructor
	 * 
	 * @param trackerService - Application's tracker service
	 */
	@Inject
	AnalyticsApi(TrackerService trackerService) {
		// Every tracked event goes through this service, which is set once here.
		_trackerService = trackerService;
	}

	@Override
	public String getName() {
		// Reused as the "path" value in getInitJson, so renaming it changes how the JavaScript
		// side addresses this service.
		return "analyticsService";
	}

	@Override
	protected JSONObject getInitJson() {
		// The result is {"path":"analyticsService"} with no "update" part; on JSONException it
		// logs and returns null instead.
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

	@Override
	protected void call(JsApiAction action) {
		try {
			// getString and getJSONObject throw JSONException when a key is missing or has the
			// wrong type. So method, event and variables are all required, even for unsupported
			// methods; any gap falls to the catch below and nothing is tracked.
			String method_js = action.data.getString("method");
			JSONObject event_js = action.data.getJSONObject("event");
			JSONObject variables_js = event_js.getJSONObject("variables");
			if (method_js.equals("trackPurchaseStart")) {
				// optString yields an empty string for missing keys, so absent variables are
				// tracked as "" rather than failing. The start event has no price yet, so
				// folioPrice is "".
				_trackerService.trackFolioPurchaseExtra(TrackEventType.FOLIO_PURCHASE_START, //trackEventType
				PurchaseType.fromString(variables_js.optString("entitlementCategory")), //purchaseType
				variables_js.optString("productId"), //folioId
				"", //folioTitle
				variables_js.optString("folioManifestId"), //folioVersionId
				"", //folioPrice
				null, //pieceId
				null, //pieceVersionId
				variables_js.optString("screenId"), //currentScreenId
				variables_js.optString("stackId"), //currentStackId
				variables_js.optString("stackTitle"), //currentStackTitle
				variables_js.optString("customVariable1"), //customVariable1
				variables_js.optString("customVariable2"), //customVariable2
				variables_js.optString("customVariable3"), //customVariable3
				variables_js.optString("customVariable4"), //customVariable4
				variables_js.optString("customVariable5"), //customVariable5
				variables_js.optString("customVariable6"), //customVariable6
				variables_js.optString("customVariable7"), //customVariable7
				variables_js.optString("customVariable8"), //customVariable8
				variables_js.optString("customVariable9"), //customVariable9
				variables_js.optString("customVariable10")); //customVariable10
			}
			else if (method_js.equals("trackPurchaseComplete")) {
				// Same fields as the start event, except that the price now comes from
				// "purchasePrice".
				_trackerService.trackFolioPurchaseExtra(TrackEventType.FOLIO_PURCHASE_COMPLETE, //trackEventType
				PurchaseType.fromString(variables_js.optString("entitlementCategory")), //purchaseType
				variables_js.optString("productId"), //folioId
				"", //folioTitle
				variables_js.optString("folioManifestId"), //folioVersionId
				variables_js.optString("purchasePrice"), //folioPrice
				null, //pieceId
				null, //pieceVersionId
				variables_js.optString("screenId"), //currentScreenId
				variables_js.optString("stackId"), //currentStackId
				variables_js.optString("stackTitle"), //currentStackTitle
				variables_js.optString("customVariable1"), //customVariable1
				variables_js.optString("customVariable2"), //customVariable2
				variables_js.optString("customVariable3"), //customVariable3
				variables_js.optString("customVariable4"), //customVariable4
				variables_js.optString("customVariable5"), //customVariable5
				variables_js.optString("customVariable6"), //customVariable6
				variables_js.optString("customVariable7"), //customVariable7
				variables_js.optString("customVariable8"), //customVariable8
				variables_js.optString("customVariable9"), //customVariable9
				variables_js.optString("customVariable10")); //customVariable10
			}
			else if (method_js.equals("trackCustomEvent")) {
				// The event name is read from the event object, not from variables; for example
				// "customEvent3" becomes CUSTOM_EVENT3.
				TrackEventType eventTypeValue = getCustomEventType(event_js.optString("analyticsEvent"));
				// Names outside customEvent1 to customEvent10 give null and are dropped without a
				// log entry.
				if (eventTypeValue != null) {
					_trackerService.trackCustom(eventTypeValue, //trackEventType
					variables_js.optString("productId"), //folioId
					variables_js.optString("folioManifestId"), //folioVersionId
					variables_js.optString("purchasePrice"), //folioPrice
					variables_js.optString("screenId"), //currentScreenId
					variables_js.optString("stackId"), //currentStackId
					variables_js.optString("stackTitle"), //currentStackTitle
					variables_js.optString("customVariable1"), //customVariable1
					variables_js.optString("customVariable2"), //customVariable2
					variables_js.optString("customVariable3"), //customVariable3
					variables_js.optString("customVariable4"), //customVariable4
					variables_js.optString("customVariable5"), //customVariable5
					variables_js.optString("customVariable6"), //customVariable6
					variables_js.optString("customVariable7"), //customVariable7
					variables_js.optString("customVariable8"), //customVariable8
					variables_js.optString("customVariable9"), //customVariable9
					variables_js.optString("customVariable10")); //customVariable10
				}
			}
			else {
				// Unknown method names reach here only when event and variables are valid; they
				// are just logged.
				DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
			}
		}
		catch (JSONException e) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
		}
	}

	/**
	 * Maps the exact, case-sensitive names "customEvent1" to "customEvent10" onto CUSTOM_EVENT1 to
	 * CUSTOM_EVENT10. Any other string, including "CustomEvent1" or null, returns null.
	 */
	private TrackEventType getCustomEventType(String customEventType) {
		TrackEventType eventTypeValue = null;
		if (customEventType != null) {
			if (customEventType.equals("customEvent1")) {
				eventTypeValue = TrackEventType.CUSTOM_EVENT1;
			}
			else if (customEventType.equals("customEvent2")) {
				eventTypeValue = TrackEventType.CUSTOM_EVENT2;
			}
			else if (customEventType.equals("customEvent3")) {
				eventTypeValue = TrackEventType.CUSTOM_EVENT3;
			}
			else if (customEventType.equals("customEvent4")) {
				eventTypeValue = TrackEventType.CUSTOM_EVENT4;
			}
			else if (customEventType.equals("customEvent5")) {
				eventTypeValue = TrackEventType.CUSTOM_EVENT5;
			}
			else if (customEventType.equals("customEvent6")) {
				eventTypeValue = TrackEventType.CUSTOM_EVENT6;
			}
			else if (customEventType.equals("customEvent7")) {
				eventTypeValue = TrackEventType.CUSTOM_EVENT7;
			}
			else if (customEventType.equals("customEvent8")) {
				eventTypeValue = TrackEventType.CUSTOM_EVENT8;
			}
			else if (customEventType.equals("customEvent9")) {
				eventTypeValue = TrackEventType.CUSTOM_EVENT9;
			}
			else if (customEventType.equals("customEvent10")) {
				eventTypeValue = TrackEventType.CUSTOM_EVENT10;
			}
		}
		return eventTypeValue;
	}

}
