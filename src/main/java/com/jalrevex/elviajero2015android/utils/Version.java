/*
 * Holds a three-part version number and orders versions part by part.
 */
package com.jalrevex.elviajero2015android.utils;

/**
 * A dotted version number such as 32.5.6. Missing parts count as 0.
 */
public class Version implements Comparable<Version> {
	private final int[] _parts;

	public Version(int major, int minor, int patch) {
		_parts = new int[] { major, minor, patch };
	}

	public Version(int major, int minor) {
		this(major, minor, 0);
	}

	/**
	 * Reads "major[.minor[.patch]]"; anything else throws a NumberFormatException.
	 */
	public static Version fromString(String version) {
		// Each part must parse as an int: "1.2" gives 1.2.0; "", "1..2" or "a.1" throw from
		// parseInt.
		String[] parts = version.trim().split("\\.");
		if (parts.length > 3) {
			throw new NumberFormatException("Not a version: " + version);
		}
		// Unfilled entries stay 0, which supplies the missing minor and patch.
		int[] numbers = new int[3];
		for (int i = 0; i < parts.length; i++) {
			numbers[i] = Integer.parseInt(parts[i]);
		}
		return new Version(numbers[0], numbers[1], numbers[2]);
	}

	@Override
	public int compareTo(Version other) {
		// The first differing part decides: 1.10.0 against 1.9.5 stops at the minor part, 10 > 9,
		// and gives 1. The sign is returned, not a difference.
		for (int i = 0; i < _parts.length; i++) {
			if (_parts[i] != other._parts[i]) {
				return _parts[i] < other._parts[i] ? -1 : 1;
			}
		}
		return 0;
	}

	@Override
	public String toString() {
		return _parts[0] + "." + _parts[1] + "." + _parts[2];
	}
}
