/*
 * Static helpers that send messages to the Android log at each level, using the category's enum
 * name as the tag. Every message passes through one private formatter, so calls with and without
 * arguments behave the same way at each level. The Throwable overloads hand the throwable to Log
 * so its stack trace is written too.
 */
package com.jalrevex.elviajero2015android.debug.log;

import android.util.Log;

import java.util.Locale;

/**
 * Writes to the Android log, tagged with the category. A message with arguments is formatted with
 * String.format, so "%s" and "%d" work as usual.
 */
public final class DpsLog {
	/**
	 * Private so the class cannot be instantiated; it is used only through its static methods.
	 */
	private DpsLog() { }

	public static void v(DpsLogCategory category, String format, Object... args) {
		Log.v(category.name(), format(format, args));
	}

	public static void d(DpsLogCategory category, String format, Object... args) {
		Log.d(category.name(), format(format, args));
	}

	public static void i(DpsLogCategory category, String format, Object... args) {
		Log.i(category.name(), format(format, args));
	}

	public static void w(DpsLogCategory category, String format, Object... args) {
		Log.w(category.name(), format(format, args));
	}

	public static void w(DpsLogCategory category, Throwable throwable, String format, Object... args) {
		Log.w(category.name(), format(format, args), throwable);
	}

	public static void e(DpsLogCategory category, String format, Object... args) {
		Log.e(category.name(), format(format, args));
	}

	public static void e(DpsLogCategory category, Throwable throwable, String format, Object... args) {
		Log.e(category.name(), format(format, args), throwable);
	}

	public static void e(DpsLogCategory category, Throwable throwable) {
		// The message is the throwable's toString, or "null" for a null throwable.
		Log.e(category.name(), String.valueOf(throwable), throwable);
	}

	private static String format(String format, Object... args) {
		// With no arguments, or a null array, the text is returned unformatted, so "100%" is
		// logged literally instead of failing in String.format. With arguments, Locale.US fixes
		// digits and separators whatever the device locale; for example, ("%d items", 3) gives "3
		// items".
		return args == null || args.length == 0 ? format : String.format(Locale.US, format, args);
	}
}
