package com.jalrevex.elviajero2015android.folioview.model;

import com.jalrevex.elviajero2015android.foliomodel.VideoOverlay;
import com.jalrevex.elviajero2015android.model.Article;

/**
 * The state of a video overlay that outlives its views.
 */
public class VideoOverlayViewModel {
	private final Article _article;
	private final VideoOverlay _overlay;

	VideoOverlayViewModel(Article article, VideoOverlay overlay) {
		_article = article;
		_overlay = overlay;
	}

	public Article getArticle() {
		return _article;
	}

	public VideoOverlay getOverlay() {
		return _overlay;
	}
}
