package com.jalrevex.elviajero2015android.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevex.elviajero2015android.content.overlays.binding.OverlayBindingActionService;
import com.jalrevex.elviajero2015android.foliomodel.MultiStateOverlay;
import com.jalrevex.elviajero2015android.model.Article;
import com.jalrevex.elviajero2015android.model.Orientation;
import com.jalrevex.elviajero2015android.signal.SignalFactory;
import com.jalrevex.elviajero2015android.utils.ActivityLifecycleService;
import com.jalrevex.elviajero2015android.utils.concurrent.ThreadUtils;

/**
 * A multi-state overlay; its states are built through the overlay factory.
 */
public class MultiStateOverlayView extends FrameLayout implements IOverlayView {

	/**
	 * Makes the tasks that play the states as a slideshow.
	 */
	public static class PlaySlideshowTaskFactory {
	}

	private final Article _article;
	private final MultiStateOverlay _overlay;
	private final IOverlayDataStore _dataStore;
	private final Orientation _orientation;
	private final OverlayFactory _overlayFactory;
	private final ActivityLifecycleService _activityLifecycleService;
	private final PlaySlideshowTaskFactory _playSlideshowTaskFactory;
	private final SignalFactory _signalFactory;
	private final ThreadUtils _threadUtils;
	private final OverlayBindingActionService _bindingService;

	MultiStateOverlayView(Article article, MultiStateOverlay overlay, IOverlayDataStore dataStore, Context context, Orientation orientation,
			OverlayFactory overlayFactory, ActivityLifecycleService activityLifecycleService, PlaySlideshowTaskFactory playSlideshowTaskFactory,
			SignalFactory signalFactory, ThreadUtils threadUtils, OverlayBindingActionService bindingService) {
		super(context);
		_article = article;
		_overlay = overlay;
		_dataStore = dataStore;
		_orientation = orientation;
		_overlayFactory = overlayFactory;
		_activityLifecycleService = activityLifecycleService;
		_playSlideshowTaskFactory = playSlideshowTaskFactory;
		_signalFactory = signalFactory;
		_threadUtils = threadUtils;
		_bindingService = bindingService;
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
	public MultiStateOverlay getData() {
		return _overlay;
	}
}
