/*
 * The view for a video overlay, built on the shared base overlay view. The overlay is not passed
 * in directly; the constructor reads it from the given view model.
 */
package com.jalrevex.elviajero2015android.content.overlays;

import android.content.Context;

import com.jalrevex.elviajero2015android.content.overlays.binding.OverlayBindingActionService;
import com.jalrevex.elviajero2015android.foliomodel.VideoOverlay;
import com.jalrevex.elviajero2015android.folioview.model.VideoOverlayViewModel;
import com.jalrevex.elviajero2015android.model.Article;
import com.jalrevex.elviajero2015android.model.Orientation;
import com.jalrevex.elviajero2015android.signal.SignalFactory;
import com.jalrevex.elviajero2015android.utils.ActivityLifecycleService;

/**
 * A video overlay, shown from its view model, which outlives the view.
 */
public class VideoOverlayView extends BaseOverlayView<VideoOverlay> {

	VideoOverlayView(Context context, Article article, VideoOverlayViewModel viewModel, Orientation orientation,
			OverlayBindingActionService bindingService, ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory) {
		// The overlay comes from viewModel.getOverlay(). A null view model therefore throws
		// NullPointerException before the base view exists.
		super(context, article, viewModel.getOverlay());
	}
}
