/*
 * Singleton factory that builds a PreviewCachingStrategy for each given CoverGridView, passing
 * along the field-injected FolioPreviewProvider, so create works only after injection.
 */
package com.jalrevex.elviajero2015android.library;

import com.jalrevex.elviajero2015android.library.preview.FolioPreviewProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PreviewCachingStrategyFactory {
	@Inject FolioPreviewProvider _folioPreviewProvider;

	@Inject
	public PreviewCachingStrategyFactory() {
		
	}
		
	public PreviewCachingStrategy create(CoverGridView cgv) {
		return new PreviewCachingStrategy(cgv, _folioPreviewProvider);
	}

}
