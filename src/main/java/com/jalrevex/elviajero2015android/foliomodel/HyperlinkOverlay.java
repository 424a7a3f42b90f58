package com.jalrevex.elviajero2015android.foliomodel;

import android.net.Uri;

/**
 * A link area, optionally drawn with up and down state images.
 */
public class HyperlinkOverlay extends Overlay {
	public Uri uri;
	public boolean requestNavigationConfirmation;
	public boolean openInApplication;
	public Uri upStateAssetUri;
	public Uri downStateAssetUri;
}
