/*
 * The view for an image sequence overlay, built on the shared base overlay view from its context,
 * article and overlay.
 */
package com.jalrevex.elviajero2015android.content.overlays;

import android.content.Context;

import com.jalrevex.elviajero2015android.foliomodel.ImageSequenceOverlay;
import com.jalrevex.elviajero2015android.model.Article;
import com.jalrevex.elviajero2015android.model.Orientation;
import com.jalrevex.elviajero2015android.utils.ActivityLifecycleService;
import com.jalrevex.elviajero2015android.utils.BitmapUtils;

public class ImageSequenceOverlayView extends BaseOverlayView<ImageSequenceOverlay> {
	/**
	 * Takes the article first and the context third, but the base class receives them in context,
	 * article, overlay order.
	 */
	ImageSequenceOverlayView(Article article, ImageSequenceOverlay overlay, Context context, Orientation orientation,
			BitmapUtils bitmapUtils, ActivityLifecycleService activityLifecycleService) {
		super(context, article, overlay);
	}
}
