package com.jalrevex.elviajero2015android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.jalrevex.elviajero2015android.jsapi.JsApiMediator;
import com.jalrevex.elviajero2015android.library.model.LibraryModel;
import com.jalrevex.elviajero2015android.stubs.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): boots MainApplication in Robolectric, the stand-in Android host,
 * launches LibraryActivity as the launcher does, against the stub server, lets the library update
 * finish and prints what the library screen holds. The normal test run skips it; run it by name:
 * mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServer server = new StubServer(8393);
		server.start();
		try {
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
			LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class, launch).setup().get();
			LibraryModel model = MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class);
			for (int i = 0; i < 200 && model.getCurrentStateChangingOperation() != null; i++) {
				Thread.sleep(50);
			}
			shadowOf(Looper.getMainLooper()).idle();

			Fragment fragment = activity.getFragmentManager().findFragmentByTag("libraryFragmentTag");
			System.out.println("Library fragment: " + fragment.getClass().getSimpleName());
			if (fragment instanceof HtmlLibraryFragment) {
				printHtmlLibrary((WebView) fragment.getView());
			} else {
				ListAdapter cells = ((GridView) fragment.getView()).getAdapter();
				System.out.println("Folios shown: " + cells.getCount());
				for (int i = 0; i < cells.getCount(); i++) {
					System.out.println("  " + cells.getItem(i));
				}
				System.out.println("Signed in: " + model.isSignedIn());
			}
		} finally {
			server.stop();
		}
	}

	/**
	 * Robolectric's WebView runs no JavaScript, so the page's bridge start is played here as the
	 * page's scripts send it, and the library page's data is read from what the app sends back.
	 */
	private static void printHtmlLibrary(WebView webView) throws Exception {
		System.out.println("Page: " + shadowOf(webView).getLastLoadedUrl());
		JsApiMediator mediator = (JsApiMediator) shadowOf(webView).getJavascriptInterface("dpsApiMediator");
		mediator.out("[{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"window.dpsBridge\"}},"
				+ "{\"event\":{\"type\":\"LibraryAPIReady\",\"version\":\"1.0\",\"id\":\"library\"}}]");
		shadowOf(Looper.getMainLooper()).idle();
		String sent = shadowOf(webView).getLastLoadedUrl();
		JSONArray services = new JSONArray(sent.substring(sent.indexOf('[') , sent.lastIndexOf(']') + 1));
		for (int i = 0; i < services.length(); i++) {
			JSONObject service = services.getJSONObject(i);
			JSONObject update = service.optJSONObject("update");
			if ("libraryService".equals(service.getString("path"))) {
				JSONArray folios = update.getJSONArray("folioMap");
				System.out.println("Folios shown: " + folios.length());
				for (int j = 0; j < folios.length(); j++) {
					JSONObject folio = folios.getJSONObject(j);
					System.out.println("  " + folio.optString("magazineTitle") + " - " + folio.optString("folioNumber")
							+ " (" + folio.optString("date") + ", " + (folio.optBoolean("isFree") ? "free" : folio.optString("price")) + ")");
				}
			} else if ("authenticationService".equals(service.getString("path"))) {
				System.out.println("Signed in: " + update.getBoolean("isUserAuthenticated"));
			}
		}
	}
}
