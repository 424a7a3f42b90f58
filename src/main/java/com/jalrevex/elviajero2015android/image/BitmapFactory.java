/*
 * Injectable singleton with no fields or methods beyond its constructor.
 */
package com.jalrevex.elviajero2015android.image;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BitmapFactory {

	@Inject
	public BitmapFactory() { }
}
