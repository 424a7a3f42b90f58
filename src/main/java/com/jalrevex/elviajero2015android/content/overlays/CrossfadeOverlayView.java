package com.jalrevex.elviajero2015android.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevex.elviajero2015android.content.LoadPriority;
import com.jalrevex.elviajero2015android.foliomodel.ImageOverlay;
import com.jalrevex.elviajero2015android.model.Article;
import com.jalrevex.elviajero2015android.signal.SignalFactory;

/**
 * Stacks the layers of an image overlay: the thumbnail at the bottom, the primary image over it,
 * the viewport image on top. Thumbnail and viewport may be null.
 */
public class CrossfadeOverlayView extends FrameLayout implements IOverlayView {
	private final LoadPriority.ContentType _contentType;
	private final ImageOverlayView _thumbnail;
	private final ImageOverlayView _primary;
	private final ImageOverlayView _viewport;
	private final SignalFactory _signalFactory;
	private final Article _article;
	private final ImageOverlay _overlay;
	private final int _crossfadeDuration;

	CrossfadeOverlayView(Context context, LoadPriority.ContentType contentType, ImageOverlayView thumbnail, ImageOverlayView primary,
			ImageOverlayView viewport, SignalFactory signalFactory, Article article, ImageOverlay overlay, int crossfadeDuration) {
		super(context);
		_contentType = contentType;
		_thumbnail = thumbnail;
		_primary = primary;
		_viewport = viewport;
		_signalFactory = signalFactory;
		_article = article;
		_overlay = overlay;
		_crossfadeDuration = crossfadeDuration;
		for (ImageOverlayView layer : new ImageOverlayView[] { thumbnail, primary, viewport }) {
			if (layer != null) {
				addView(layer);
			}
		}
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public Article getArticle() {
		return _article;
	}

	@Override
	public ImageOverlay getData() {
		return _overlay;
	}
}
