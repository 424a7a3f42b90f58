package com.jalrevex.elviajero2015android.folioview.model;

import com.jalrevex.elviajero2015android.foliomodel.Overlay;
import com.jalrevex.elviajero2015android.foliomodel.VideoOverlay;
import com.jalrevex.elviajero2015android.model.Article;
import com.jalrevex.elviajero2015android.model.Folio;
import com.jalrevex.elviajero2015android.signal.ChangeSignalMessage;
import com.jalrevex.elviajero2015android.signal.Signal;
import com.jalrevex.elviajero2015android.signal.SignalFactory;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * What the reader has open: the current folio and article.
 */
@Singleton
public class FolioViewModel {
	private final SignalFactory.SignalImpl<ChangeSignalMessage<Folio>> _currentFolioChangedSignal;
	private Folio _currentFolio;
	private Article _currentArticle;
	private final Map<Overlay, Object> _overlayViewModels = new HashMap<Overlay, Object>();

	@Inject
	public FolioViewModel(SignalFactory signalFactory) {
		_currentFolioChangedSignal = signalFactory.createSignal();
	}

	public synchronized Folio getCurrentFolio() {
		return _currentFolio;
	}

	/**
	 * Signals the change when the folio differs from the current one. The current article belongs
	 * to the current folio, so a new folio has none yet.
	 */
	public void setCurrentFolio(Folio folio) {
		Folio oldFolio;
		synchronized (this) {
			oldFolio = _currentFolio;
			if (oldFolio == folio) {
				return;
			}
			_currentFolio = folio;
			_currentArticle = null;
		}
		_currentFolioChangedSignal.dispatch(new ChangeSignalMessage<Folio>(oldFolio, folio));
	}

	public Signal<ChangeSignalMessage<Folio>> getCurrentFolioChangedSignal() {
		return _currentFolioChangedSignal;
	}

	public synchronized Article getCurrentArticle() {
		return _currentArticle;
	}

	public synchronized void setCurrentArticle(Article article) {
		_currentArticle = article;
	}

	/**
	 * The view model of the overlay, made on the first call and the same for every view of it
	 * after; null for an overlay type without one.
	 */
	public synchronized Object getOverlay(Overlay overlay, Article article) {
		Object viewModel = _overlayViewModels.get(overlay);
		if (viewModel == null && overlay instanceof VideoOverlay) {
			viewModel = new VideoOverlayViewModel((VideoOverlay) overlay);
			_overlayViewModels.put(overlay, viewModel);
		}
		return viewModel;
	}
}
