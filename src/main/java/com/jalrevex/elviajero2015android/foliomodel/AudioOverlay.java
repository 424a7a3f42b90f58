/*
 * An audio overlay: an Overlay subtype with no fields of its own.
 */
package com.jalrevex.elviajero2015android.foliomodel;

public class AudioOverlay extends Overlay {
}
