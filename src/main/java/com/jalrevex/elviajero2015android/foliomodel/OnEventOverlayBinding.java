package com.jalrevex.elviajero2015android.foliomodel;

/**
 * Runs its action when the overlay's event of the given type happens.
 */
public class OnEventOverlayBinding {

	public enum Type {
		CLICK
	}

	public final Type type;
	public OpenLinkAction action;

	public OnEventOverlayBinding(Type type) {
		this.type = type;
	}
}
