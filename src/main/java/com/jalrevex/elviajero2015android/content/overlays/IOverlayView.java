package com.jalrevex.elviajero2015android.content.overlays;

import android.view.View;

import com.jalrevex.elviajero2015android.foliomodel.Overlay;
import com.jalrevex.elviajero2015android.model.Article;

/**
 * The view of one overlay of an article.
 */
public interface IOverlayView {

	View getView();

	Article getArticle();

	Overlay getData();
}
