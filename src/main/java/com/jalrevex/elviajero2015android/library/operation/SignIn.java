/*
 * Signs in through the entitlement service, then matches each entitlement to the library's folios
 * by product id. Folios whose product id is entitled get that entitlement's type and subscriber
 * fields, with null turned into empty text. Folios that have a product id but no entitlement get
 * an empty entitlement type. The model is persisted only when some folio reports a change.
 */
package com.jalrevex.elviajero2015android.library.operation;

import com.jalrevex.elviajero2015android.entitlement.Entitlement;
import com.jalrevex.elviajero2015android.entitlement.EntitlementService;
import com.jalrevex.elviajero2015android.library.model.LibraryModel;
import com.jalrevex.elviajero2015android.model.Folio;
import com.jalrevex.elviajero2015android.model.vo.FolioDescriptor;
import com.google.common.base.Strings;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import javax.inject.Inject;

/**
 * Signs the user in, then gives the folios the user's entitlements and clears the entitlement
 * type of the others, as SignOut does.
 */
public class SignIn extends Operation<Void> {
	@Inject EntitlementService _entitlementService;
	@Inject LibraryModel _libraryModel;

	private final String _user;
	private final String _password;
	private final OperationOwner _owner;

	SignIn(String user, String password, OperationOwner owner) {
		super(true);
		_user = user;
		_password = password;
		_owner = owner;
	}

	@Override
	public void postConstruct() {
		super.postConstruct();
		// The owner is set here, not in the constructor, because _libraryModel is injected only
		// after construction.
		setOwner(_owner != null ? _owner : _libraryModel);
	}

	@Override
	protected void doWork() throws Throwable {
		_entitlementService.signIn(_user, _password);

		Multimap<String, Folio> folios = HashMultimap.create();
		for (Folio folio : _libraryModel.getFolios().values()) {
			// Folios without a product id can never match an entitlement, so they are left
			// untouched.
			if (!Strings.isNullOrEmpty(folio.getProductId())) {
				folios.put(folio.getProductId(), folio);
			}
		}

		boolean persistNeeded = false;
		for (Entitlement entitlement : _entitlementService.getEntitlements()) {
			// removeAll takes the matched folios out of the multimap, so only unentitled folios
			// remain for the loop below. A second entitlement for the same product finds none and
			// changes nothing.
			for (Folio folio : folios.removeAll(entitlement.productId)) {
				FolioDescriptor descriptor = new FolioDescriptor();
				descriptor.id = folio.getId();
				descriptor.entitlementType = Strings.nullToEmpty(entitlement.type);
				descriptor.subscriberId = Strings.nullToEmpty(entitlement.subscriberId);
				descriptor.subscriberType = Strings.nullToEmpty(entitlement.subscriberType);
				// updateWith is the left operand so it still runs once persistNeeded is true; with
				// the operands reversed, short-circuiting would skip later updates.
				persistNeeded = folio.updateWith(_key, descriptor) || persistNeeded;
			}
		}

		// Folios left over have no current entitlement.
		for (Folio folio : folios.values()) {
			FolioDescriptor descriptor = new FolioDescriptor();
			descriptor.id = folio.getId();
			descriptor.entitlementType = "";
			persistNeeded = folio.updateWith(_key, descriptor) || persistNeeded;
		}

		if (persistNeeded) {
			_libraryModel.persist();
		}
	}
}
