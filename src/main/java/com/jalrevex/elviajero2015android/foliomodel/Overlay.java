package com.jalrevex.elviajero2015android.foliomodel;

import android.graphics.Rect;

/**
 * An overlay of an article page: an id, its bounds in each orientation and a description for
 * automated tests.
 */
public class Overlay {
	public String id;
	public Rect portraitBounds;
	public Rect landscapeBounds;
	public String contentDescriptionForAutomation;
}
