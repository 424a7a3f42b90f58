package com.jalrevex.elviajero2015android.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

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
public class VideoOverlayView extends FrameLayout implements IOverlayView {
	private final Article _article;
	private final VideoOverlayViewModel _viewModel;
	private final Orientation _orientation;
	private final OverlayBindingActionService _bindingService;
	private final ActivityLifecycleService _activityLifecycleService;
	private final SignalFactory _signalFactory;

	VideoOverlayView(Context context, Article article, VideoOverlayViewModel viewModel, Orientation orientation,
			OverlayBindingActionService bindingService, ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory) {
		super(context);
		_article = article;
		_viewModel = viewModel;
		_orientation = orientation;
		_bindingService = bindingService;
		_activityLifecycleService = activityLifecycleService;
		_signalFactory = signalFactory;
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
	public VideoOverlay getData() {
		return _viewModel.getOverlay();
	}
}
