/*
 * Shows a web overlay in the viewer's web view. It stays invisible until loadContent loads the
 * overlay's page and makes it visible. It implements the overlay view contract directly, because
 * it cannot extend the base overlay view. It therefore keeps its own article and overlay, and
 * returns itself as the view. Its analytics tracker is made once in the constructor.
 */
package com.jalrevex.elviajero2015android.content.overlays.web;

import android.content.Context;
import android.view.View;

import com.jalrevex.elviajero2015android.analytics.overlays.OverlayTracker;
import com.jalrevex.elviajero2015android.content.overlays.IOverlayDataStore;
import com.jalrevex.elviajero2015android.content.overlays.IOverlayView;
import com.jalrevex.elviajero2015android.foliomodel.WebviewOverlay;
import com.jalrevex.elviajero2015android.model.Article;
import com.jalrevex.elviajero2015android.signal.SignalFactory;
import com.jalrevex.elviajero2015android.utils.ActivityLifecycleService;
import com.jalrevex.elviajero2015android.webview.DpsAbstractWebView;

/**
 * A web overlay: the overlay's page in a viewer web view.
 */
public class WebOverlayView extends DpsAbstractWebView implements IOverlayView {
	private final Article _article;
	private final WebviewOverlay _overlay;
	private final OverlayTracker _tracker;

	public WebOverlayView(Context context, Article article, WebviewOverlay overlay, IOverlayDataStore dataStore,
			ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory) {
		super(context, null, overlay.id);
		_article = article;
		_overlay = overlay;
		_tracker = new OverlayTracker(article, overlay);
		// Hidden until a tap loads its page.
		setVisibility(View.INVISIBLE);
	}

	/**
	 * Loads the overlay's page and shows the view; false when the overlay has no page.
	 */
	@Override
	public boolean loadContent() {
		// With no page URI, nothing loads, the view stays invisible and the caller gets false.
		if (_overlay.uri == null) {
			return false;
		}
		// The page load starts before the view is shown, so the view never becomes visible without
		// a load having begun.
		loadUrl(_overlay.uri.toString());
		setVisibility(View.VISIBLE);
		return true;
	}

	public OverlayTracker getTracker() {
		return _tracker;
	}

	public WebviewOverlay getFolioOverlay() {
		return _overlay;
	}

	@Override
	public View getView() {
		// The web view itself is the overlay's view, so no wrapper is involved.
		return this;
	}

	@Override
	public Article getArticle() {
		return _article;
	}

	@Override
	public WebviewOverlay getData() {
		// Narrows the interface's Overlay return type to WebviewOverlay, so callers need no cast.
		return _overlay;
	}
}
