package com.jalrevex.elviajero2015android.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevex.elviajero2015android.content.MediaPlaybackManager;
import com.jalrevex.elviajero2015android.content.overlays.binding.OverlayBindingActionService;
import com.jalrevex.elviajero2015android.foliomodel.AudioOverlay;
import com.jalrevex.elviajero2015android.image.BitmapFactory;
import com.jalrevex.elviajero2015android.model.Article;
import com.jalrevex.elviajero2015android.model.Orientation;
import com.jalrevex.elviajero2015android.signal.SignalFactory;
import com.jalrevex.elviajero2015android.utils.ActivityLifecycleService;
import com.jalrevex.elviajero2015android.utils.BitmapUtils;
import com.jalrevex.elviajero2015android.utils.MediaUtils;
import com.jalrevex.elviajero2015android.utils.concurrent.BackgroundExecutor;
import com.jalrevex.elviajero2015android.utils.concurrent.ThreadUtils;

public class AudioOverlayView extends FrameLayout implements IOverlayView {
	private final Article _article;
	private final AudioOverlay _overlay;
	private final Orientation _orientation;
	private final OverlayBindingActionService _bindingService;
	private final BackgroundExecutor _executor;
	private final ActivityLifecycleService _activityLifecycleService;
	private final ThreadUtils _threadUtils;
	private final MediaUtils _mediaUtils;
	private final MediaPlaybackManager _mediaManager;
	private final BitmapFactory _bitmapFactory;
	private final BitmapUtils _bitmapUtils;
	private final SignalFactory _signalFactory;

	AudioOverlayView(Context context, Article article, AudioOverlay overlay, Orientation orientation, OverlayBindingActionService bindingService,
			BackgroundExecutor executor, ActivityLifecycleService activityLifecycleService, ThreadUtils threadUtils, MediaUtils mediaUtils,
			MediaPlaybackManager mediaManager, BitmapFactory bitmapFactory, BitmapUtils bitmapUtils, SignalFactory signalFactory) {
		super(context);
		_article = article;
		_overlay = overlay;
		_orientation = orientation;
		_bindingService = bindingService;
		_executor = executor;
		_activityLifecycleService = activityLifecycleService;
		_threadUtils = threadUtils;
		_mediaUtils = mediaUtils;
		_mediaManager = mediaManager;
		_bitmapFactory = bitmapFactory;
		_bitmapUtils = bitmapUtils;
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
	public AudioOverlay getData() {
		return _overlay;
	}
}
