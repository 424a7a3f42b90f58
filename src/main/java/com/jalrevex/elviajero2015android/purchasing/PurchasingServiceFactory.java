/*
 * Hands out one shared PurchasingService, or null when the settings name no marketplace.
 */
package com.jalrevex.elviajero2015android.purchasing;

import com.jalrevex.elviajero2015android.configuration.SettingsService;
import com.jalrevex.elviajero2015android.library.model.Marketplace;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PurchasingServiceFactory {
	private final SettingsService _settingsService;
	private final PurchasingService _purchasingService = new PurchasingService();

	@Inject
	public PurchasingServiceFactory(SettingsService settingsService) {
		_settingsService = settingsService;
	}

	/**
	 * Null while the app has no marketplace, that is, while purchasing is off.
	 */
	public PurchasingService getPurchasingService() {
		// The marketplace is read on each call, so a changed setting takes effect on the next
		// call; callers must handle null.
		return _settingsService.getMarketplace() == Marketplace.NONE ? null : _purchasingService;
	}
}
