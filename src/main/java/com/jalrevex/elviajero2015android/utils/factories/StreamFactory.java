/*
 * Opens files as input streams. The caller owns the returned stream and must close it.
 */
package com.jalrevex.elviajero2015android.utils.factories;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StreamFactory {

	@Inject
	public StreamFactory() { }

	public InputStream createFileInputStream(File file) throws FileNotFoundException {
		// Throws FileNotFoundException when the file is missing or cannot be opened.
		return new FileInputStream(file);
	}
}
