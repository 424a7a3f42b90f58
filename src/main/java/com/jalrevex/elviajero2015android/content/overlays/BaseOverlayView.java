/*
 * Holds an article and one of its overlays in a FrameLayout, which is itself the view returned for
 * display.
 */
package com.jalrevex.elviajero2015android.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevex.elviajero2015android.foliomodel.Overlay;
import com.jalrevex.elviajero2015android.model.Article;

/**
 * A frame that shows one overlay of an article.
 */
abstract class BaseOverlayView<T extends Overlay> extends FrameLayout implements IOverlayView {
	private final Article _article;
	private final T _overlay;

	/**
	 * Package-private, so every subclass lives in this package.
	 */
	BaseOverlayView(Context context, Article article, T overlay) {
		super(context);
		_article = article;
		_overlay = overlay;
	}

	@Override
	public View getView() {
		// Returns the frame itself, so callers can add it straight into a layout.
		return this;
	}

	@Override
	public Article getArticle() {
		return _article;
	}

	@Override
	public T getData() {
		return _overlay;
	}
}
