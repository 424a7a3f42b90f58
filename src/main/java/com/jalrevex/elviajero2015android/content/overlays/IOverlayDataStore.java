package com.jalrevex.elviajero2015android.content.overlays;

/**
 * Where overlays keep what they store between their views.
 */
public interface IOverlayDataStore {
}
