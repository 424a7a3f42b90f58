/*
 * Turns folio overlay model objects into the view objects that display them, choosing the view
 * class by the overlay's runtime type and passing along the shared services that class needs.
 * contentForOverlay is the single entry point. Image, hyperlink, button and multi-state overlays
 * go through private helpers, and hyperlinks are rewritten as buttons before reaching the button
 * helper. Multi-state views receive this factory itself, alongside createStateView, which builds
 * StateViews with the same services. One instance is shared as a singleton, and its services are
 * null until the injection adapter fills the fields after construction.
 */
package com.jalrevex.elviajero2015android.content.overlays;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.jalrevex.elviajero2015android.MainApplication;
import com.jalrevex.elviajero2015android.analytics.overlays.OverlayTracker;
import com.jalrevex.elviajero2015android.content.LoadPriority;
import com.jalrevex.elviajero2015android.content.MediaPlaybackManager;
import com.jalrevex.elviajero2015android.content.RendererFactory;
import com.jalrevex.elviajero2015android.content.overlays.binding.OverlayBindingActionService;
import com.jalrevex.elviajero2015android.content.overlays.web.WebOverlayView;
import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;
import com.jalrevex.elviajero2015android.foliomodel.Asset;
import com.jalrevex.elviajero2015android.foliomodel.AudioOverlay;
import com.jalrevex.elviajero2015android.foliomodel.ButtonOverlay;
import com.jalrevex.elviajero2015android.foliomodel.Dimension;
import com.jalrevex.elviajero2015android.foliomodel.HyperlinkOverlay;
import com.jalrevex.elviajero2015android.foliomodel.ImageOverlay;
import com.jalrevex.elviajero2015android.foliomodel.ImagePanOverlay;
import com.jalrevex.elviajero2015android.foliomodel.ImageSequenceOverlay;
import com.jalrevex.elviajero2015android.foliomodel.MultiStateOverlay;
import com.jalrevex.elviajero2015android.foliomodel.OnEventOverlayBinding;
import com.jalrevex.elviajero2015android.foliomodel.OpenLinkAction;
import com.jalrevex.elviajero2015android.foliomodel.Overlay;
import com.jalrevex.elviajero2015android.foliomodel.PdfAsset;
import com.jalrevex.elviajero2015android.foliomodel.RasterAsset;
import com.jalrevex.elviajero2015android.foliomodel.ScrollableFrameOverlay;
import com.jalrevex.elviajero2015android.foliomodel.VideoOverlay;
import com.jalrevex.elviajero2015android.foliomodel.WebviewOverlay;
import com.jalrevex.elviajero2015android.folioview.controller.FolioViewUtils;
import com.jalrevex.elviajero2015android.folioview.model.FolioViewModel;
import com.jalrevex.elviajero2015android.folioview.model.VideoOverlayViewModel;
import com.jalrevex.elviajero2015android.image.BitmapFactory;
import com.jalrevex.elviajero2015android.model.Article;
import com.jalrevex.elviajero2015android.model.Orientation;
import com.jalrevex.elviajero2015android.pdf.PdfManager;
import com.jalrevex.elviajero2015android.signal.SignalFactory;
import com.jalrevex.elviajero2015android.utils.ActivityLifecycleService;
import com.jalrevex.elviajero2015android.utils.BitmapUtils;
import com.jalrevex.elviajero2015android.utils.MediaUtils;
import com.jalrevex.elviajero2015android.utils.concurrent.BackgroundExecutor;
import com.jalrevex.elviajero2015android.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
@SuppressWarnings("unused")
public class OverlayFactory {

	/**
	 * Filled in by the generated injection adapter, not by the constructor. Each service is handed
	 * on unchanged to the views built below.
	 */
	@SuppressWarnings("unused")
	@Inject
	RendererFactory _rendererFactory;

	@SuppressWarnings("unused")
	@Inject
	FolioViewUtils _folioViewUtils;

