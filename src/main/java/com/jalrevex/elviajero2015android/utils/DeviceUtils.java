package com.jalrevex.elviajero2015android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Facts about the device and the installed application.
 */
@Singleton
public class DeviceUtils {
	private final Context _context;

	@Inject
	public DeviceUtils(Context context) {
		_context = context;
	}

	/**
	 * The device's Android id.
	 */
	public String getDeviceId() {
		return Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getDeviceName() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public String getApplicationId() {
		return _context.getPackageName();
	}

	/**
	 * The version name of the manifest, e.g. "32.5.6"; null if the package cannot be read.
	 */
	public String getMarketingVersion() {
		try {
			return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			DpsLog.e(DpsLogCategory.ACTIVITY, e);
			return null;
		}
	}

	/**
	 * Requests the orientation the manifest declares for the activity.
	 */
	public void setOrientationFromManifestLock(Activity activity) {
		try {
			ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
			activity.setRequestedOrientation(info.screenOrientation);
		} catch (PackageManager.NameNotFoundException e) {
			DpsLog.e(DpsLogCategory.ACTIVITY, e);
		}
	}
}
