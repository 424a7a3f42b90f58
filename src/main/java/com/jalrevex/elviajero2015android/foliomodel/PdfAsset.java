/*
 * An Asset subtype for PDF files, adding nothing to uri or dimension.
 */
package com.jalrevex.elviajero2015android.foliomodel;

import android.net.Uri;

public class PdfAsset extends Asset {

	public PdfAsset(Uri uri, Dimension dimension) {
		super(uri, dimension);
	}
}