	@SuppressWarnings("unused")
	@Inject
	BitmapFactory _bitmapFactory;

	@SuppressWarnings("unused")
	@Inject
	PdfManager _pdfManager;

	@SuppressWarnings("unused")
	@Inject
	FolioViewModel _folioViewModel;

	@SuppressWarnings("unused")
	@Inject
	ThreadUtils _threadUtils;

	@SuppressWarnings("unused")
	@Inject
	SignalFactory _signalFactory;

	@SuppressWarnings("unused")
	@Inject
	ActivityLifecycleService _activityLifecycleService;

	@SuppressWarnings("unused")
	@Inject
	OverlayBindingActionService _bindingService;

	@SuppressWarnings("unused")
	@Inject
	BitmapUtils _bitmapUtils;

	@SuppressWarnings("unused")
	@Inject
	BackgroundExecutor _executor;

	@SuppressWarnings("unused")
	@Inject
	MediaPlaybackManager _mediaManager;
	
	@SuppressWarnings("unused")
	@Inject
	MediaUtils _mediaUtils;

	/**
	 * Tests the overlay's type in a fixed order and returns the view for the first match. A null
	 * overlay, or one of none of the listed types, yields null, so callers must handle a null
	 * result. dataStore reaches only hyperlink, multi-state, button and web views, and web views
	 * are not given displayOrientation.
	 */
	public IOverlayView contentForOverlay(Context context, Article article, Overlay overlay, IOverlayDataStore dataStore, Orientation displayOrientation) {
		IOverlayView content = null;

		if (overlay instanceof ImageOverlay) {
			content = contentForImageOverlay(context, article, (ImageOverlay)overlay, displayOrientation);
		} else if (overlay instanceof HyperlinkOverlay) {
			content = contentForHyperlinkOverlay(context, article, (HyperlinkOverlay)overlay, dataStore, displayOrientation);
		} else if (overlay instanceof MultiStateOverlay) {
			content = contentForContainerOverlay(context, article, (MultiStateOverlay)overlay, dataStore, displayOrientation);
		} else if (overlay instanceof ButtonOverlay) {
		    content = contentForButtonOverlay(context, article, (ButtonOverlay)overlay, dataStore, displayOrientation);
        } else if (overlay instanceof WebviewOverlay) {
			content = new WebOverlayView(context, article, (WebviewOverlay) overlay, dataStore, _activityLifecycleService, _signalFactory);
		} else if (overlay instanceof VideoOverlay) {
			// Video views are built from the view model that FolioViewModel holds for this overlay
			// and article, not from the raw overlay. The cast assumes that lookup returns a
			// VideoOverlayViewModel.
			VideoOverlayViewModel vm = (VideoOverlayViewModel)_folioViewModel.getOverlay(overlay, article);
			content = new VideoOverlayView(context, article, vm, displayOrientation, _bindingService, _activityLifecycleService, _signalFactory);
		} else if (overlay instanceof ScrollableFrameOverlay) {
        	content = new ScrollableFrameOverlayView(context, article, (ScrollableFrameOverlay)overlay, displayOrientation, _signalFactory);
		} else if (overlay instanceof ImageSequenceOverlay) {
			content = new ImageSequenceOverlayView(article, (ImageSequenceOverlay)overlay, context, displayOrientation, _bitmapUtils, _activityLifecycleService);
		} else if (overlay instanceof ImagePanOverlay) {
			content = new ImagePanOverlayView(context, article, (ImagePanOverlay)overlay, displayOrientation, _signalFactory);
		} else if (overlay instanceof AudioOverlay) {
			content = new AudioOverlayView(context, article, (AudioOverlay)overlay, displayOrientation,
					_bindingService, _executor, _activityLifecycleService, _threadUtils, _mediaUtils, _mediaManager, _bitmapFactory, _bitmapUtils, _signalFactory); 
		}

		return content;
	}

