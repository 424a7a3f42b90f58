/*
 * Holds no state; Dagger builds it through its empty injectable constructor.
 */
package com.jalrevex.elviajero2015android.auth;

import javax.inject.Inject;

public class AuthProgressDialogFactory {

	@Inject
	public AuthProgressDialogFactory() { }
}
