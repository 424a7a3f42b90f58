package com.jalrevex.elviajero2015android.analytics.overlays;

import com.jalrevex.elviajero2015android.MainApplication;
import com.jalrevex.elviajero2015android.analytics.TrackerService;
import com.jalrevex.elviajero2015android.foliomodel.Overlay;
import com.jalrevex.elviajero2015android.model.Article;

/**
 * Tracks the use of one overlay while its own tracking is on, through TrackerService, which tracks
 * only while the user has opted in to usage tracking.
 */
public class OverlayTracker {
	private final Article _article;
	private final Overlay _overlay;
	private boolean _ownTrackingEnabled = true;

	public OverlayTracker(Article article, Overlay overlay) {
		_article = article;
		_overlay = overlay;
	}

	public void setOwnTrackingEnabled(boolean enabled) {
		_ownTrackingEnabled = enabled;
	}

	public void trackStart(boolean isAutoStart) {
		if (_ownTrackingEnabled) {
			MainApplication.getApplication().getApplicationGraph().get(TrackerService.class).track("OVERLAY_START", _article.getId(), _overlay.id, isAutoStart);
		}
	}
}
