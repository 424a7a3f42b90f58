/*
 * Builds the view for a button overlay on the shared base overlay view, and gives it the overlay's
 * automation description and an analytics tracker for this article and overlay. The constructor is
 * package-private, so only code in this package can create the view. getTracker returns that same
 * tracker on every call.
 */
package com.jalrevex.elviajero2015android.content.overlays;

import android.content.Context;

import com.jalrevex.elviajero2015android.analytics.overlays.OverlayTracker;
import com.jalrevex.elviajero2015android.content.RendererFactory;
import com.jalrevex.elviajero2015android.content.overlays.binding.OverlayBindingActionService;
import com.jalrevex.elviajero2015android.foliomodel.ButtonOverlay;
import com.jalrevex.elviajero2015android.model.Article;
import com.jalrevex.elviajero2015android.model.Orientation;
import com.jalrevex.elviajero2015android.signal.SignalFactory;
import com.jalrevex.elviajero2015android.utils.BitmapUtils;
import com.jalrevex.elviajero2015android.utils.concurrent.ThreadUtils;

/**
 * A button overlay: its state images and the bindings its events trigger.
 */
public class ButtonOverlayView extends BaseOverlayView<ButtonOverlay> {
	/**
	 * Created once in the constructor and never replaced, so every caller of getTracker shares one
	 * tracker.
	 */
	private final OverlayTracker _tracker;

	ButtonOverlayView(Article article, ButtonOverlay overlay, IOverlayDataStore dataStore, Context context, Orientation orientation,
			OverlayBindingActionService bindingService, RendererFactory rendererFactory, SignalFactory signalFactory,
			ThreadUtils threadUtils, BitmapUtils bitmapUtils) {
		super(context, article, overlay);
		// A null description from the folio model is passed through unchanged.
		setContentDescription(overlay.contentDescriptionForAutomation);
		_tracker = new OverlayTracker(article, overlay);
	}

	public OverlayTracker getTracker() {
		return _tracker;
	}
}
