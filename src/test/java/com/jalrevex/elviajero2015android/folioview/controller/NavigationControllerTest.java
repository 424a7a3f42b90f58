package com.jalrevex.elviajero2015android.folioview.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebViewClient;

import com.j256.ormlite.dao.Dao;
import com.jalrevex.elviajero2015android.MainApplication;
import com.jalrevex.elviajero2015android.folioview.model.FolioViewModel;
import com.jalrevex.elviajero2015android.library.model.LibraryModel;
import com.jalrevex.elviajero2015android.library.operation.HeldKey;
import com.jalrevex.elviajero2015android.model.Article;
import com.jalrevex.elviajero2015android.model.Folio;
import com.jalrevex.elviajero2015android.model.FolioFactory;
import com.jalrevex.elviajero2015android.model.vo.FolioDescriptor;
import com.jalrevex.elviajero2015android.persistence.PersistenceManager;
import com.jalrevex.elviajero2015android.webview.DpsWebViewJavascriptInterface;
import com.jalrevex.elviajero2015android.webview.HtmlLibraryWebView;

import dagger.ObjectGraph;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NavigationControllerTest {
	private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();

	@Test
	public void linksAndNewWindowsMakeFoliosAndArticlesCurrent() throws Exception {
		FolioViewModel folioViewModel = _graph.get(FolioViewModel.class);
		libraryFolio("issue-1", "cover", "story");
		libraryFolio("issue-2", "back");
		// Robolectric's shadow exposes the client and the "dpsWebView" bridge this view registers.
		HtmlLibraryWebView view = new HtmlLibraryWebView(MainApplication.getApplication(), null);
		WebViewClient client = shadowOf(view).getWebViewClient();
		final DpsWebViewJavascriptInterface bridge = (DpsWebViewJavascriptInterface) shadowOf(view).getJavascriptInterface("dpsWebView");

		// Each link is consumed (true) and applied at once, since this runs on the main thread.
		assertTrue(client.shouldOverrideUrlLoading(view, "goto://issue-1"));
		assertEquals("issue-1", folioViewModel.getCurrentFolio().getId());
		assertTrue(client.shouldOverrideUrlLoading(view, "navto://story"));
		assertEquals("story", folioViewModel.getCurrentArticle().getId());

		// Calls the bridge from a worker thread, as page scripts do; join makes sure both calls
		// have returned before the checks.
		Thread script = new Thread(new Runnable() {
			@Override
			public void run() {
				bridge.openInNewWindow("goto://issue-2");
				bridge.openInNewWindow("navto://back");
			}
		});
		script.start();
		script.join();
		// Nothing has changed yet; only idling the main looper applies the two links, in order,
		// folio first and then the article within it.
		assertEquals("story", folioViewModel.getCurrentArticle().getId());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("issue-2", folioViewModel.getCurrentFolio().getId());
		assertEquals("back", folioViewModel.getCurrentArticle().getId());

		// Another folio has no current article yet, and an article or folio not found changes nothing.
		assertTrue(client.shouldOverrideUrlLoading(view, "goto://issue-1"));
		assertNull(folioViewModel.getCurrentArticle());
		// Clears earlier log lines so that only the two failed lookups below are counted.
		ShadowLog.clear();
		// "back" belongs to issue-2, not the current issue-1, so it is not found and the current
		// article stays null.
		assertTrue(client.shouldOverrideUrlLoading(view, "navto://back"));
		// issue-9 was never stored; the link is still consumed, and the current folio stays
		// issue-1.
		assertTrue(client.shouldOverrideUrlLoading(view, "goto://issue-9"));
		assertNull(folioViewModel.getCurrentArticle());
		assertEquals("issue-1", folioViewModel.getCurrentFolio().getId());
		// One WEBVIEW line for each failed lookup: two.
		assertEquals(2, ShadowLog.getLogsForTag("WEBVIEW").size());
	}

	/** A folio of the library, with its articles stored as the app stores them. */
	private void libraryFolio(String id, String... articleIds) throws Exception {
		LibraryModel libraryModel = _graph.get(LibraryModel.class);
		// createFolio and addFolios need the key from HeldKey; try-with-resources closes the
		// holder even when a step throws.
		try (HeldKey held = new HeldKey(libraryModel)) {
			FolioDescriptor descriptor = new FolioDescriptor();
			descriptor.id = id;
			Folio folio = new FolioFactory().createFolio(held.key(), descriptor);
			// The folio row is stored first, so the articles created next can refer to it.
			folio.persist();
			Dao<Article, String> articles = _graph.get(PersistenceManager.class).getDao(Article.class);
			for (String articleId : articleIds) {
				articles.create(new Article(articleId, folio, new File(articleId)));
			}
			// The library gets the folio as read back from its DAO, not the in-memory object built
			// above.
			libraryModel.addFolios(held.key(), Collections.singletonList(Folio.getDao().queryForId(id)));
		}
	}
}
