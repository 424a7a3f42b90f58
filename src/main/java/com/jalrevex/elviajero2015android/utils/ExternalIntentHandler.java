package com.jalrevex.elviajero2015android.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalrevex.elviajero2015android.analytics.TrackerService;
import com.jalrevex.elviajero2015android.analytics.UrlDestination;
import com.jalrevex.elviajero2015android.foliomodel.parser.OverlayType;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Opens URIs in other apps' activities.
 */
@Singleton
public class ExternalIntentHandler {
	private final Context _context;
	private final TrackerService _trackerService;

	@Inject
	public ExternalIntentHandler(Context context, TrackerService trackerService) {
		_context = context;
		_trackerService = trackerService;
	}

	public boolean canHandleUri(Uri uri) {
		return createIntent(uri).resolveActivity(_context.getPackageManager()) != null;
	}

	/**
	 * Starts an activity for the URI and tracks the click as an external URL click; false when no
	 * activity handles the URI.
	 */
	public boolean handleUriWithAnalytics(Uri uri, String overlayId, OverlayType overlayType) {
		try {
			_context.startActivity(createIntent(uri));
		} catch (ActivityNotFoundException e) {
			return false;
		}
		_trackerService.trackURLClicks(uri.toString(), UrlDestination.EXTERNAL, overlayId, overlayType);
		return true;
	}

	private Intent createIntent(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// The application context starts activities only in a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
