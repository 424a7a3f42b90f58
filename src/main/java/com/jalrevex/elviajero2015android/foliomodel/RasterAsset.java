/*
 * An Asset subtype for raster images, adding nothing to uri or dimension.
 */
package com.jalrevex.elviajero2015android.foliomodel;

import android.net.Uri;

public class RasterAsset extends Asset {

	public RasterAsset(Uri uri, Dimension dimension) {
		super(uri, dimension);
	}
}
