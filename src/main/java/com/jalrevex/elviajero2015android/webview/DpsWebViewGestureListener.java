/*
 * Handles gestures on a DpsAbstractWebView: a touch starts overlay tracking, a tap on a hidden
 * view asks it to load its content and records analytics for http overlay links, and scrolls pass
 * through unchanged. The tracker service is injected from the application graph at construction.
 */
package com.jalrevex.elviajero2015android.webview;

import android.view.MotionEvent;
import android.view.View;

import com.jalrevex.elviajero2015android.MainApplication;
import com.jalrevex.elviajero2015android.analytics.TrackerService;
import com.jalrevex.elviajero2015android.analytics.UrlDestination;
import com.jalrevex.elviajero2015android.content.overlays.web.WebOverlayView;
import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;
import com.jalrevex.elviajero2015android.foliomodel.WebviewOverlay;
import com.jalrevex.elviajero2015android.foliomodel.parser.OverlayType;
import com.jalrevex.elviajero2015android.folioview.gesture.OnGestureListener;
import com.jalrevex.elviajero2015android.utils.UriUtils;

import javax.inject.Inject;

public class DpsWebViewGestureListener extends OnGestureListener.SimpleOnGestureListener {

	@Inject TrackerService _trackerService;
	
	private final DpsAbstractWebView _dpsWebView;

	DpsWebViewGestureListener (DpsAbstractWebView dpsWebView) {
		_dpsWebView = dpsWebView;
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		if (_dpsWebView instanceof WebOverlayView) {
			((WebOverlayView) _dpsWebView).getTracker().trackStart(false);
		}
		// False only when the view is visible and user interaction is disabled.
		return _dpsWebView.getVisibility() != View.VISIBLE || _dpsWebView.isUserInteractionEnabled();
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		boolean processed = false;

		// Taps are consumed only while the view is hidden, whatever loadContent returns; a tap on
		// a visible view returns false.
		if (_dpsWebView.getVisibility() != View.VISIBLE) {
			if (_dpsWebView.loadContent()) {
				if (_dpsWebView instanceof WebOverlayView) {
					WebviewOverlay wvo = ((WebOverlayView) _dpsWebView).getFolioOverlay();

					/* Only http Uris are tracked as URL clicks */
					if (UriUtils.isHttpUri(wvo.uri)) {
						// The click is attributed to the overlay's id with the in-web-viewer
						// destination.
						_trackerService.trackURLClicks(wvo.uri.toString(), UrlDestination.IN_WEB_VIEWER, wvo.id, OverlayType.WEBVIEW);
					}
				}
			}
			processed = true;
		}

		return processed;
	}

	@Override
	public OnGestureListener.Vector2D allowScroll(OnGestureListener.Vector2D d) {
		DpsLog.d(DpsLogCategory.WEBVIEW, "WebOverlayView allowScroll [%d, %d]", d.x, d.y);
		// The vector is returned as given, so neither axis is limited.
		return d;
	}
}
