package com.jalrevex.elviajero2015android.foliomodel;

/**
 * An overlay that shows one of its states at a time.
 */
public class MultiStateOverlay extends Overlay {

	public static class State {
	}
}
