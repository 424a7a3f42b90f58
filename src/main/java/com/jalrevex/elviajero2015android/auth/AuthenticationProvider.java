package com.jalrevex.elviajero2015android.auth;

import com.jalrevex.elviajero2015android.signal.Signal;

/**
 * Who the reader is signed in as. The changed signal carries the new signed-in state.
 */
public interface AuthenticationProvider {
	Signal<Boolean> getAuthenticationChangedSignal();

	boolean isAuthenticated();

	void logout();
}
