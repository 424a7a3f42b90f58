/*
 * Base for JavaScript API services that describe folios as JSON and push their property changes to
 * the page. init() must run before addFolioSignals or removeFolioSignals, since the handler map is
 * null until then. addFolioSignals attaches one handler per folio to its changed signal and keeps
 * it in the map, so removeFolioSignals can detach that same handler. Each dispatch becomes a JSON
 * object of property names to new values, passed to the subclass's sendFolioUpdate. getFolioJson
 * and the update path share toJsonValue, so nulls and dates come out the same in both.
 */
package com.jalrevex.elviajero2015android.jsapi;

import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;
import com.jalrevex.elviajero2015android.model.Folio;
import com.jalrevex.elviajero2015android.model.PropertyChange;
import com.jalrevex.elviajero2015android.signal.Signal;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service that reports folios to the page and sends the changes of the folios it watches.
 */
public abstract class FolioApiService extends JsApiService {
	/**
	 * A ConcurrentHashMap rejects null keys and values, which is why both signal methods check the
	 * folio for null first.
	 */
	private Map<Folio, Signal.Handler<List<PropertyChange<Folio>>>> _folioChangedHandlers = null;

	/**
	 * Called before any folio is watched.
	 */
	protected void init() {
		_folioChangedHandlers = new ConcurrentHashMap<Folio, Signal.Handler<List<PropertyChange<Folio>>>>();
	}

	/**
	 * Sends the changed properties of a watched folio.
	 */
	protected abstract void sendFolioUpdate(JSONObject update, Folio folio) throws JSONException;

	protected void addFolioSignals(final Folio folio) {
		// Without this check a second handler would be attached, every change would be sent twice,
		// and the first handler could no longer be removed.
		if (folio != null && !_folioChangedHandlers.containsKey(folio)) {
			Signal.Handler<List<PropertyChange<Folio>>> handler = new Signal.Handler<List<PropertyChange<Folio>>>() {
				@Override
				public void onDispatch(List<PropertyChange<Folio>> changes) {
					onFolioChanged(folio, changes);
				}
			};
			_folioChangedHandlers.put(folio, handler);
			folio.getChangedSignal().add(handler);
		}
	}

	protected void removeFolioSignals(Folio folio) {
		if (folio != null) {
			// Removing from the map returns the exact handler instance that was added, which the
			// signal needs in order to detach it; an unwatched folio gives null and nothing
			// happens.
			Signal.Handler<List<PropertyChange<Folio>>> handler = _folioChangedHandlers.remove(folio);
			if (handler != null) {
				folio.getChangedSignal().remove(handler);
			}
		}
	}

	/**
	 * Null for a null folio.
	 */
	protected JSONObject getFolioJson(Folio folio) throws JSONException {
		if (folio == null) {
			return null;
		}
		JSONObject json = new JSONObject();
		json.put("id", toJsonValue(folio.getId()));
		json.put("productId", toJsonValue(folio.getProductId()));
		json.put("magazineTitle", toJsonValue(folio.getMagazineTitle()));
		json.put("folioNumber", toJsonValue(folio.getFolioNumber()));
		json.put("date", toJsonValue(folio.getDate()));
		json.put("price", toJsonValue(folio.getPrice()));
		json.put("entitlementType", toJsonValue(folio.getEntitlementType()));
		json.put("isFree", folio.isFree());
		json.put("isViewable", folio.isViewable());
		json.put("isInstalled", folio.isInstalled());
		json.put("isDownloading", folio.isDownloading());
		return json;
	}

	private void onFolioChanged(Folio folio, List<PropertyChange<Folio>> changes) {
		try {
			JSONObject update = new JSONObject();
			for (PropertyChange<Folio> change : changes) {
				// A later change to the same property name overwrites an earlier one, so the
				// update carries only the last new value of each property.
				update.put(change.getPropertyName(), toJsonValue(change.getNewValue()));
			}
			sendFolioUpdate(update, folio);
		}
		catch (JSONException e) {
			// A JSON failure drops this one update after logging it; the handler stays attached
			// for later changes.
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
		}
	}

	private static Object toJsonValue(Object value) {
		if (value == null) {
			// JSONObject.NULL is used instead of null because put with a null value removes the
			// key rather than sending an explicit null.
			return JSONObject.NULL;
		}
		if (value instanceof Date) {
			// A fixed US locale keeps the digits independent of the device locale, and the time of
			// day is dropped.
			return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format((Date) value);
		}
		return value;
	}
}
