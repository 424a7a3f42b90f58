package com.jalrevex.elviajero2015android.library.preview;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provides the folios' preview images.
 */
@Singleton
public class FolioPreviewProvider {

	@Inject
	public FolioPreviewProvider() { }
}
