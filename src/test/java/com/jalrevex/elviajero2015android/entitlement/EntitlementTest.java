/*
 * Checks entitlement parsing, and the entitlement service against a local stub server. The first
 * test feeds XML strings straight to the direct entitlement parser: a sign-in answer with a token,
 * a refusal with an error code, and two inputs it must reject. The second test wires an
 * entitlement service by hand from shared settings, device and HTTP helpers. It reaches the
 * settings' private properties by reflection to switch the endpoint and its version mid-test. It
 * then checks entitlements, the token signal and the user name around sign-in, and the error codes
 * for an unknown token and for replies that are no entitlement list.
 */
package com.jalrevex.elviajero2015android.entitlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.provider.Settings;

import com.jalrevex.elviajero2015android.ViewerExceptionCode;
import com.jalrevex.elviajero2015android.configuration.SettingsService;
import com.jalrevex.elviajero2015android.entitlement.exceptions.EntitlementException;
import com.jalrevex.elviajero2015android.signal.Signal;
import com.jalrevex.elviajero2015android.signal.SignalFactory;
import com.jalrevex.elviajero2015android.stubs.StubServer;
import com.jalrevex.elviajero2015android.utils.DeviceUtils;
import com.jalrevex.elviajero2015android.utils.HttpUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntitlementTest {

	@Test
	public void readsTheTokenInsideTheResultAndTheServersCodes() throws Exception {
		DirectEntitlementParser parser = new DirectEntitlementParser();
		// The token comes back with its surrounding spaces trimmed, and the note element before
		// it, with its own child text, is not taken as the token.
		DirectEntitlementResponse signedIn = parser.parseSignInResponse(
			stream("<result httpResponseCode=\"200\"><note><a>x</a></note><authToken> t-1 </authToken></result>"));
		assertEquals(200, signedIn.httpResponseCode);
		assertEquals("t-1", signedIn.token);

		// A self-closed result: both codes come from attributes, and the token stays null.
		DirectEntitlementResponse refused = parser.parseSignInResponse(
			stream("<result httpResponseCode=\"401\" errorCode=\"InvalidCredentials\"/>"));
		assertEquals(401, refused.httpResponseCode);
		assertEquals("InvalidCredentials", refused.errorCode);
		assertNull(refused.token);

		// A bare result element and a document cut off inside authToken must each throw the parser
		// exception; fail(bad) names any input that got through.
		for (String bad : new String[] { "<result/>", "<result httpResponseCode=\"200\"><authToken>t" }) {
			try {
				parser.parseSignInResponse(stream(bad));
				fail(bad);
			} catch (DirectEntitlementParserException expected) {
			}
		}
	}

	@Test
	public void asksTheServerForTheDevicesAndTheReadersEntitlements() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Robolectric lets the test set ANDROID_ID, so the device id the services send is known.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "stub-device-1");
		SettingsService settings = new SettingsService(context);
		DeviceUtils device = new DeviceUtils(context);
		// The same settings object reaches both services, so the reflective property changes below
		// apply to both.
		HttpUtils http = new HttpUtils();
		EntitlementService service = new EntitlementService(new SignalFactory(),
			new DirectEntitlementService(new SignalFactory(), http, settings, device, new DirectEntitlementParser()),
			new EntitlementParser(), http, settings, device);

		// Reads the Properties behind SettingsService so endpoint keys can be overridden in
		// memory; this ties the test to the field's name and type.
		Field settingsField = SettingsService.class.getDeclaredField("_settings");
		settingsField.setAccessible(true);
		Properties properties = (Properties) settingsField.get(settings);

		// Listens on the port that the endpoint URLs set later in this test use.
		StubServer server = new StubServer(8393);
		server.start();
		try {
			// Before sign-in, only the device's entitlement comes back.
			assertEquals("[com.jalrevex.elviajero2015.febrero device]", describe(service.getEntitlements()));
			// Version 1 sends the credentials as query parameters of a GET.
			properties.setProperty("Endpoints/DirectEntitlementVersion", "1");
			// Records each token the token-changed signal dispatches.
			final List<String> tokens = new ArrayList<String>();
			service.getTokenChangedSignal().add(new Signal.Handler<String>() {
				@Override
				public void onDispatch(String token) {
					tokens.add(token);
				}
			});
			service.signIn("luis@example.com", "ruta2015");
			// A list of just the current token means exactly one dispatch happened during sign-in,
			// carrying the token now held.
			assertEquals(Arrays.asList(service.getToken()), tokens);
			assertEquals("luis@example.com", service.getUserName());
			// After sign-in the reader's purchase is listed beside the device entitlement, in the
			// order the service returns them.
			assertEquals("[com.jalrevex.elviajero2015.diciembre2014 purchase, com.jalrevex.elviajero2015.febrero device]",
				describe(service.getEntitlements()));
		} finally {
			// Stopped in finally so the second server can take the port even after a failed
			// assertion.
			server.stop();
		}

		// A new server knows none of the tokens the last one gave.
		server = new StubServer(8393);
		server.start();
		try {
			try {
				// The old token is sent to a server that never issued it; the service must throw
				// UNAUTHORIZED rather than return a list.
				service.getEntitlements();
				fail();
			} catch (EntitlementException expected) {
				assertEquals(ViewerExceptionCode.UNAUTHORIZED, expected.getErrorCode());
			}

			// A reply that is no list of entitlements: the sign-in answer, and the catalogue.
			for (String endpoint : new String[] { "/api/entitlement/SignInWithCredentials", "/api/library/folios" }) {
				// Points the direct entitlement endpoint at a path that answers with something
				// else; each reply must surface as PARSE_ERROR.
				properties.setProperty("Endpoints/DirectEntitlement", "http://localhost:8393" + endpoint);
				try {
					service.getEntitlements();
					fail(endpoint);
				} catch (EntitlementException expected) {
					assertEquals(ViewerExceptionCode.PARSE_ERROR, expected.getErrorCode());
				}
			}
		} finally {
			server.stop();
		}
	}

	/**
	 * Renders entitlements as "[productId type, ...]" in list order so a whole list compares as
	 * one string; an empty list gives just "]".
	 */
	private static String describe(List<Entitlement> entitlements) {
		StringBuilder text = new StringBuilder();
		for (Entitlement entitlement : entitlements) {
			text.append(text.length() == 0 ? "[" : ", ").append(entitlement.productId).append(' ').append(entitlement.type);
		}
		return text.append(']').toString();
	}

	/**
	 * Encodes the text as UTF-8 bytes for the parser.
	 */
	private static InputStream stream(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}
}
