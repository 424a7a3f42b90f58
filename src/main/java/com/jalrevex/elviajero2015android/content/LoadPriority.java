package com.jalrevex.elviajero2015android.content;

/**
 * The kinds of content that are loaded, in order of priority.
 */
public class LoadPriority {

	public enum ContentType {
		OVERLAY,
		OVERLAY_VIEWPORT,
		OVERLAY_BACKGROUND
	}
}
