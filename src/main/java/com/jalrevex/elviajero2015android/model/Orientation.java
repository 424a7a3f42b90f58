/*
 * Two screen orientations; ordinal 0 is portrait, 1 is landscape.
 */
package com.jalrevex.elviajero2015android.model;

public enum Orientation {
	PORTRAIT,
	LANDSCAPE
}
