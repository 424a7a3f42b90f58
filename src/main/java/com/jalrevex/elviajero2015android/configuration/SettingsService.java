package com.jalrevex.elviajero2015android.configuration;

import android.content.Context;

import com.jalrevex.elviajero2015android.library.model.Marketplace;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's shipped settings, read from the asset settings.properties. Keys are "Group/Name".
 */
@Singleton
public class SettingsService {
	private final Properties _settings = new Properties();

	@Inject
	public SettingsService(Context context) {
		try {
			InputStream stream = context.getAssets().open("settings.properties");
			try {
				_settings.load(stream);
			} finally {
				stream.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("The settings asset cannot be read", e);
		}
	}

	/**
	 * Null when the key is absent.
	 */
	public String getString(String key) {
		return _settings.getProperty(key);
	}

	/**
	 * Null when the key is absent.
	 */
	public Boolean getBoolean(String key) {
		String value = getString(key);
		return value == null ? null : Boolean.valueOf(value.trim());
	}

	/**
	 * 0 when the key is absent.
	 */
	public int getInteger(String key) {
		String value = getString(key);
		return value == null ? 0 : Integer.parseInt(value.trim());
	}

	public boolean isAdobeContentViewer() {
		return Boolean.TRUE.equals(getBoolean("Application/ContentViewer"));
	}

	public Marketplace getMarketplace() {
		String value = getString("Application/Marketplace");
		return value == null ? Marketplace.NONE : Marketplace.valueOf(value.trim());
	}
}
