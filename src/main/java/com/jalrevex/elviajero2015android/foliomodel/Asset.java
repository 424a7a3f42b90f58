package com.jalrevex.elviajero2015android.foliomodel;

import android.net.Uri;

/**
 * A file of the article, by its location and size.
 */
public abstract class Asset {
	public final Uri uri;
	public final Dimension dimension;

	protected Asset(Uri uri, Dimension dimension) {
		this.uri = uri;
		this.dimension = dimension;
	}
}
