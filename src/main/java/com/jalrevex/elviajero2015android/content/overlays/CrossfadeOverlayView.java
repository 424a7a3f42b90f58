package com.jalrevex.elviajero2015android.content.overlays;

import android.content.Context;

import com.jalrevex.elviajero2015android.content.LoadPriority;
import com.jalrevex.elviajero2015android.foliomodel.ImageOverlay;
import com.jalrevex.elviajero2015android.model.Article;
import com.jalrevex.elviajero2015android.signal.SignalFactory;

/**
 * Stacks the layers of an image overlay: the thumbnail at the bottom, the primary image over it,
 * the viewport image on top. Thumbnail and viewport may be null.
 */
public class CrossfadeOverlayView extends BaseOverlayView<ImageOverlay> {

	CrossfadeOverlayView(Context context, LoadPriority.ContentType contentType, ImageOverlayView thumbnail, ImageOverlayView primary,
			ImageOverlayView viewport, SignalFactory signalFactory, Article article, ImageOverlay overlay, int crossfadeDuration) {
		super(context, article, overlay);
		for (ImageOverlayView layer : new ImageOverlayView[] { thumbnail, primary, viewport }) {
			if (layer != null) {
				addView(layer);
			}
		}
	}
}
