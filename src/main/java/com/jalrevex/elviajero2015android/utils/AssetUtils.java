package com.jalrevex.elviajero2015android.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Questions about what the application ships in its assets.
 */
@Singleton
public class AssetUtils {
	private final Context _context;

	@Inject
	public AssetUtils(Context context) {
		_context = context;
	}

	/**
	 * True when the HTML library page, library/index.html, is in the assets.
	 */
	public boolean isHtmlLibraryAvailable() {
		try {
			InputStream stream = _context.getAssets().open("library/index.html");
			stream.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