	/**
	 * Builds up to three layered views for one orientation: an optional thumbnail, the primary
	 * image and, for PDF assets only, a viewport image. Returns null, after logging a warning,
	 * when the overlay has no asset for the requested orientation.
	 */
	private IOverlayView contentForImageOverlay(Context context, Article article, ImageOverlay overlay, Orientation displayOrientation) {
		IOverlayView content = null;

		Asset asset = displayOrientation == Orientation.PORTRAIT ? overlay.portraitAsset : overlay.landscapeAsset;
		Asset thumbnailAsset = displayOrientation == Orientation.PORTRAIT ? overlay.portraitPdfThumbnail : overlay.landscapePdfThumbnail;

		if (asset == null) {
			DpsLog.w(DpsLogCategory.OVERLAYS, "OverlayFactory.contentForImageOverlay asset is NULL for %s", displayOrientation);
		} else {
			// Any asset that is not a PdfAsset counts as a single rectangle and needs no viewport
			// layer. PDF assets get a second, viewport render.
			boolean isSingleRectangle = !(asset instanceof PdfAsset);

			ImageOverlayView pdfThumbnail = null;
			if (thumbnailAsset != null) {
				// For a non-PDF asset the thumbnail view still shows thumbnailAsset but draws
				// through a renderer made for the main asset. For a PDF asset the renderer is made
				// for the thumbnail itself. The thumbnail loads with the background content type.
				pdfThumbnail = new ImageOverlayView(context, article, overlay, thumbnailAsset, displayOrientation,
						isSingleRectangle ? _rendererFactory.rendererForAsset(article, asset) : _rendererFactory.rendererForAsset(article, thumbnailAsset),
						LoadPriority.ContentType.OVERLAY_BACKGROUND, _signalFactory, isSingleRectangle);
			}

			ImageOverlayView primary;

			if (isSingleRectangle) {
				primary = new ImageOverlayView(context, article, overlay, asset, displayOrientation, _rendererFactory.rendererForAsset(article, asset), LoadPriority.ContentType.OVERLAY, _signalFactory, isSingleRectangle);
			} else {
				// The primary and viewport PDF renderers differ only in the last flag passed to
				// rendererForPdfAsset.
				primary = new ImageOverlayView(context, article, overlay, asset, displayOrientation, _rendererFactory.rendererForPdfAsset(article, (PdfAsset)asset, true, false), LoadPriority.ContentType.OVERLAY, _signalFactory, isSingleRectangle);
			}

			ImageOverlayView viewportImage = null;

			if (!isSingleRectangle) {
				viewportImage = new ImageOverlayView(context, article, overlay, asset, displayOrientation, _rendererFactory.rendererForPdfAsset(article, (PdfAsset)asset, true, true), LoadPriority.ContentType.OVERLAY_VIEWPORT, _signalFactory, isSingleRectangle);
			}

			// A plain raster image with no thumbnail is returned as the primary view alone. A PDF
			// asset always has a viewport image, so it always ends up in a CrossfadeOverlayView,
			// as does any asset with a thumbnail. Null layers are passed to the crossfade view as
			// they are.
			if (pdfThumbnail == null && viewportImage == null) {
				content = primary;
			} else {
				content = new CrossfadeOverlayView(context, LoadPriority.ContentType.OVERLAY, pdfThumbnail, primary, viewportImage, _signalFactory, article, overlay, -1);
			}

			// The automation description goes on whichever view is returned. For layered content
			// it lands on the crossfade view, not on its layers.
			if (overlay.contentDescriptionForAutomation != null){
				content.getView().setContentDescription(overlay.contentDescriptionForAutomation);
			}
		}

		return content;
	}
	
