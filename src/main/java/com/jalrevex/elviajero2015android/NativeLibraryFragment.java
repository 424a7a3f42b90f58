/*
 * Shows the library as a grid of plain text cells when no HTML library is used. The view model's
 * changed signal and each shown folio's changed signal all lead to one runnable, which rebuilds
 * the whole list on the UI thread. watch keeps the handler on exactly the folios now shown, and
 * onDestroyView detaches everything.
 */
package com.jalrevex.elviajero2015android;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.jalrevex.elviajero2015android.library.CoverGridView;
import com.jalrevex.elviajero2015android.library.model.LibraryViewModel;
import com.jalrevex.elviajero2015android.model.Folio;
import com.jalrevex.elviajero2015android.model.PropertyChange;
import com.jalrevex.elviajero2015android.signal.Signal;
import com.jalrevex.elviajero2015android.utils.concurrent.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Library fragment used when no HTML library is available: the view model's displayable folios in
 * a grid, one text cell (title and number) a folio, redrawn when the list or a shown folio changes.
 */
public class NativeLibraryFragment extends Fragment {
	/**
	 * Filled by the inject call in the constructor, so both are ready before onCreateView runs.
	 */
	@Inject LibraryViewModel _libraryViewModel;
	@Inject ThreadUtils _threadUtils;

	/**
	 * Created in onCreateView; showFolios needs it, which is why the handlers are only attached
	 * after it exists.
	 */
	private ArrayAdapter<String> _adapter;
	/**
	 * Starts empty so the first call to watch has nothing to detach.
	 */
	private List<Folio> _shownFolios = Collections.emptyList();

	/**
	 * One shared runnable, so every kind of change causes the same full redraw.
	 */
	private final Runnable _showFolios = new Runnable() {
		@Override
		public void run() {
			showFolios();
		}
	};

	/**
	 * Signals may dispatch off the UI thread, so the redraw is handed to
	 * _threadUtils.runOnUiThread, not run here.
	 */
	private final Signal.Handler<Void> _changedHandler = new Signal.Handler<Void>() {
		@Override
		public void onDispatch(Void value) {
			_threadUtils.runOnUiThread(_showFolios);
		}
	};

	/**
	 * Which property changed is ignored; any change to a shown folio redraws the whole grid.
	 */
	private final Signal.Handler<List<PropertyChange<Folio>>> _folioChangedHandler = new Signal.Handler<List<PropertyChange<Folio>>>() {
		@Override
		public void onDispatch(List<PropertyChange<Folio>> changes) {
			_threadUtils.runOnUiThread(_showFolios);
		}
	};

	public NativeLibraryFragment() {
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(2130903047, container, false);
		_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
		((CoverGridView) view.findViewById(2131099668)).setAdapter(_adapter);
		// The handler is attached before the async update starts, so an update that finishes early
		// still triggers a redraw.
		_libraryViewModel.getChangedSignal().add(_changedHandler);
		// Draws whatever the view model holds right now; a null list leaves the grid empty.
		showFolios();
		_libraryViewModel.updateDisplayableFoliosAsync();
		return view;
	}

	@Override
	public void onDestroyView() {
		// Detaching here and in watch keeps signals from redrawing a view that is gone.
		_libraryViewModel.getChangedSignal().remove(_changedHandler);
		watch(Collections.<Folio>emptyList());
		super.onDestroyView();
	}

	private void showFolios() {
		// May be null, for example before the first update has finished.
		List<Folio> folios = _libraryViewModel.getDisplayableFolios();
		// Clearing first means a null list leaves no stale cells behind.
		_adapter.clear();
		if (folios != null) {
			watch(folios);
			for (Folio folio : folios) {
				// A folio titled "Spring" with number "3" shows as the cell "Spring 3".
				_adapter.add(folio.getMagazineTitle() + " " + folio.getFolioNumber());
			}
		}
	}

	/**
	 * Moves the folio changed handler from the folios shown so far to the given ones.
	 */
	private void watch(List<Folio> folios) {
		// Detaches first, so a folio that stays in the list gets its handler added back once and
		// not twice.
		for (Folio folio : _shownFolios) {
			folio.getChangedSignal().remove(_folioChangedHandler);
		}
		_shownFolios = folios;
		for (Folio folio : folios) {
			folio.getChangedSignal().add(_folioChangedHandler);
		}
	}
}
