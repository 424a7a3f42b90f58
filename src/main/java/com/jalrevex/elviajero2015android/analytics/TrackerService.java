// Stands in for the analytics back end: events are written to the log, nothing is sent.
package com.jalrevex.elviajero2015android.analytics;

import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;
import com.jalrevex.elviajero2015android.foliomodel.parser.OverlayType;
import com.jalrevex.elviajero2015android.utils.PreferencesService;

import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tracks events only while the user has opted in to usage tracking.
 */
@Singleton
public class TrackerService {
	/**
	 * The opt-in is read again on every event, so a change takes effect with the next track call.
	 */
	private final PreferencesService _preferencesService;

	@Inject
	public TrackerService(PreferencesService preferencesService) {
		_preferencesService = preferencesService;
	}

	/**
	 * The purchase type and all twenty values are passed on unchanged; the purchase type appears
	 * in the log under its enum name.
	 */
	public void trackFolioPurchaseExtra(TrackEventType eventType, PurchaseType purchaseType, String folioId, String folioTitle,
			String folioVersionId, String folioPrice, String pieceId, String pieceVersionId, String currentScreenId,
			String currentStackId, String currentStackTitle, String customVariable1, String customVariable2,
			String customVariable3, String customVariable4, String customVariable5, String customVariable6,
			String customVariable7, String customVariable8, String customVariable9, String customVariable10) {
		track(eventType.name(), purchaseType, folioId, folioTitle, folioVersionId, folioPrice, pieceId, pieceVersionId,
				currentScreenId, currentStackId, currentStackTitle, customVariable1, customVariable2, customVariable3,
				customVariable4, customVariable5, customVariable6, customVariable7, customVariable8, customVariable9,
				customVariable10);
	}

	/**
	 * The same as the purchase event but without the purchase type, title and piece fields.
	 */
	public void trackCustom(TrackEventType eventType, String folioId, String folioVersionId, String folioPrice,
			String currentScreenId, String currentStackId, String currentStackTitle, String customVariable1,
			String customVariable2, String customVariable3, String customVariable4, String customVariable5,
			String customVariable6, String customVariable7, String customVariable8, String customVariable9,
			String customVariable10) {
		track(eventType.name(), folioId, folioVersionId, folioPrice, currentScreenId, currentStackId, currentStackTitle,
				customVariable1, customVariable2, customVariable3, customVariable4, customVariable5, customVariable6,
				customVariable7, customVariable8, customVariable9, customVariable10);
	}

	public void trackURLClicks(String url, UrlDestination destination, String overlayId, OverlayType overlayType) {
		// Logged under the fixed event name URL_CLICK, with the destination and overlay type shown
		// by their enum names.
		track("URL_CLICK", url, destination, overlayId, overlayType);
	}

	/**
	 * The varargs are logged in order, and null entries print as "null": values ("f1", null) give
	 * "[f1, null]".
	 */
	public void track(String event, Object... values) {
		// Boolean.TRUE.equals treats a missing preference (null) as opted out; this is the
		// preference that TrackerServiceUtils writes from its prompt.
		if (Boolean.TRUE.equals(_preferencesService.getBoolean(2131296256))) {
			// Nothing is sent anywhere; the event is only written to the analytics log category.
			DpsLog.i(DpsLogCategory.ANALYTICS, "%s %s", event, Arrays.toString(values));
		}
	}
}
