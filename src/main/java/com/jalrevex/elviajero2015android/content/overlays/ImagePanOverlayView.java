/*
 * The view for an image pan overlay. It is built on the shared base overlay view from the context,
 * article and overlay, through a package-private constructor.
 */
package com.jalrevex.elviajero2015android.content.overlays;

import android.content.Context;

import com.jalrevex.elviajero2015android.foliomodel.ImagePanOverlay;
import com.jalrevex.elviajero2015android.model.Article;
import com.jalrevex.elviajero2015android.model.Orientation;
import com.jalrevex.elviajero2015android.signal.SignalFactory;

public class ImagePanOverlayView extends BaseOverlayView<ImagePanOverlay> {

	ImagePanOverlayView(Context context, Article article, ImagePanOverlay overlay, Orientation orientation, SignalFactory signalFactory) {
		super(context, article, overlay);
	}
}
