/*
 * Handles sign-in against the direct entitlement server and fetches the reader's entitlements.
 * signIn obtains a token and stores it with the user name. logout clears both. Either change fires
 * the token-changed signal and then the authentication-changed signal. getEntitlements sends the
 * device id, plus the token when one is held, to the entitlements endpoint. It parses the XML
 * reply and maps HTTP, network and parse failures to EntitlementException codes. The token and
 * user name are shared state guarded by this instance's lock.
 */
package com.jalrevex.elviajero2015android.entitlement;

import com.jalrevex.elviajero2015android.ViewerExceptionCode;
import com.jalrevex.elviajero2015android.auth.AuthenticationProvider;
import com.jalrevex.elviajero2015android.configuration.SettingsService;
import com.jalrevex.elviajero2015android.entitlement.exceptions.EntitlementException;
import com.jalrevex.elviajero2015android.signal.Signal;
import com.jalrevex.elviajero2015android.signal.SignalFactory;
import com.jalrevex.elviajero2015android.utils.DeviceUtils;
import com.jalrevex.elviajero2015android.utils.HttpUtils;
import com.jalrevex.elviajero2015android.utils.UriUtils;
import com.google.common.base.Strings;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

/**
 * The reader's sign-in against the direct entitlement server: keeps the token and user name, and
 * asks the server which folios the reader (or, signed out, the device) is entitled to.
 */
@Singleton
public class EntitlementService implements AuthenticationProvider {
	/**
	 * Fires true after a successful sign-in and false after logout.
	 */
	private final SignalFactory.SignalImpl<Boolean> _authenticationChangedSignal;
	/**
	 * Fires the new token after sign-in and null after logout.
	 */
	private final SignalFactory.SignalImpl<String> _tokenChangedSignal;
	private final DirectEntitlementService _directEntitlementService;
	private final EntitlementParser _entitlementParser;
	private final HttpUtils _httpUtils;
	private final SettingsService _settingsService;
	private final DeviceUtils _deviceUtils;

	/**
	 * Null means signed out. isAuthenticated is decided by this field alone, and it is always set
	 * or cleared together with _userName.
	 */
	private String _token = null;
	private String _userName = null;

	@Inject
	public EntitlementService(SignalFactory signalFactory, DirectEntitlementService directEntitlementService,
			EntitlementParser entitlementParser, HttpUtils httpUtils, SettingsService settingsService, DeviceUtils deviceUtils) {
		_authenticationChangedSignal = signalFactory.createSignal();
		_tokenChangedSignal = signalFactory.createSignal();
		_directEntitlementService = directEntitlementService;
		_entitlementParser = entitlementParser;
		_httpUtils = httpUtils;
		_settingsService = settingsService;
		_deviceUtils = deviceUtils;
	}

	@Override
	public Signal<Boolean> getAuthenticationChangedSignal() {
		return _authenticationChangedSignal;
	}

	public Signal<String> getTokenChangedSignal() {
		return _tokenChangedSignal;
	}

	@Override
	public synchronized boolean isAuthenticated() {
		return _token != null;
	}

	public synchronized String getToken() {
		return _token;
	}

	public synchronized String getUserName() {
		return _userName;
	}

	/**
	 * Asks the server for a token; on one the reader is signed in and both signals fire.
	 *
	 * @throws EntitlementException when the reply holds no token.
	 */
	public DirectEntitlementResponse signIn(String user, String password) throws Exception {
		// The server is asked even when the user or password is empty. Exceptions from the call
		// propagate unchanged.
		DirectEntitlementResponse response = _directEntitlementService.getToken(user, password);
		if (Strings.isNullOrEmpty(response.token)) {
			// The checks run in a fixed order. Empty credentials are reported first, even if the
			// server also replied 401, then 401 as wrong credentials, then any other reply as a
			// general error. For example, code 500 with error code "X" gives "Sign in failed,
			// server code 500 X".
			if (Strings.isNullOrEmpty(user) || Strings.isNullOrEmpty(password)) {
				throw new EntitlementException(ViewerExceptionCode.INVALID_ARGUMENTS, "Enter your e-mail address and password");
			}
			if (response.httpResponseCode == 401) {
				throw new EntitlementException(ViewerExceptionCode.INVALID_CREDENTIALS, "Wrong e-mail address or password");
			}
			throw new EntitlementException(ViewerExceptionCode.ENTITLEMENT_ERROR,
				"Sign in failed, server code " + response.httpResponseCode + " " + Strings.nullToEmpty(response.errorCode));
		}
		// Token and user name change under one lock, so a reader never sees one without the other.
		synchronized (this) {
			_token = response.token;
			_userName = user;
		}
		// Listeners are called outside the lock, so one that calls getToken cannot wait on a lock
		// held during dispatch. Token listeners run before authentication listeners.
		_tokenChangedSignal.dispatch(response.token);
		_authenticationChangedSignal.dispatch(true);
		return response;
	}

	@Override
	public void logout() {
		// Both fields are cleared even when already null, and both signals still fire.
		synchronized (this) {
			_token = null;
			_userName = null;
		}
		_tokenChangedSignal.dispatch(null);
		_authenticationChangedSignal.dispatch(false);
	}

	/**
	 * The entitlements of the signed-in reader, or of the device alone when signed out.
	 */
	public List<Entitlement> getEntitlements() throws EntitlementException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The device id is always sent. The token is added only while signed in, so a signed-out
		// request asks about the device alone.
		params.add(new BasicNameValuePair("uuid", _deviceUtils.getDeviceId()));
		String token = getToken();
		if (token != null) {
			params.add(new BasicNameValuePair("authToken", token));
		}
		List<Header> headers = new ArrayList<Header>();
		headers.add(new BasicHeader("Accept", "application/xml"));

		HttpURLConnection con = null;
		try {
			// The URL is the DirectEntitlement endpoint setting joined with "/entitlements",
			// requested with GET and an Accept header asking for XML.
			con = _httpUtils.createConnection(UriUtils.combinePathParts(_settingsService.getString("Endpoints/DirectEntitlement"), "/entitlements"),
				params, null, headers, null, "GET", 0L);
			// Reading the status can throw IOException when the server is unreachable, which
			// becomes NETWORK_UNAVAILABLE below.
			int statusCode = con.getResponseCode();
			// 401 is checked before the general success test, so a token the server rejects gets
			// its own UNAUTHORIZED code instead of ENTITLEMENT_ERROR.
			if (statusCode == 401) {
				throw new EntitlementException(ViewerExceptionCode.UNAUTHORIZED, "The server does not know the sign-in token");
			}
			if (!HttpUtils.isHttpSuccessful(statusCode)) {
				throw new EntitlementException(ViewerExceptionCode.ENTITLEMENT_ERROR, "Entitlement request failed with status " + statusCode);
			}
			// The parser closes the response stream itself; the finally block then disconnects.
			return _entitlementParser.parseEntitlements(con.getInputStream());
		} catch (IOException e) {
			throw new EntitlementException(ViewerExceptionCode.NETWORK_UNAVAILABLE, "The entitlement server cannot be reached", e);
		} catch (EntitlementParserException e) {
			throw new EntitlementException(ViewerExceptionCode.PARSE_ERROR, "The entitlement reply cannot be read", e);
		} finally {
			if (con != null) {
				// The connection is released on every path once it has been created.
				con.disconnect();
			}
		}
	}
}
