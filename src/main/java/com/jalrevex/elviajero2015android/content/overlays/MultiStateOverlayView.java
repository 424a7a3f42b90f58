/*
 * The view for a multi-state overlay, built on the shared base overlay view. Its package-private
 * constructor takes the overlay factory, which builds the states, and a PlaySlideshowTaskFactory,
 * which makes the slideshow tasks. The nested factory is public and static, so code outside this
 * package can create or supply one without an enclosing view.
 */
package com.jalrevex.elviajero2015android.content.overlays;

import android.content.Context;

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
public class MultiStateOverlayView extends BaseOverlayView<MultiStateOverlay> {

	/**
	 * Makes the tasks that play the states as a slideshow.
	 */
	public static class PlaySlideshowTaskFactory {
	}

	/**
	 * The argument order differs from the base class: article first, then overlay, with the
	 * context fourth. The base class gets them as context, article, overlay.
	 */
	MultiStateOverlayView(Article article, MultiStateOverlay overlay, IOverlayDataStore dataStore, Context context, Orientation orientation,
			OverlayFactory overlayFactory, ActivityLifecycleService activityLifecycleService, PlaySlideshowTaskFactory playSlideshowTaskFactory,
			SignalFactory signalFactory, ThreadUtils threadUtils, OverlayBindingActionService bindingService) {
		super(context, article, overlay);
	}
}
