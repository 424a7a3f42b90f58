package com.jalrevex.elviajero2015android.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevex.elviajero2015android.foliomodel.ImagePanOverlay;
import com.jalrevex.elviajero2015android.model.Article;
import com.jalrevex.elviajero2015android.model.Orientation;
import com.jalrevex.elviajero2015android.signal.SignalFactory;

public class ImagePanOverlayView extends FrameLayout implements IOverlayView {
	private final Article _article;
	private final ImagePanOverlay _overlay;
	private final Orientation _orientation;
	private final SignalFactory _signalFactory;

	ImagePanOverlayView(Context context, Article article, ImagePanOverlay overlay, Orientation orientation, SignalFactory signalFactory) {
		super(context);
		_article = article;
		_overlay = overlay;
		_orientation = orientation;
		_signalFactory = signalFactory;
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
	public ImagePanOverlay getData() {
		return _overlay;
	}
}
