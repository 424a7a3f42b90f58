package com.jalrevex.elviajero2015android.folioview.controller;

/**
 * Where content lies from the one on screen.
 */
public enum WindowLocation {
	BEFORE,
	AFTER
}
