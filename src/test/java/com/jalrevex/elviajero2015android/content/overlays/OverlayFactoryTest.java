/*
 * Tests OverlayFactory.contentForOverlay, which picks the view class for each overlay model and
 * orientation. It also builds the layers of image overlays from the assets for that orientation. A
 * hyperlink becomes a button that opens its link and is left out of analytics tracking. The tests
 * also check the views built for the audio notification. The factory comes from the application
 * graph, the same singleton across calls.
 */
package com.jalrevex.elviajero2015android.content.overlays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.jalrevex.elviajero2015android.MainApplication;
import com.jalrevex.elviajero2015android.content.overlays.web.WebOverlayView;
import com.jalrevex.elviajero2015android.foliomodel.*;
import com.jalrevex.elviajero2015android.model.Article;
import com.jalrevex.elviajero2015android.model.Orientation;
import com.jalrevex.elviajero2015android.utils.PreferencesService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OverlayFactoryTest {
	private final OverlayFactory _factory = MainApplication.getApplication().getApplicationGraph().get(OverlayFactory.class);
	private final Context _context = RuntimeEnvironment.getApplication();
	/**
	 * One article is shared by every call, so the factory's folio view model can reuse per-article
	 * overlay state.
	 */
	private final Article _article = new Article("article-1", null, new File("article-1"));

	/**
	 * Each argument may be null; a null thumbnail leaves that layer out, and a null main asset
	 * means no view.
	 */
	private static ImageOverlay image(Asset portrait, Asset portraitThumbnail, Asset landscape, Asset landscapeThumbnail) {
		ImageOverlay overlay = new ImageOverlay();
		overlay.portraitAsset = portrait;
		overlay.portraitPdfThumbnail = portraitThumbnail;
		overlay.landscapeAsset = landscape;
		overlay.landscapePdfThumbnail = landscapeThumbnail;
		overlay.contentDescriptionForAutomation = "image";
		return overlay;
	}

	/**
	 * Raster and PDF assets of equal size; only their type differs.
	 */
	private static Asset raster() {
		return new RasterAsset(Uri.parse("image.png"), new Dimension(10, 10));
	}

	private static Asset pdf() {
		return new PdfAsset(Uri.parse("image.pdf"), new Dimension(10, 10));
	}

	/**
	 * Portrait bounds are fixed at 300 by 100; landscape bounds come from the caller, and null
	 * gives no landscape view.
	 */
	private static HyperlinkOverlay hyperlink(Rect landscapeBounds) {
		HyperlinkOverlay overlay = new HyperlinkOverlay();
		overlay.id = "link";
		overlay.portraitBounds = new Rect(0, 0, 300, 100);
		overlay.landscapeBounds = landscapeBounds;
		overlay.uri = Uri.parse("http://localhost:8393/page.html");
		overlay.requestNavigationConfirmation = true;
		overlay.upStateAssetUri = Uri.parse("up.png");
		overlay.contentDescriptionForAutomation = "link";
		return overlay;
	}

	/**
	 * Builds one overlay's view in the given orientation, with the shared context and article.
	 */
	private IOverlayView content(Overlay overlay, Orientation orientation) {
		return _factory.contentForOverlay(_context, _article, overlay, null, orientation);
	}

	@Test
	public void buildsTheViewOfEveryOverlayTypeInBothOrientations() {
		Map<Overlay, Class<?>> expected = new LinkedHashMap<Overlay, Class<?>>();
		// With no thumbnails, the asset type alone decides the view: rasters give
		// ImageOverlayView, PDFs give CrossfadeOverlayView.
		expected.put(image(raster(), null, raster(), null), ImageOverlayView.class);
		expected.put(image(pdf(), null, pdf(), null), CrossfadeOverlayView.class);
		expected.put(new MultiStateOverlay(), MultiStateOverlayView.class);
		expected.put(new ButtonOverlay("button"), ButtonOverlayView.class);
		WebviewOverlay web = new WebviewOverlay();
		web.uri = Uri.parse("http://localhost:8393/web.html");
		expected.put(web, WebOverlayView.class);
		VideoOverlay video = new VideoOverlay();
		expected.put(video, VideoOverlayView.class);
		expected.put(new ScrollableFrameOverlay(), ScrollableFrameOverlayView.class);
		expected.put(new ImageSequenceOverlay(), ImageSequenceOverlayView.class);
		expected.put(new ImagePanOverlay(), ImagePanOverlayView.class);
		expected.put(new AudioOverlay(), AudioOverlayView.class);

		// Every mapping must hold in both orientations.
		for (Orientation orientation : Orientation.values()) {
			for (Map.Entry<Overlay, Class<?>> entry : expected.entrySet()) {
				assertSame(entry.getValue(), content(entry.getKey(), orientation).getClass());
			}
			// A hyperlink has no view class of its own; it is built as a button.
			assertSame(ButtonOverlayView.class, content(hyperlink(new Rect(0, 0, 600, 200)), orientation).getClass());
		}
		// Both videos' views were built from the one view model the folio view model keeps.
		assertSame(_factory._folioViewModel.getOverlay(video, _article), _factory._folioViewModel.getOverlay(video, _article));
		// A plain Overlay of no known type gets no view.
		assertNull(content(new Overlay(), Orientation.PORTRAIT));
	}

	@Test
	public void imageLayersFollowTheAssetsOfTheOrientation() {
		// Portrait has a raster and a thumbnail, giving a two-layer crossfade; landscape has no
		// thumbnail.
		ImageOverlay rasters = image(raster(), raster(), raster(), null);
		CrossfadeOverlayView withThumbnail = (CrossfadeOverlayView) content(rasters, Orientation.PORTRAIT);
		assertEquals(2, withThumbnail.getChildCount());
		assertEquals("image", withThumbnail.getContentDescription());
		// The landscape view, without a thumbnail, still carries the overlay's content
		// description.
		assertEquals("image", content(rasters, Orientation.LANDSCAPE).getView().getContentDescription());

		ImageOverlay pdfs = image(pdf(), raster(), pdf(), null);
		// A PDF with a thumbnail gives three layers in portrait.
		assertEquals(3, ((CrossfadeOverlayView) content(pdfs, Orientation.PORTRAIT)).getChildCount());
		CrossfadeOverlayView pdfWithoutThumbnail = (CrossfadeOverlayView) content(pdfs, Orientation.LANDSCAPE);
		// Without a thumbnail, the landscape PDF gives two layers, the second an ImageOverlayView.
		assertEquals(2, pdfWithoutThumbnail.getChildCount());
		assertTrue(pdfWithoutThumbnail.getChildAt(1) instanceof ImageOverlayView);

		// A missing landscape asset gives no view in landscape.
		assertNull(content(image(raster(), null, null, null), Orientation.LANDSCAPE));
	}

	@Test
	public void hyperlinkBecomesAnUntrackedButtonThatOpensTheLink() {
		HyperlinkOverlay hyperlink = hyperlink(new Rect(0, 0, 600, 200));
		for (Orientation orientation : Orientation.values()) {
			ButtonOverlayView view = (ButtonOverlayView) content(hyperlink, orientation);
			assertEquals("link", view.getContentDescription());
			ButtonOverlay button = view.getData();
			assertEquals("link", button.id);
			// The button keeps the hyperlink's landscape Rect itself, not a copy.
			assertSame(hyperlink.landscapeBounds, button.landscapeBounds);
			// The one binding is a click that opens the link, keeps the confirmation request and
			// opens outside the app.
			assertEquals(1, button.bindings.size());
			assertSame(OnEventOverlayBinding.Type.CLICK, button.bindings.get(0).type);
			OpenLinkAction action = button.bindings.get(0).action;
			assertSame(hyperlink.uri, action.uri);
			assertTrue(action.requestNavigationConfirmation && !action.openInApplication);
			// One up-state asset serves both orientations.
			assertSame(button.portraitNormalAsset, button.landscapeNormalAsset);
			assertSame(hyperlink.upStateAssetUri, button.portraitNormalAsset.uri);
			// The asset is sized from the bounds of the orientation being built: 300 by 100 in
			// portrait, 600 by 200 in landscape.
			assertEquals(orientation == Orientation.PORTRAIT ? 300 : 600, button.landscapeNormalAsset.dimension.width);
			assertEquals(orientation == Orientation.PORTRAIT ? 100 : 200, button.portraitNormalAsset.dimension.height);
			// A hyperlink has no pressed-state asset.
			assertNull(button.portraitDownAsset);
		}
		// Null landscape bounds give no view in landscape.
		assertNull(content(hyperlink(null), Orientation.LANDSCAPE));

		// Stores true under this preference resource before the trackers run.
		MainApplication.getApplication().getApplicationGraph().get(PreferencesService.class).setBoolean(2131296256, true);
		((ButtonOverlayView) content(hyperlink, Orientation.PORTRAIT)).getTracker().trackStart(false);
		// A hyperlink's button logs nothing to the ANALYTICS tag.
		assertTrue(ShadowLog.getLogsForTag("ANALYTICS").isEmpty());
		((ButtonOverlayView) content(new ButtonOverlay("button"), Orientation.PORTRAIT)).getTracker().trackStart(false);
		// A real button logs one entry, so the preference allowed tracking and the hyperlink's
		// silence comes from the conversion.
		assertEquals(1, ShadowLog.getLogsForTag("ANALYTICS").size());
	}

	@Test
	public void buildsTheAudioNotification() {
		RemoteViews views = _factory.getViewForAudioNotification();
		// The notification's remote views must inflate into a layout.
		assertNotNull(views.apply(_context, new FrameLayout(_context)));
		// A notification built with these views as content keeps the same RemoteViews instance.
		assertSame(views, _factory.getBuilderForAudioNotification(_context).setSmallIcon(android.R.drawable.ic_media_play)
				.setContent(views).getNotification().contentView);
	}
}
