/*
 * Builds each operation it offers through one prepare step: first the operation's fields are
 * injected from the application graph, then postConstruct runs. Operations created with new
 * anywhere else get neither step.
 */
package com.jalrevex.elviajero2015android.library.operation;

import com.jalrevex.elviajero2015android.MainApplication;
import com.jalrevex.elviajero2015android.library.model.LibraryModel;
import com.jalrevex.elviajero2015android.purchasing.PurchasingService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates operations with their fields injected and postConstruct() called, ready to start.
 */
@Singleton
public class OperationFactory {

	@Inject
	public OperationFactory() { }

	public LibraryUpdate createUpdate(LibraryModel libraryModel) {
		return prepare(new LibraryUpdate(libraryModel));
	}

	/**
	 * A null owner means the library model owns the sign-in.
	 */
	public SignIn createSignIn(String user, String password, OperationOwner owner) {
		return prepare(new SignIn(user, password, owner));
	}

	public SignOut createSignOut() {
		return prepare(new SignOut());
	}

	public Subscribe createSubscribe(LibraryModel libraryModel, String productId, PurchasingService.PurchaseResponse purchaseResponse) {
		return prepare(new Subscribe(libraryModel, productId, purchaseResponse));
	}

	/**
	 * Injection must come before postConstruct, because SignIn falls back to its injected library
	 * model as owner there.
	 */
	private <O extends Operation<?>> O prepare(O operation) {
		MainApplication.getApplication().getApplicationGraph().inject(operation);
		operation.postConstruct();
		return operation;
	}
}
