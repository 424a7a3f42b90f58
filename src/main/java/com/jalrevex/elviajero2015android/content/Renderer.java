package com.jalrevex.elviajero2015android.content;

import com.jalrevex.elviajero2015android.foliomodel.Asset;
import com.jalrevex.elviajero2015android.model.Article;
import com.jalrevex.elviajero2015android.pdf.PdfManager;

/**
 * Draws one asset of an article. A PDF asset is drawn through the PdfManager, whole or as the
 * part in the viewport; a raster asset has no PdfManager.
 */
public class Renderer {
	private final Article _article;
	private final Asset _asset;
	private final PdfManager _pdfManager;
	private final boolean _isViewport;

	Renderer(Article article, Asset asset, PdfManager pdfManager, boolean isViewport) {
		_article = article;
		_asset = asset;
		_pdfManager = pdfManager;
		_isViewport = isViewport;
	}
}
