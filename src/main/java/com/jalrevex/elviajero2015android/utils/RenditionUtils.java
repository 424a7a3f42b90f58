/*
 * A memberless singleton that dependency injection creates through its empty @Inject constructor.
 */
package com.jalrevex.elviajero2015android.utils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RenditionUtils {

	@Inject
	public RenditionUtils() { }
}
