package com.jalrevex.elviajero2015android.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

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
public class ImageOverlayView extends ImageView implements IOverlayView {
	private final Article _article;
	private final ImageOverlay _overlay;

	ImageOverlayView(Context context, Article article, ImageOverlay overlay, Asset asset, Orientation orientation, Renderer renderer,
			LoadPriority.ContentType contentType, SignalFactory signalFactory, boolean isSingleRectangle) {
		super(context);
		_article = article;
		_overlay = overlay;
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
