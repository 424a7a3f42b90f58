/*
 * Displays an audio overlay of an article. It passes the context, article and overlay up to
 * BaseOverlayView, which holds them and supplies the view and data accessors.
 */
package com.jalrevex.elviajero2015android.content.overlays;

import android.content.Context;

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

/**
 * getData returns an AudioOverlay, because the overlay type is fixed in the generic parameter.
 */
public class AudioOverlayView extends BaseOverlayView<AudioOverlay> {

	/**
	 * Package-private, so only code in this package can create it; the article and overlay given
	 * here are the ones getArticle and getData return.
	 */
	AudioOverlayView(Context context, Article article, AudioOverlay overlay, Orientation orientation, OverlayBindingActionService bindingService,
			BackgroundExecutor executor, ActivityLifecycleService activityLifecycleService, ThreadUtils threadUtils, MediaUtils mediaUtils,
			MediaPlaybackManager mediaManager, BitmapFactory bitmapFactory, BitmapUtils bitmapUtils, SignalFactory signalFactory) {
		// The frame is built on the given context; the article and overlay are stored by the base
		// class.
		super(context, article, overlay);
	}
}
