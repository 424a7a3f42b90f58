package com.jalrevex.elviajero2015android.analytics;

import java.util.Locale;

/**
 * How a folio is bought, as the page names it in "entitlementCategory".
 */
public enum PurchaseType {
	SINGLE,
	SUBSCRIPTION,
	FREE,
	UNKNOWN;

	/**
	 * UNKNOWN for an empty or unknown name.
	 */
	public static PurchaseType fromString(String name) {
		for (PurchaseType type : values()) {
			if (type.name().equals(name.toUpperCase(Locale.US))) {
				return type;
			}
		}
		return UNKNOWN;
	}
}
