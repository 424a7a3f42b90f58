package com.jalrevex.elviajero2015android.foliomodel;

import android.net.Uri;

/**
 * Web content shown in the page.
 */
public class WebviewOverlay extends Overlay {
	public Uri uri;
}
