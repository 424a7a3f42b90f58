package com.jalrevex.elviajero2015android.content.overlays;

import android.content.Context;
import android.widget.FrameLayout;

import com.jalrevex.elviajero2015android.analytics.overlays.OverlayTracker;
import com.jalrevex.elviajero2015android.foliomodel.MultiStateOverlay;
import com.jalrevex.elviajero2015android.folioview.controller.FolioViewUtils;
import com.jalrevex.elviajero2015android.model.Article;
import com.jalrevex.elviajero2015android.model.Orientation;
import com.jalrevex.elviajero2015android.signal.SignalFactory;
import com.jalrevex.elviajero2015android.utils.concurrent.ThreadUtils;

/**
 * One state of a multi-state overlay, tracked with its overlay's tracker.
 */
public class StateView extends FrameLayout {
	private final Article _article;
	private final MultiStateOverlay.State _state;
	private final IOverlayDataStore _dataStore;
	private final Orientation _orientation;
	private final OverlayFactory _overlayFactory;
	private final FolioViewUtils _folioViewUtils;
	private final ThreadUtils _threadUtils;
	private final OverlayTracker _tracker;
	private final SignalFactory _signalFactory;

	StateView(Context context, Article article, MultiStateOverlay.State state, IOverlayDataStore dataStore, Orientation orientation,
			OverlayFactory overlayFactory, FolioViewUtils folioViewUtils, ThreadUtils threadUtils, OverlayTracker tracker, SignalFactory signalFactory) {
		super(context);
		_article = article;
		_state = state;
		_dataStore = dataStore;
		_orientation = orientation;
		_overlayFactory = overlayFactory;
		_folioViewUtils = folioViewUtils;
		_threadUtils = threadUtils;
		_tracker = tracker;
		_signalFactory = signalFactory;
	}
}
