// Stand-in for an app store's billing service: every purchase it is asked for comes back unpaid.
package com.jalrevex.elviajero2015android.purchasing;

/**
 * Buys products from the marketplace.
 */
public class PurchasingService {

	/**
	 * The marketplace's answer to a purchase.
	 */
	public static class PurchaseResponse {
		private final boolean _purchaseCompleted;

		public PurchaseResponse(boolean purchaseCompleted) {
			_purchaseCompleted = purchaseCompleted;
		}

		public boolean isPurchaseCompleted() {
			return _purchaseCompleted;
		}
	}

	public PurchaseResponse purchase(String productId) {
		return new PurchaseResponse(false);
	}
}
