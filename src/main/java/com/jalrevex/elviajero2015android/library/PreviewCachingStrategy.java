package com.jalrevex.elviajero2015android.library;

import com.jalrevex.elviajero2015android.library.preview.FolioPreviewProvider;

/**
 * Ties a cover grid to the provider of its folio previews.
 */
public class PreviewCachingStrategy {
	private final CoverGridView _coverGridView;
	private final FolioPreviewProvider _folioPreviewProvider;

	public PreviewCachingStrategy(CoverGridView coverGridView, FolioPreviewProvider folioPreviewProvider) {
		_coverGridView = coverGridView;
		_folioPreviewProvider = folioPreviewProvider;
	}
}
