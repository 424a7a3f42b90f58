/*
 * Each test sets up the library activity, finds its web view and the "dpsApiMediator" interface,
 * and passes JSON strings to the mediator from a worker thread. The app's replies are the
 * javascript: URLs the web view loads. They are gathered by running the main looper one task at a
 * time and parsing the array argument of each dpsBridge.input call. The tests cover the init
 * message for each service, dropped input, sign-in and sign-out, folio map changes, connectivity,
 * URL checks, analytics opt-in and the reading service's current folio. Some start a stub server
 * and wait for the library model's running operation to finish.
 */
package com.jalrevex.elviajero2015android.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebView;

import com.jalrevex.elviajero2015android.LibraryActivity;
import com.jalrevex.elviajero2015android.MainApplication;
import com.jalrevex.elviajero2015android.library.model.LibraryModel;
import com.jalrevex.elviajero2015android.library.operation.HeldKey;
import com.jalrevex.elviajero2015android.model.Folio;
import com.jalrevex.elviajero2015android.model.FolioFactory;
import com.jalrevex.elviajero2015android.model.vo.FolioDescriptor;
import com.jalrevex.elviajero2015android.stubs.StubServer;
import com.jalrevex.elviajero2015android.utils.ModificationKey;
import com.jalrevex.elviajero2015android.utils.PreferencesService;
import com.jalrevex.elviajero2015android.webview.DpsWebViewJavascriptInterface;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Drives the HTML library's bridge as the page's scripts do, and reads what the app sends back.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryApiMediatorTest {
	/**
	 * The two events the page sends when it starts, in single quotes that out() turns into double
	 * quotes; the mediator answers with every service's init.
	 */
	private static final String START = "[{'event':{'type':'BridgeInitialized','bridgeLocation':'window.dpsBridge'}},"
			+ "{'event':{'type':'LibraryAPIReady','version':'1.0','id':'library'}}]";
	/**
	 * The preference key the analytics opt-in choice is stored under in PreferencesService.
	 */
	private static final int OPT_IN = 2131296256;

	private ObjectGraph _graph;
	private ActivityController<LibraryActivity> _controller;
	private WebView _webView;
	private JsApiMediator _mediator;
	/**
	 * The web view's last load as seen by sent(), so a URL already read is not parsed twice.
	 */
	private String _lastUrl;

	@Before
	public void setUp() throws Exception {
		_graph = MainApplication.getApplication().getApplicationGraph();
		// setup() drives the activity through creation to a resumed, visible state; the web view
		// is the view of the fragment tagged libraryFragmentTag.
		_controller = Robolectric.buildActivity(LibraryActivity.class).setup();
		_webView = (WebView) _controller.get().getFragmentManager().findFragmentByTag("libraryFragmentTag").getView();
		_mediator = (JsApiMediator) shadowOf(_webView).getJavascriptInterface("dpsApiMediator");
		// The library update started by the activity finds no server.
		sentAfterOperation();
	}

	@Test
	public void libraryPageShown() throws Exception {
		String page = "file:///android_asset/library/index.html";
		assertEquals(page, _lastUrl);
		assertTrue(_mediator instanceof LibraryApiMediator);
	}

	@Test
	public void bridgeStartSendsEveryServiceInit() throws Exception {
		// Sets the device id the device service reports.
		Settings.Secure.putString(MainApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		// Every init goes out in one javascript: call whose second argument is '_initialize'.
		List<JSONObject> init = out(START);
		assertTrue(_lastUrl.startsWith("javascript:window.dpsBridge.input([") && _lastUrl.endsWith("],'_initialize')"));
		// The order matters: the indexes 0, 4 and 5 below, and index 1 in
		// libraryServiceSendsFolioChanges, rely on it.
		assertEquals(Arrays.asList("authenticationService", "libraryService", "transactionService", "dialogService",
				"deviceService", "configurationService", "analyticsService", "settingsService", "readingService"), paths(init));
		JSONObject authentication = init.get(0).getJSONObject("update");
		assertFalse(authentication.getBoolean("isUserAuthenticated"));
		// Without a sign-in the token is an empty string, not absent.
		assertEquals("", authentication.getString("token"));
		JSONObject device = init.get(4).getJSONObject("update");
		assertFalse(device.getBoolean("isPurchasingEnabled"));
		assertTrue(device.getString("os").startsWith("Android "));
		assertEquals("device-1", device.getString("deviceId"));
		assertTrue(device.has("deviceName") && device.has("isOnline") && device.has("networkType"));
		JSONObject configuration = init.get(5).getJSONObject("update");
		assertEquals("32.5.6", configuration.getString("adobeApplicationVersion"));
		assertTrue(configuration.has("applicationID") && configuration.has("applicationVersion"));
	}

	@Test
	public void malformedMessagesAndUnknownServicesAreDropped() throws Exception {
		out(START);
		// A message cut off mid-JSON gets no reply.
		assertTrue(out("[{'event':").isEmpty());
		// The call to an unknown service is skipped, yet the valid call after it in the same
		// message is answered, so only callback 2 comes back.
		List<JSONObject> sent = out(actions(call("noSuchService", "{'method':'canOpenURL','url':'a:b','callbackId':'1'}"),
				canOpenUrl("mailto:a@b.c", "2")));
		assertEquals(1, sent.size());
		assertEquals("2", sent.get(0).getJSONObject("update").getString("callbackId"));
		// An action without a destination ends its message.
		assertTrue(out(actions("{'action':'call','data':{}}", canOpenUrl("mailto:a@b.c", "3"))).isEmpty());
	}

	@Test
	public void authenticationServiceOpensSignInAndSendsChanges() throws Exception {
		out(START);
		// displaySignIn shows the dialog fragment tagged authDialog.
		out(actions(call("authenticationService", "{'method':'displaySignIn'}")));
		assertNotNull(_controller.get().getFragmentManager().findFragmentByTag("authDialog"));
		StubServer server = new StubServer(8393);
		server.start();
		try {
			// Signs in against the stub server; sentAfterOperation waits for the library model's
			// operation before reading.
			_controller.get().signIn("ana@example.com", "viajera1");
			List<JSONObject> sent = sentAfterOperation();
			assertEquals(Arrays.asList("authenticationService", "authenticationService"), paths(sent));
			JSONObject token = sent.get(0).getJSONObject("update");
			// The first update carries only the new, non-empty token; the second has the whole
			// signed-in state with the same token.
			assertFalse(token.has("isUserAuthenticated") || token.getString("token").isEmpty());
			JSONObject signedIn = sent.get(1).getJSONObject("update");
			assertTrue(signedIn.getBoolean("isUserAuthenticated"));
			assertEquals("ana@example.com", signedIn.getString("userName"));
			assertEquals(token.getString("token"), signedIn.getString("token"));

			// The second message after sign-out holds the signed-out state, with an empty token.
			_graph.get(LibraryModel.class).signOut();
			JSONObject signedOut = sentAfterOperation().get(1).getJSONObject("update");
			assertFalse(signedOut.getBoolean("isUserAuthenticated"));
			assertEquals("", signedOut.getString("token"));
		}
		finally {
			server.stop();
		}
	}

	@Test
	public void libraryServiceSendsFolioChanges() throws Exception {
		LibraryModel model = _graph.get(LibraryModel.class);
		Folio first;
		Folio second;
		// Every folio change below needs the model's key, held for the whole test.
		try (HeldKey held = new HeldKey(model)) {
			// f1 and f0 are added before the bridge starts, so they appear in the init's folioMap
			// rather than as change messages.
			first = folio(held.key(), "f1", "Uno");
			model.addFolios(held.key(), Arrays.asList(first, folio(held.key(), "f0", "Cero")));
			JSONArray folioMap = out(START).get(1).getJSONObject("update").getJSONArray("folioMap");
			assertEquals(2, folioMap.length());
			// The map's order is not relied on; the entry whose id is f1 is picked.
			JSONObject json = folioMap.getJSONObject(folioMap.getJSONObject(0).getString("id").equals("f1") ? 0 : 1);
			assertEquals("Uno", json.getString("magazineTitle"));
			// GregorianCalendar months count from 0, so the 2 in folio() is the third month,
			// matching the "03" sent.
			assertEquals("2015-03-01", json.getString("date"));
			assertTrue(json.getBoolean("isFree"));

			second = folio(held.key(), "f2", "Dos");
			// Adding after init sends a single folioMap message whose add array holds both new
			// folios.
			model.addFolios(held.key(), Arrays.asList(second, folio(held.key(), "f3", "Tres")));
			assertEquals(2, single(sent(), "libraryService.folioMap").getJSONArray("add").length());

			// A title change goes out as an update under that folio's own path.
			rename(held.key(), first, "Uno bis");
			assertEquals("Uno bis", single(sent(), "libraryService.folioMap['f1']").getJSONObject("update").getString("magazineTitle"));

			// A removal sends the removed ids in a remove array.
			model.removeFolios(held.key(), Arrays.asList(second));
			assertEquals("f2", single(sent(), "libraryService.folioMap").getJSONArray("remove").getString(0));
			// A folio no longer in the library sends nothing when it changes.
			rename(held.key(), second, "Dos bis");
			assertTrue(sent().isEmpty());
		}
	}

	@Test
	public void deviceServiceSendsConnectivityChanges() throws Exception {
		out(START);
		Context context = MainApplication.getAppContext();
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the update reports offline with type UNKNOWN.
		shadowOf(manager).setActiveNetworkInfo(null);
		// A deviceService update is expected only after this broadcast is handled.
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		JSONObject update = single(sent(), "deviceService").getJSONObject("update");
		assertFalse(update.getBoolean("isOnline"));
		assertEquals("UNKNOWN", update.getString("networkType"));

		// A connected Wi-Fi network gives online and WIFI.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		update = single(sent(), "deviceService").getJSONObject("update");
		assertTrue(update.getBoolean("isOnline"));
		assertEquals("WIFI", update.getString("networkType"));
	}

	@Test
	public void configurationServiceAnswersCanOpenUrl() throws Exception {
		out(START);
		// Registers an activity that resolves ACTION_VIEW for exactly this URL, so only it counts
		// as openable.
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(MainApplication.getAppContext().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/")), browser);
		// Four requests, two answers: URL 1 can be opened, the unresolved scheme gets false, and
		// the empty URL and the empty callback id get no reply.
		List<JSONObject> sent = out(actions(canOpenUrl("http://example.com/", "1"), canOpenUrl("nothing:here", "2"),
				canOpenUrl("", "3"), canOpenUrl("http://example.com/", "")));
		assertEquals(2, sent.size());
		assertEquals("configurationService", sent.get(0).getString("path"));
		assertEquals("1", sent.get(0).getJSONObject("update").getString("callbackId"));
		assertTrue(sent.get(0).getJSONObject("update").getBoolean("urlCanBeOpened"));
		assertEquals("2", sent.get(1).getJSONObject("update").getString("callbackId"));
		assertFalse(sent.get(1).getJSONObject("update").getBoolean("urlCanBeOpened"));
	}

	@Test
	public void analyticsEventsAreLoggedOnlyWhenOptedIn() throws Exception {
		out(START);
		PreferencesService preferences = _graph.get(PreferencesService.class);
		// Once opted in, only trackPurchaseStart and customEvent3 produce log lines; the unknown
		// method and customEvent11 produce none.
		String message = actions(track("trackPurchaseStart", ""), track("trackCustomEvent", "customEvent3"),
				track("trackSomethingElse", ""), track("trackCustomEvent", "customEvent11"));
		// Opted out, the same message logs nothing under ANALYTICS.
		preferences.setBoolean(OPT_IN, false);
		out(message);
		assertTrue(ShadowLog.getLogsForTag("ANALYTICS").isEmpty());
		preferences.setBoolean(OPT_IN, true);
		// Each line starts with the upper-cased event name; the purchase line also shows the
		// upper-cased category before the product id.
		out(message);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ANALYTICS");
		assertEquals(2, logs.size());
		assertTrue(logs.get(0).msg.startsWith("FOLIO_PURCHASE_START [SINGLE, folio-1"));
		assertTrue(logs.get(1).msg.startsWith("CUSTOM_EVENT3 [folio-1"));
	}

	@Test
	public void optInPromptAsksOnceOnResume() throws Exception {
		PreferencesService preferences = _graph.get(PreferencesService.class);
		// The prompt shown during setup's resume, while no choice is stored.
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		// A pause and resume before answering shows no second prompt and stores nothing.
		_controller.pause().resume();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertNull(preferences.getBoolean(OPT_IN));
		((AlertDialog) prompt).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Lets the main looper handle the click before the stored choice is read.
		ShadowLooper.idleMainLooper();
		assertEquals(Boolean.FALSE, preferences.getBoolean(OPT_IN));
		// With a choice stored, resuming shows no new prompt, so the shown count stays 1.
		_controller.pause().resume();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void readingServiceReportsTheFolioALinkGoesTo() throws Exception {
		StubServer server = new StubServer(8393);
		server.start();
		try {
			// Loads the stub server's library so the linked folios exist, waiting for the update
			// before the server stops.
			_graph.get(LibraryModel.class).update();
			sentAfterOperation();
		}
		finally {
			server.stop();
		}
		out(START);
		goTo("folio-2015-02");
		assertEquals("folio-2015-02", single(sent(), "readingService").getJSONObject("update").getJSONObject("currentFolio").getString("id"));

		Folio february = _graph.get(LibraryModel.class).getFolios().get("folio-2015-02");
		try (HeldKey held = new HeldKey(_graph.get(LibraryModel.class))) {
			// Renaming the current folio sends two messages: the library map's update, then the
			// reading service's currentFolio.
			offMainThread(() -> rename(held.key(), february, "Febrero bis"));
			List<JSONObject> sent = sent();
			assertEquals(Arrays.asList("libraryService.folioMap['folio-2015-02']", "readingService.currentFolio"), paths(sent));
			assertEquals("Febrero bis", sent.get(1).getJSONObject("update").getString("magazineTitle"));
			goTo("folio-2015-01");
			assertEquals("folio-2015-01", single(sent(), "readingService").getJSONObject("update").getJSONObject("currentFolio").getString("id"));
			// folio-2015-02 is no longer current, so its rename reaches only the library service.
			rename(held.key(), february, "Febrero ter");
			single(sent(), "libraryService.folioMap['folio-2015-02']");
		}
	}

	/**
	 * Follows a goto:// link from the page, as its new-window script hands it on.
	 */
	private void goTo(String folioId) throws Exception {
		DpsWebViewJavascriptInterface page = (DpsWebViewJavascriptInterface) shadowOf(_webView).getJavascriptInterface("dpsWebView");
		// Off the main thread, so the link's effect waits on the looper until sent() runs it.
		offMainThread(() -> page.openInNewWindow("goto://" + folioId));
	}

	/**
	 * Runs the call off the main thread, as the page's scripts and the app's operations do, so
	 * that each message the app sends waits on the main looper.
	 */
	private static void offMainThread(Runnable call) throws InterruptedException {
		Thread thread = new Thread(call);
		thread.start();
		// join makes the call's own work finish first; only what it left on the main looper
		// remains for sent().
		thread.join();
	}

	private List<JSONObject> sentAfterOperation() throws Exception {
		// Polls the model's running operation every 100 ms for at most 100 rounds, about 10 s,
		// then reads whatever was sent, finished or not.
		for (int i = 0; i < 100 && _graph.get(LibraryModel.class).getCurrentStateChangingOperation() != null; i++) {
			Thread.sleep(100);
		}
		return sent();
	}

	private List<JSONObject> out(final String json) throws Exception {
		// Turns every single quote into a double quote to make valid JSON, including any quote
		// inside a value.
		offMainThread(() -> _mediator.out(json.replace('\'', '"')));
		return sent();
	}

	/**
	 * The messages the app sent to the page since the last call, running the main looper's tasks.
	 */
	private List<JSONObject> sent() throws JSONException {
		List<JSONObject> messages = new ArrayList<>();
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		while (true) {
			String url = shadowOf(_webView).getLastLoadedUrl();
			// Skips the URL already read and any load that is not a script, such as the page
			// itself.
			if (url != _lastUrl && url.startsWith("javascript:")) {
				// Parses the text between the first "(" and the last ",'": in
				// javascript:window.dpsBridge.input([...],'_initialize') that is the [...] array.
				JSONArray input = new JSONArray(url.substring(url.indexOf('(') + 1, url.lastIndexOf(",'")));
				for (int i = 0; i < input.length(); i++) {
					messages.add(input.getJSONObject(i));
				}
			}
			_lastUrl = url;
			// Returns once the looper has no due task; otherwise it runs one task and checks the
			// last load again.
			if (looper.isIdle()) {
				return messages;
			}
			looper.runOneTask();
		}
	}

	/**
	 * Asserts that there is exactly one message, with the given path, and returns it.
	 */
	private static JSONObject single(List<JSONObject> messages, String path) throws JSONException {
		assertEquals(1, messages.size());
		assertEquals(path, messages.get(0).getString("path"));
		return messages.get(0);
	}

	private static List<String> paths(List<JSONObject> messages) throws JSONException {
		List<String> paths = new ArrayList<>();
		for (JSONObject message : messages) {
			paths.add(message.getString("path"));
		}
		return paths;
	}

	private static String actions(String... actions) {
		// Wraps the action strings in one LibraryAPIActions event, in the single-quote form out()
		// converts.
		return "{'event':{'type':'LibraryAPIActions','actions':[" + TextUtils.join(",", actions) + "]}}";
	}

	private static String call(String destination, String data) {
		return "{'destination':'" + destination + "','action':'call','data':" + data + "}";
	}

	private static String canOpenUrl(String url, String callbackId) {
		return call("configurationService", "{'method':'canOpenURL','url':'" + url + "','callbackId':'" + callbackId + "'}");
	}

	private static String track(String method, String event) {
		// Every tracked event names product folio-1 in the single category, which the analytics
		// log lines show.
		return call("analyticsService", "{'method':'" + method + "','event':{'analyticsEvent':'" + event
				+ "','variables':{'productId':'folio-1','entitlementCategory':'single'}}}");
	}

	private static Folio folio(ModificationKey key, String id, String title) {
		FolioDescriptor descriptor = new FolioDescriptor();
		descriptor.id = id;
		descriptor.productId = "com.example." + id;
		descriptor.magazineTitle = title;
		descriptor.folioNumber = id;
		// Every folio made here is free and has the same date; its product id and number come from
		// its id.
		descriptor.date = new GregorianCalendar(2015, 2, 1).getTime();
		descriptor.isFree = true;
		return new FolioFactory().createFolio(key, descriptor);
	}

	private static void rename(ModificationKey key, Folio folio, String title) {
		FolioDescriptor descriptor = new FolioDescriptor();
		// A descriptor with only the title set; the tests check only the title in the updates this
		// sends.
		descriptor.magazineTitle = title;
		folio.updateWith(key, descriptor);
	}
}
