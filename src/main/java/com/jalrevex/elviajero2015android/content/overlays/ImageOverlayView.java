/*
 * One image layer of an image overlay. It is built by passing the context, article and overlay to
 * the shared base overlay view.
 */
package com.jalrevex.elviajero2015android.content.overlays;

import android.content.Context;

import com.jalrevex.elviajero2015android.content.LoadPriority;
import com.jalrevex.elviajero2015android.content.Renderer;
import com.jalrevex.elviajero2015android.foliomodel.Asset;
import com.jalrevex.elviajero2015android.foliomodel.ImageOverlay;
import com.jalrevex.elviajero2015android.model.Article;
import com.jalrevex.elviajero2015android.model.Orientation;
import com.jalrevex.elviajero2015android.signal.SignalFactory;

/**
 * One image layer of an image overlay.
 */
public class ImageOverlayView extends BaseOverlayView<ImageOverlay> {
	/**
	 * Package-private, so only code in this package can create a layer; CrossfadeOverlayView
	 * stacks up to three of these.
	 */
	ImageOverlayView(Context context, Article article, ImageOverlay overlay, Asset asset, Orientation orientation, Renderer renderer,
			LoadPriority.ContentType contentType, SignalFactory signalFactory, boolean isSingleRectangle) {
		super(context, article, overlay);
	}
}