	/**
	 * Re-expresses a hyperlink as a ButtonOverlay with the same id, bounds and description, plus
	 * one click binding that opens the link, then builds it through the button path. Returns null
	 * when the overlay has no bounds for the requested orientation.
	 */
	private ButtonOverlayView contentForHyperlinkOverlay(Context context, Article article, HyperlinkOverlay overlay, IOverlayDataStore dataStore, Orientation displayOrientation) {
		ButtonOverlayView result = null;
		Rect bounds = displayOrientation == Orientation.PORTRAIT ? overlay.portraitBounds : overlay.landscapeBounds;
		if (bounds != null) {
			ButtonOverlay buttonOverlay = new ButtonOverlay(overlay.id);
			buttonOverlay.portraitBounds = overlay.portraitBounds;
			buttonOverlay.landscapeBounds = overlay.landscapeBounds;
			buttonOverlay.contentDescriptionForAutomation = overlay.contentDescriptionForAutomation;

			OnEventOverlayBinding binding = new OnEventOverlayBinding(OnEventOverlayBinding.Type.CLICK);
			binding.action = new OpenLinkAction(overlay.uri, overlay.requestNavigationConfirmation, overlay.openInApplication);
			buttonOverlay.bindings.add(binding);
			
			if (overlay.upStateAssetUri != null) {
				// Both orientations get the same raster asset, sized from the current
				// orientation's bounds. For example, portrait bounds of 300 by 120 on a portrait
				// display give a 300 x 120 Dimension that is also used for landscape.
				buttonOverlay.portraitNormalAsset = buttonOverlay.landscapeNormalAsset = new RasterAsset(overlay.upStateAssetUri, new Dimension(bounds.width(), bounds.height()));
			}

			if (overlay.downStateAssetUri != null) {
				buttonOverlay.portraitDownAsset = buttonOverlay.landscapeDownAsset = new RasterAsset(overlay.downStateAssetUri, new Dimension(bounds.width(), bounds.height()));
			}
			
			result = contentForButtonOverlay(context, article, buttonOverlay, dataStore, displayOrientation);
			// Switched off only after the view exists, since the tracker belongs to the finished
			// ButtonOverlayView, not to the synthesized ButtonOverlay.
			result.getTracker().setOwnTrackingEnabled(false);
		}
		return result;
	}
	
	private ButtonOverlayView contentForButtonOverlay(Context context, Article article, ButtonOverlay overlay, IOverlayDataStore dataStore, Orientation displayOrientation) {
		return new ButtonOverlayView(article, overlay, dataStore, context, displayOrientation, _bindingService, _rendererFactory, _signalFactory, _threadUtils, _bitmapUtils);
	}
	
	private MultiStateOverlayView contentForContainerOverlay(Context context, Article article, MultiStateOverlay overlay, IOverlayDataStore dataStore, Orientation displayOrientation) {
		// Passes this factory in, so the multi-state view has access to createStateView and the
		// other package-level builders. Each view gets a fresh PlaySlideshowTaskFactory.
		return new MultiStateOverlayView(article, overlay, dataStore, context, displayOrientation, this, 
				_activityLifecycleService, new MultiStateOverlayView.PlaySlideshowTaskFactory(), _signalFactory, _threadUtils, _bindingService);
	}
	
	/**
	 * Returns a new builder on every call; nothing is cached or shared between notifications.
	 */
	NotificationCompat.Builder getBuilderForAudioNotification(Context context) {
		return new NotificationCompat.Builder(context);
	}
	
	/**
	 * Built against the application's package name from MainApplication, so it does not depend on
	 * any caller's Context.
	 */
	RemoteViews getViewForAudioNotification() {
        // layout resource for the audio notification
        return new RemoteViews(MainApplication.getAppContext().getPackageName(), 2130903054);
	}
	
	/**
	 * Builds one StateView for a single state of a multi-state overlay. It reuses the caller's
	 * tracker and hands this factory on as well.
	 */
	StateView createStateView(Context context, Article article,	MultiStateOverlay.State state, IOverlayDataStore dataStore, 
			Orientation displayOrientation, OverlayTracker tracker) {
		return new StateView(context, article, state, dataStore, displayOrientation, this, _folioViewUtils, _threadUtils, tracker, _signalFactory);
	}

}
