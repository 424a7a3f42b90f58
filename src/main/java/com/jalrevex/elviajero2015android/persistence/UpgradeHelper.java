package com.jalrevex.elviajero2015android.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrevex.elviajero2015android.MainApplication;
import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;
import com.jalrevex.elviajero2015android.utils.Version;

import javax.inject.Inject;

/**
 * Brings the stored data up to the running viewer version.
 */
public class UpgradeHelper {
	private static final String PREFERENCES_NAME = "upgrade";
	private static final String VIEWER_VERSION_KEY = "viewerVersion";

	@Inject Context _context;
	@Inject PersistenceManager _persistenceManager;

	@Inject
	public UpgradeHelper() { }

	/**
	 * On a first start or a newer viewer version, opens the database (which creates or upgrades
	 * it) and then stores the running version.
	 */
	public void upgradeViewer() {
		SharedPreferences preferences = _context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		String storedVersion = preferences.getString(VIEWER_VERSION_KEY, null);
		if (storedVersion == null || Version.fromString(storedVersion).compareTo(MainApplication.VIEWER_VERSION) < 0) {
			DpsLog.i(DpsLogCategory.DATABASE, "Upgrading the viewer from %s to %s", storedVersion, MainApplication.VIEWER_VERSION);
			_persistenceManager.getWritableDatabase();
			preferences.edit().putString(VIEWER_VERSION_KEY, MainApplication.VIEWER_VERSION.toString()).commit();
		}
	}
}
