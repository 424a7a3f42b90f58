/*
 * An image pan overlay, adding nothing to the base Overlay fields.
 */
package com.jalrevex.elviajero2015android.foliomodel;

public class ImagePanOverlay extends Overlay {
}
