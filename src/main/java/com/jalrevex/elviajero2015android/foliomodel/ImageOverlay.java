package com.jalrevex.elviajero2015android.foliomodel;

/**
 * An image per orientation; a PDF image may have a thumbnail to show while it renders.
 */
public class ImageOverlay extends Overlay {
	public Asset portraitAsset;
	public Asset landscapeAsset;
	public Asset portraitPdfThumbnail;
	public Asset landscapePdfThumbnail;
}
