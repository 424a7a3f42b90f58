/*
 * Path-only JS API service whose name, and so its init path, is transactionService.
 */
package com.jalrevex.elviajero2015android.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TransactionApi extends PathOnlyApiService {

	@Inject
	public TransactionApi() {
	}

	@Override
	public String getName() {
		return "transactionService";
	}
}
