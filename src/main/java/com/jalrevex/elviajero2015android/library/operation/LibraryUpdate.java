/*
 * Runs a conditional GET of the library server's folio catalogue and merges the result into the
 * library model. The request carries the stored last-modified value, so a 304 answer ends the work
 * with nothing changed. Any other non-success status throws, and the exception becomes the
 * operation's throwable. Each catalogue entry updates the folio with the same id, or creates a new
 * folio when none exists. Folios left unmatched get a descriptor with shouldPersist false. New
 * folios, the catalogue's lastModified and a persist are applied last, all under the operation's
 * modification key.
 */
package com.jalrevex.elviajero2015android.library.operation;

import com.jalrevex.elviajero2015android.configuration.SettingsService;
import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;
import com.jalrevex.elviajero2015android.library.model.LibraryModel;
import com.jalrevex.elviajero2015android.model.Folio;
import com.jalrevex.elviajero2015android.model.FolioFactory;
import com.jalrevex.elviajero2015android.model.vo.FolioDescriptor;
import com.jalrevex.elviajero2015android.utils.HttpUtils;
import com.jalrevex.elviajero2015android.utils.UriUtils;
import com.google.common.base.Charsets;
import com.google.common.io.CharStreams;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * Fetches the catalogue from the library server and brings the library's folios up to it. Folios
 * the catalogue no longer lists are kept in the library, but no longer marked to persist.
 */
public class LibraryUpdate extends Operation<Void> {
	@Inject HttpUtils _httpUtils;
	@Inject SettingsService _settingsService;
	@Inject FolioFactory _folioFactory;

	private final LibraryModel _libraryModel;

	LibraryUpdate(LibraryModel libraryModel) {
		super(true);
		_libraryModel = libraryModel;
		// With the library model as owner, the model is told when this update starts and when it
		// completes.
		setOwner(libraryModel);
	}

	@Override
	protected void doWork() throws Throwable {
		List<Header> headers = new ArrayList<Header>();
		// This is null on the first fetch, so no If-Modified-Since header is sent and the server
		// has no date to compare against.
		String lastModified = _libraryModel.getServerLastModifiedDate();
		if (lastModified != null) {
			headers.add(new BasicHeader("If-Modified-Since", lastModified));
		}

		String url = UriUtils.combinePathParts(_settingsService.getString("Endpoints/Library"), "/folios");
		HttpURLConnection connection = _httpUtils.createConnection(url, new ArrayList<NameValuePair>(), null, headers, null, "GET", 0L);
		JSONObject catalogue;
		try {
			int status = connection.getResponseCode();
			if (status == HttpURLConnection.HTTP_NOT_MODIFIED) {
				DpsLog.d(DpsLogCategory.LIBRARY, "The library is up to date");
				return;
			}
			if (!HttpUtils.isHttpSuccessful(status)) {
				throw new IOException("The library server answered " + status);
			}
			catalogue = new JSONObject(CharStreams.toString(new InputStreamReader(connection.getInputStream(), Charsets.UTF_8)));
		} finally {
			// The connection is disconnected on every path, including the 304 return and the
			// thrown status error.
			connection.disconnect();
		}

		// This check comes after the network call, so a cancel during the download leaves the
		// model untouched.
		if (isCancelled()) {
			return;
		}

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		// The map is a copy, so removing matched ids leaves the model's own map alone. Whatever
		// remains after the loop is the set of folios the catalogue no longer lists.
		Map<String, Folio> folios = new HashMap<String, Folio>(_libraryModel.getFolios());
		List<Folio> newFolios = new ArrayList<Folio>();
		JSONArray entries = catalogue.getJSONArray("folios");
		for (int i = 0; i < entries.length(); i++) {
			JSONObject entry = entries.getJSONObject(i);
			FolioDescriptor descriptor = new FolioDescriptor();
			descriptor.id = entry.getString("id");
			descriptor.productId = optString(entry, "productId");
			descriptor.magazineTitle = optString(entry, "magazineTitle");
			descriptor.folioNumber = optString(entry, "folioNumber");
			String date = optString(entry, "date");
			// A date not in yyyy-MM-dd form throws a ParseException and fails the update before
			// new folios are added or anything is persisted. Folios earlier in the list have
			// already been updated by then.
			descriptor.date = date == null ? null : dateFormat.parse(date);
			descriptor.price = optString(entry, "price");
			// optBoolean gives false for a missing key.
			descriptor.isFree = entry.optBoolean("free");
			descriptor.isStage = entry.optBoolean("stage");
			descriptor.shouldPersist = true;

			// remove is used rather than get, so a matched folio is taken out of the leftover set.
			Folio folio = folios.remove(descriptor.id);
			if (folio == null) {
				newFolios.add(_folioFactory.createFolio(_key, descriptor));
			} else {
				folio.updateWith(_key, descriptor);
			}
		}

		for (Folio folio : folios.values()) {
			// The descriptor carries only the id and shouldPersist false.
			FolioDescriptor descriptor = new FolioDescriptor();
			descriptor.id = folio.getId();
			descriptor.shouldPersist = false;
			folio.updateWith(_key, descriptor);
		}

		// New folios are added after both loops, so the model receives all of them in one call.
		_libraryModel.addFolios(_key, newFolios);
		// A catalogue without lastModified passes null here.
		_libraryModel.setServerLastModifiedDate(_key, optString(catalogue, "lastModified"));
		_libraryModel.persist();
	}

	/**
	 * Null when the value is absent or null.
	 */
	private static String optString(JSONObject json, String name) {
		// isNull is true for both a missing key and a JSON null. Without that check, optString
		// would turn a JSON null into the text "null".
		return json.isNull(name) ? null : json.optString(name);
	}
}
