/*
 * Builds the Renderer for an article's asset. Every PDF renderer gets the one PdfManager that this
 * singleton holds; any other asset gets none.
 */
package com.jalrevex.elviajero2015android.content;

import com.jalrevex.elviajero2015android.foliomodel.Asset;
import com.jalrevex.elviajero2015android.foliomodel.PdfAsset;
import com.jalrevex.elviajero2015android.model.Article;
import com.jalrevex.elviajero2015android.pdf.PdfManager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RendererFactory {
	private final PdfManager _pdfManager;

	@Inject
	public RendererFactory(PdfManager pdfManager) {
		_pdfManager = pdfManager;
	}

	/**
	 * A plain asset gets no PdfManager and isViewport false, so it is always drawn whole.
	 */
	public Renderer rendererForAsset(Article article, Asset asset) {
		return new Renderer(article, asset, null, false);
	}

	/**
	 * With isViewport only the part of the page in the viewport is drawn.
	 */
	public Renderer rendererForPdfAsset(Article article, PdfAsset asset, boolean isOverlay, boolean isViewport) {
		// Both flags are fixed at creation; a different viewport setting needs a new Renderer.
		return new Renderer(article, asset, _pdfManager, isViewport);
	}
}
