// Stands in for a PDF renderer: it renders nothing.
package com.jalrevex.elviajero2015android.pdf;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Renders the pages of PDF assets.
 */
@Singleton
public class PdfManager {

	@Inject
	public PdfManager() { }
}
