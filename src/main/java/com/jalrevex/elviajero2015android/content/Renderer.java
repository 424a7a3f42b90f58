package com.jalrevex.elviajero2015android.content;

import com.jalrevex.elviajero2015android.foliomodel.Asset;
import com.jalrevex.elviajero2015android.model.Article;
import com.jalrevex.elviajero2015android.pdf.PdfManager;

/**
 * What an image overlay's layer is drawn from: an asset of an article and, for a PDF asset, the
 * PdfManager and whether only the part in the viewport is drawn. No reading screen draws it yet.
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
