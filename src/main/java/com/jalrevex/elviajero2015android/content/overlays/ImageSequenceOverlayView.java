package com.jalrevex.elviajero2015android.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jalrevex.elviajero2015android.foliomodel.ImageSequenceOverlay;
import com.jalrevex.elviajero2015android.model.Article;
import com.jalrevex.elviajero2015android.model.Orientation;
import com.jalrevex.elviajero2015android.utils.ActivityLifecycleService;
import com.jalrevex.elviajero2015android.utils.BitmapUtils;

public class ImageSequenceOverlayView extends ImageView implements IOverlayView {
	private final Article _article;
	private final ImageSequenceOverlay _overlay;

	ImageSequenceOverlayView(Article article, ImageSequenceOverlay overlay, Context context, Orientation orientation,
			BitmapUtils bitmapUtils, ActivityLifecycleService activityLifecycleService) {
		super(context);
		_article = article;
		_overlay = overlay;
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
	public ImageSequenceOverlay getData() {
		return _overlay;
	}
}
