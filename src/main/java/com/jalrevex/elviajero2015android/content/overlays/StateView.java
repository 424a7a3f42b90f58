/*
 * One state of a multi-state overlay. It extends a plain FrameLayout rather than the base overlay
 * view, so it does not implement the overlay view contract, and only the context reaches its
 * superclass.
 */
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
 * One state of a multi-state overlay.
 */
public class StateView extends FrameLayout {

	/**
	 * Package-private, so states are created from within this package, where MultiStateOverlayView
	 * also has the overlay factory it needs.
	 */
	StateView(Context context, Article article, MultiStateOverlay.State state, IOverlayDataStore dataStore, Orientation orientation,
			OverlayFactory overlayFactory, FolioViewUtils folioViewUtils, ThreadUtils threadUtils, OverlayTracker tracker, SignalFactory signalFactory) {
		super(context);
	}
}
