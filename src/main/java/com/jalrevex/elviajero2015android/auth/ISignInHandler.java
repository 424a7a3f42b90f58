package com.jalrevex.elviajero2015android.auth;

import com.jalrevex.elviajero2015android.library.operation.SignIn;

/**
 * Starts a sign-in. Null means none could start yet.
 */
public interface ISignInHandler {
	SignIn signIn(String username, String password);
}
