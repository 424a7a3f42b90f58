/*
 * Checks that the purchase response reports a completed purchase, then adds one subscription for
 * the product, dated now, to the library model and persists it. The library model is the owner. A
 * null or incomplete response throws a ViewerException, which becomes the operation's throwable
 * and leaves the model unchanged.
 */
package com.jalrevex.elviajero2015android.library.operation;

import com.jalrevex.elviajero2015android.ViewerException;
import com.jalrevex.elviajero2015android.ViewerExceptionCode;
import com.jalrevex.elviajero2015android.library.model.LibraryModel;
import com.jalrevex.elviajero2015android.model.Subscription;
import com.jalrevex.elviajero2015android.purchasing.PurchasingService;

import java.util.Collections;
import java.util.Date;

/**
 * Records an active subscription to a product once its purchase has completed.
 */
public class Subscribe extends Operation<Void> {
	private final LibraryModel _libraryModel;
	private final String _productId;
	private final PurchasingService.PurchaseResponse _purchaseResponse;

	Subscribe(LibraryModel libraryModel, String productId, PurchasingService.PurchaseResponse purchaseResponse) {
		super(true);
		_libraryModel = libraryModel;
		_productId = productId;
		_purchaseResponse = purchaseResponse;
		// The owner is set in the constructor because, unlike in SignIn, choosing it needs no
		// injected field.
		setOwner(libraryModel);
	}

	@Override
	protected void doWork() throws Throwable {
		if (_purchaseResponse == null || !_purchaseResponse.isPurchaseCompleted()) {
			throw new ViewerException(ViewerExceptionCode.PURCHASING_EXCEPTION, "The purchase of " + _productId + " did not complete") {
				private static final long serialVersionUID = 1L;
			};
		}

		_libraryModel.addSubscriptions(_key, Collections.singletonList(new Subscription(_productId, new Date())));
		_libraryModel.persist();
	}
}
