/*
 * An injectable singleton with no state or methods of its own.
 */
package com.jalrevex.elviajero2015android.folioview.controller;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FolioViewUtils {

	@Inject
	public FolioViewUtils() { }
}
