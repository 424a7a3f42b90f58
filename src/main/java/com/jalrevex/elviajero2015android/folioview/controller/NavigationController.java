/*
 * Follows links from folio content in three ways. navto URIs switch to an article of the current
 * folio, goto URIs switch to a folio of the library, and other URIs open either in the in-app
 * browser or in another app. The article or folio id is taken from the URI's host. When a target
 * cannot be found, the view model is left unchanged and only a WEBVIEW warning is logged.
 */
package com.jalrevex.elviajero2015android.folioview.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalrevex.elviajero2015android.InAppBrowserActivity;
import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;
import com.jalrevex.elviajero2015android.folioview.model.FolioViewModel;
import com.jalrevex.elviajero2015android.library.model.LibraryModel;
import com.jalrevex.elviajero2015android.model.Article;
import com.jalrevex.elviajero2015android.model.Folio;
import com.jalrevex.elviajero2015android.utils.ExternalIntentHandler;
import com.jalrevex.elviajero2015android.utils.UriUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Follows the links of folio content: navto://&lt;article id&gt; within the current folio,
 * goto://&lt;folio id&gt; to another folio of the library, other URIs to a browser.
 */
@Singleton
public class NavigationController {
	private final Context _context;
	private final ExternalIntentHandler _externalIntentHandler;
	private final FolioViewModel _folioViewModel;
	private final LibraryModel _libraryModel;

	@Inject
	public NavigationController(Context context, ExternalIntentHandler externalIntentHandler, FolioViewModel folioViewModel, LibraryModel libraryModel) {
		_context = context;
		_externalIntentHandler = externalIntentHandler;
		_folioViewModel = folioViewModel;
		_libraryModel = libraryModel;
	}

	public void handleNavToUri(Uri uri) {
		Folio folio = _folioViewModel.getCurrentFolio();
		if (folio != null) {
			for (Article article : folio.getArticles()) {
				if (article.getId().equals(uri.getHost())) {
					_folioViewModel.setCurrentArticle(article);
					return;
				}
			}
		}
		DpsLog.w(DpsLogCategory.WEBVIEW, "No article of the current folio for %s", uri);
	}

	public void handleGoToUri(Uri uri) {
		// The folio is looked up by the URI's host. A missing host or an unknown id leaves the
		// current folio unchanged.
		Folio folio = _libraryModel.getFolios().get(uri.getHost());
		if (folio != null) {
			_folioViewModel.setCurrentFolio(folio);
		} else {
			DpsLog.w(DpsLogCategory.WEBVIEW, "No folio in the library for %s", uri);
		}
	}

	/**
	 * Opens http and file URIs in InAppBrowserActivity when inAppBrowser is set; other URIs, or all
	 * when it is not set, go to another app.
	 */
	public void handleUri(Uri uri, boolean inAppBrowser) {
		// Both conditions must hold. A mailto URI with inAppBrowser set still goes to another app,
		// and an http URI without inAppBrowser does too.
		if (inAppBrowser && (UriUtils.isHttpUri(uri) || UriUtils.isFileUri(uri))) {
			Intent intent = new Intent(_context, InAppBrowserActivity.class);
			intent.setData(uri);
			// FLAG_ACTIVITY_NEW_TASK is needed because _context may not be an activity, and
			// Android refuses to start an activity from a non-activity context without it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_context.startActivity(intent);
		} else if (!_externalIntentHandler.handleUriWithAnalytics(uri, null, null)) {
			DpsLog.w(DpsLogCategory.WEBVIEW, "No activity for %s", uri);
		}
	}
}
