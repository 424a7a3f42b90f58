package com.jalrevex.elviajero2015android.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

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
public class ButtonOverlayView extends FrameLayout implements IOverlayView {
	private final Article _article;
	private final ButtonOverlay _overlay;
	private final IOverlayDataStore _dataStore;
	private final Orientation _orientation;
	private final OverlayBindingActionService _bindingService;
	private final RendererFactory _rendererFactory;
	private final SignalFactory _signalFactory;
	private final ThreadUtils _threadUtils;
	private final BitmapUtils _bitmapUtils;
	private final OverlayTracker _tracker;

	ButtonOverlayView(Article article, ButtonOverlay overlay, IOverlayDataStore dataStore, Context context, Orientation orientation,
			OverlayBindingActionService bindingService, RendererFactory rendererFactory, SignalFactory signalFactory,
			ThreadUtils threadUtils, BitmapUtils bitmapUtils) {
		super(context);
		_article = article;
		_overlay = overlay;
		_dataStore = dataStore;
		_orientation = orientation;
		_bindingService = bindingService;
		_rendererFactory = rendererFactory;
		_signalFactory = signalFactory;
		_threadUtils = threadUtils;
		_bitmapUtils = bitmapUtils;
		_tracker = new OverlayTracker(article, overlay);
	}

	public OverlayTracker getTracker() {
		return _tracker;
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
	public ButtonOverlay getData() {
		return _overlay;
	}
}
