package com.jalrevex.elviajero2015android.folioview.model;

import com.jalrevex.elviajero2015android.foliomodel.VideoOverlay;

/**
 * The state of a video overlay that outlives its views.
 */
public class VideoOverlayViewModel {
	private final VideoOverlay _overlay;

	VideoOverlayViewModel(VideoOverlay overlay) {
		_overlay = overlay;
	}

	public VideoOverlay getOverlay() {
		return _overlay;
	}
}
