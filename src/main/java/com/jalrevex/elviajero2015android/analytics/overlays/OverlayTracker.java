package com.jalrevex.elviajero2015android.analytics.overlays;

import com.jalrevex.elviajero2015android.MainApplication;
import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;
import com.jalrevex.elviajero2015android.foliomodel.Overlay;
import com.jalrevex.elviajero2015android.model.Article;
import com.jalrevex.elviajero2015android.utils.PreferencesService;

/**
 * Tracks the use of one overlay, while its own tracking is on and the user has opted in to usage
 * tracking.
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
		if (_ownTrackingEnabled && Boolean.TRUE.equals(MainApplication.getApplication().getApplicationGraph().get(PreferencesService.class).getBoolean(2131296256))) {
			DpsLog.i(DpsLogCategory.ANALYTICS, "OVERLAY_START [%s, %s, %s]", _article.getId(), _overlay.id, isAutoStart);
		}
	}
}
