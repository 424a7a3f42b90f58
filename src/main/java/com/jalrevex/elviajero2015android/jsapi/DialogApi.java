/*
 * Path-only JS API service whose name, and so its init path, is dialogService.
 */
package com.jalrevex.elviajero2015android.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DialogApi extends PathOnlyApiService {

	@Inject
	public DialogApi() {
	}

	@Override
	public String getName() {
		return "dialogService";
	}
}
