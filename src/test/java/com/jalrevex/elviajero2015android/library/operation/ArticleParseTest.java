/*
 * Runs ArticleParse on an Article whose root is a temporary folder holding an optional Folio.xml
 * manifest, and checks both what lands on the article and what is logged. article builds the
 * owning Folio through its declared String constructor by reflection. parse wires the operation by
 * hand: inject from the application graph, then postConstruct, then start on a BackgroundExecutor.
 * It then waits up to 10 seconds for the operation's removal before returning its throwable. Each
 * failure must leave exactly one LOGGING report and a FOLIO_PROCESSING entry.
 */
package com.jalrevex.elviajero2015android.library.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.jalrevex.elviajero2015android.MainApplication;
import com.jalrevex.elviajero2015android.foliomodel.parser.FolioReaderException;
import com.jalrevex.elviajero2015android.model.Article;
import com.jalrevex.elviajero2015android.model.Folio;
import com.jalrevex.elviajero2015android.signal.Signal;
import com.jalrevex.elviajero2015android.utils.concurrent.BackgroundExecutor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ArticleParseTest {
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	private Article article(String manifest) throws Exception {
		File root = _folder.newFolder("article-1");
		// A null manifest leaves the folder empty, which produces the missing-file case.
		if (manifest != null) {
			FileWriter writer = new FileWriter(new File(root, "Folio.xml"));
			writer.write(manifest);
			writer.close();
		}
		// setAccessible lets the test call this constructor even if it is not public.
		Constructor<Folio> folio = Folio.class.getDeclaredConstructor(String.class);
		folio.setAccessible(true);
		return new Article("article-1", folio.newInstance("folio-1"), root);
	}

	private static Throwable parse(Article article) throws Exception {
		ArticleParse parse = new ArticleParse(article, false);
		MainApplication.getApplication().getApplicationGraph().inject(parse);
		parse.postConstruct();
		final CountDownLatch removed = new CountDownLatch(1);
		// The handler is added before start, so a parse that finishes at once is not missed.
		parse.getRemovedSignal().add(new Signal.Handler<Operation<Void>>() {
			@Override
			public void onDispatch(Operation<Void> operation) {
				removed.countDown();
			}
		});
		parse.start(new BackgroundExecutor());
		assertTrue(removed.await(10, TimeUnit.SECONDS));
		return parse.getThrowable();
	}

	private static String report() {
		List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("LOGGING");
		// Exactly one report must exist; a second report for the same failure fails the test.
		assertEquals(1, reports.size());
		return reports.get(0).msg;
	}

	@Test
	public void readsTheManifestIntoTheArticle() throws Exception {
		Article article = article("<folio version=\"1\">\n <title>Ruta del sol</title>\n"
				+ " <overlays><overlay><title>Mapa</title></overlay></overlays>\n <description>Playas</description>\n</folio>");
		assertNull(parse(article));
		assertEquals("Ruta del sol", article.getTitle());
		assertEquals("Playas", article.getDescription());
		assertTrue(ShadowLog.getLogsForTag("LOGGING").isEmpty());
	}

	@Test
	public void missingManifestIsReportedAndFailsTheParse() throws Exception {
		Article article = article(null);
		assertTrue(parse(article) instanceof FileNotFoundException);
		// The report gives the error category, the reason, the article error code, then the folio
		// and article ids.
		assertEquals("VIEWER_ARTICLE_ERROR MISSING_DATA (CANNOT_LOAD_ARTICLE) issue folio-1 article article-1", report());
		String manifest = new File(article.getRoot(), "Folio.xml").getPath();
		assertEquals("Article manifest was not found " + manifest, ShadowLog.getLogsForTag("FOLIO_PROCESSING").get(0).msg);
	}

	@Test
	public void malformedManifestIsReportedAndFailsWithItsCode() throws Exception {
		// The unclosed title tag makes the XML malformed, so the reader fails with PARSE_ERROR and
		// the failure is logged at error level.
		Throwable throwable = parse(article("<folio><title>Ruta</folio>"));
		assertTrue(throwable instanceof FolioReaderException);
		assertTrue(throwable.getMessage().endsWith(" (Code PARSE_ERROR)"));
		assertEquals(Log.ERROR, ShadowLog.getLogsForTag("FOLIO_PROCESSING").get(0).type);
		assertEquals("VIEWER_ARTICLE_ERROR XML_PARSE (CANNOT_LOAD_ARTICLE) issue folio-1 article article-1", report());
	}
}
