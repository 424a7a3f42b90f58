/*
 * A thread-safe registry of overlay views that binding actions look up by article and overlay.
 * Views are added with registerOverlay and removed with unregisterOverlay. getOverlayView returns
 * null for anything not registered. All three methods lock the same instance, so they see one
 * consistent two-level map.
 */
package com.jalrevex.elviajero2015android.content.overlays.binding;

import android.view.View;

import com.jalrevex.elviajero2015android.foliomodel.Overlay;
import com.jalrevex.elviajero2015android.model.Article;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Knows the views of the overlays that binding actions may act on, by article and overlay.
 */
@Singleton
public class OverlayBindingActionService {
	/**
	 * Article to its overlays to their views. An inner map is kept only while it holds at least
	 * one overlay. Overlay keys match by identity, because Overlay does not override equals or
	 * hashCode.
	 */
	private final Map<Article, Map<Overlay, View>> _views = new HashMap<Article, Map<Overlay, View>>();

	@Inject
	public OverlayBindingActionService() { }

	public synchronized void registerOverlay(Article article, Overlay overlay, View view) {
		// The inner map is created on the first registration for an article. Registering the same
		// overlay again replaces its view.
		Map<Overlay, View> views = _views.get(article);
		if (views == null) {
			views = new HashMap<Overlay, View>();
			_views.put(article, views);
		}
		views.put(overlay, view);
	}

	public synchronized void unregisterOverlay(Article article, Overlay overlay) {
		Map<Overlay, View> views = _views.get(article);
		if (views != null) {
			views.remove(overlay);
			// Dropping the emptied inner map keeps _views from holding articles with no overlays.
			// Unregistering something never registered does nothing.
			if (views.isEmpty()) {
				_views.remove(article);
			}
		}
	}

	/**
	 * Null when the overlay is not registered.
	 */
	public synchronized View getOverlayView(Article article, Overlay overlay) {
		Map<Overlay, View> views = _views.get(article);
		return views == null ? null : views.get(overlay);
	}
}
