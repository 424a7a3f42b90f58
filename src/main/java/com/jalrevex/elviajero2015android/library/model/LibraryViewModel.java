/*
 * Keeps the sorted, filtered list of folios to display and announces when it changes. The
 * constructor subscribes to the library model's change signal and to operations being added. When
 * a library update or sign-out becomes the current state-changing operation, it waits for that
 * operation to finish and, on success, rebuilds the list on the background executor.
 * updateDisplayableFolios copies the model's folios, drops those that fail the visibility rules or
 * the text filter, sorts them, and dispatches the changed signal only if the result differs from
 * the previous list. The filter text is shared between threads through synchronized accessors.
 */
package com.jalrevex.elviajero2015android.library.model;

import com.jalrevex.elviajero2015android.MainApplication;
import com.jalrevex.elviajero2015android.configuration.SettingsService;
import com.jalrevex.elviajero2015android.library.operation.FolioArchive;
import com.jalrevex.elviajero2015android.library.operation.FolioDownload;
import com.jalrevex.elviajero2015android.library.operation.FolioDownloadProgress;
import com.jalrevex.elviajero2015android.library.operation.LibraryUpdate;
import com.jalrevex.elviajero2015android.library.operation.Operation;
import com.jalrevex.elviajero2015android.library.operation.OperationManager;
import com.jalrevex.elviajero2015android.library.operation.SignOut;
import com.jalrevex.elviajero2015android.model.Folio;
import com.jalrevex.elviajero2015android.model.PropertyChange;
import com.jalrevex.elviajero2015android.signal.Signal;
import com.jalrevex.elviajero2015android.signal.SignalFactory;
import com.jalrevex.elviajero2015android.utils.RenditionUtils;
import com.jalrevex.elviajero2015android.utils.concurrent.BackgroundExecutor;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LibraryViewModel {

  @Inject BackgroundExecutor _executor;
  @Inject LibraryModel _libraryModel;
  @Inject RenditionUtils _renditionUtils;
  @Inject SettingsService _settingsService;
  @Inject OperationManager _operationManager;

  /**
   * Null until the first update has run, so callers of getDisplayableFolios must handle null.
   */
  private List<Folio> _displayableFolios = null;
  /**
   * A null or empty value means no filtering. It is read by the background rebuild, so it is
   * accessed only through the synchronized getter and setter.
   */
  private String _filterConstraint = null;

  private final Signal.Handler<List<PropertyChange<LibraryModel>>> _changeHandler = new Signal.Handler<List<PropertyChange<LibraryModel>>>() {
    @Override
    public void onDispatch(List<PropertyChange<LibraryModel>> changes) {
      for (PropertyChange<LibraryModel> change : changes) {
        // Only the current-operation property matters here; other property changes in the same
        // batch are ignored.
        if (change.getPropertyName().equals("currentStateChangingOperation")) {

          Operation operation = _libraryModel.getCurrentStateChangingOperation();
          // addOnce makes the handler fire only when this operation finishes and then drops it, so
          // each later update or sign-out needs its own subscription.
          if (operation instanceof LibraryUpdate || operation instanceof SignOut) {
            // refresh the displayed folios once the update or sign out has finished
            operation.getWorkDoneSignal().addOnce(_updateDoneHandler);
          }
        }
      }
    }
  };

  private final Signal.Handler<Operation<Void>> _updateDoneHandler = new Signal.Handler<Operation<Void>>() {
    @Override
    public void onDispatch(Operation<Void> op) {
      Throwable throwable = op.getThrowable();
      // A failed update or sign-out leaves the displayed list unchanged.
      if (throwable == null) {
        updateDisplayableFoliosAsync();
      }
    }
  };

  private final Signal.Handler<Operation<FolioDownloadProgress>> _folioDownloadDoneHandler = new Signal.Handler<Operation<FolioDownloadProgress>>() {
    @Override
    public void onDispatch(Operation<FolioDownloadProgress> arg) {
    }
  };

  private final Signal.Handler<Operation<Void>> _folioArchiveDoneHandler = new Signal.Handler<Operation<Void>>() {
    @Override
    public void onDispatch(Operation<Void> arg) {
    }
  };

  private final Signal.Handler<List<Operation<?>>> _operationAddedHandler = new Signal.Handler<List<Operation<?>>>() {
    @Override
    public void onDispatch(List<Operation<?>> operations) {
      // Only the first operation in the dispatched list is examined, so the list must hold at
      // least one element.
      Operation<?> operation = operations.get(0);
      if (operation != null) {
        if (operation instanceof FolioDownload) {
          ((FolioDownload) operation).getRemovedSignal().add(_folioDownloadDoneHandler);
        }
        else if (operation instanceof FolioArchive) {
          ((FolioArchive) operation).getRemovedSignal().add(_folioArchiveDoneHandler);
        }
      }
    }
  };

  private final SignalFactory.SignalImpl<Void> _changedSignal;
  public SignalFactory.SignalImpl<Void> getChangedSignal() {
    return _changedSignal;
  }

  @Inject
  public LibraryViewModel(SignalFactory factory, LibraryModel libraryModel) {
    // Injection has to happen here, before _operationManager is used on the next line; otherwise
    // that field would still be null.
    MainApplication.getApplication().getApplicationGraph().inject(this);

    _operationManager.getCurrentOperations().getAddSignal().add(_operationAddedHandler);
    _changedSignal = factory.createSignal();
    // The subscription is made on the constructor parameter's signal, while the handlers read the
    // injected _libraryModel field.
    libraryModel.getChangedSignal().add(_changeHandler);
  }

  public void updateDisplayableFoliosAsync() {
    // The rebuild runs off the calling thread. Its result is seen through the changed signal, not
    // through a return value.
    _executor.execute(new Runnable() {
      @SuppressWarnings("synthetic-access")
      @Override
      public void run() {
        updateDisplayableFolios();
      }
    });
  }

  public void updateDisplayableFolios() {
    String filterConstraint = getFilterConstraint();
    List<Folio> folios = new ArrayList<Folio>(_libraryModel.getFolios().values());
    Iterator<Folio> iterator = folios.iterator();
    while (iterator.hasNext()) {
      Folio folio = iterator.next();
      // In content viewer mode a folio is kept only if it is free or viewable and also matches the
      // filter.
      if (_settingsService.isAdobeContentViewer()) {
        if (!(folio.isFree() || folio.isViewable()) || !folioMatchesConstraint(folio, filterConstraint)) {
          iterator.remove();
        }
      }
      else if (
          (!folio.isViewable() && folio.getCurrentStateChangingOperation() == null && !folio.isFree() && Strings.isNullOrEmpty(folio.getEntitlementType()) && Strings.isNullOrEmpty(folio.getPrice()))
              || !folioMatchesConstraint(folio, filterConstraint)) {
        // Outside that mode a folio is dropped if it fails the filter. It is also dropped if all
        // of these hold: it is not viewable, has no operation in progress, is not free, and has
        // neither an entitlement type nor a price. For example, a non-free, non-viewable folio
        // with a price set is kept.
        iterator.remove();
      }
    }
    Collections.sort(folios, _folioComparator);

    // List.equals compares element by element, so the same folios in the same order cause no
    // dispatch. On the first run the previous list is null, so the signal always fires.
    if (!folios.equals(_displayableFolios)) {
      _displayableFolios = folios;
      _changedSignal.dispatch(null);
    }
  }

  public List<Folio> getDisplayableFolios() {
    return _displayableFolios;
  }

  /**
   * Example: the constraint "jun" becomes "JUN" and matches the title "June Issue", because the
   * upper-cased title contains it. Null title, number or product id fields are skipped rather than
   * causing a failure.
   */
  private boolean folioMatchesConstraint(Folio folio, CharSequence filterConstraint) {
    boolean matchesConstraint = true;
    if (filterConstraint != null && filterConstraint.length() != 0) {
      String filter = filterConstraint.toString().toUpperCase();
      if (folio.getMagazineTitle() != null && folio.getMagazineTitle().toUpperCase().contains(filter)) {
        matchesConstraint = true;
      }
      else if (folio.getFolioNumber() != null && folio.getFolioNumber().toUpperCase().contains(filter)) {
        matchesConstraint = true;
      }
      else if (folio.getProductId() != null && folio.getProductId().toUpperCase().contains(filter)) {
        matchesConstraint = true;
      }
      else {
        matchesConstraint = false;
      }
    }

    return matchesConstraint;
  }

  public synchronized void setFilterConstraint(String filterConstraint) {
    _filterConstraint = filterConstraint;
  }

  public synchronized String getFilterConstraint() {
    return _filterConstraint;
  }

  /**
   * Orders folios by date with the newest first, then by title, then by folio number (both
   * case-insensitive), then stage folios before the rest. A missing date, title or number sorts
   * ahead of a present one.
   */
  public final Comparator<Folio> _folioComparator = new Comparator<Folio>() {

    @Override
    public int compare(Folio lhs, Folio rhs) {
      Date lhsDate = lhs.getDate();
      Date rhsDate = rhs.getDate();

      int result;
      if (lhsDate == null && rhsDate == null) {
        result = 0;
      }
      else if (lhsDate == null) {
        result = -1;
      }
      else if (rhsDate == null) {
        result = 1;
      }
      else {
        // Negating reverses the natural date order, so the later date gives a negative result and
        // comes first.
        result = -lhsDate.compareTo(rhsDate);
      }

      if (result == 0) {
        String lhsTitle = lhs.getMagazineTitle();
        String rhsTitle = rhs.getMagazineTitle();
        if (lhsTitle == null && rhsTitle == null) {
          result = 0;
        }
        else if (lhsTitle == null) {
          result = -1;
        }
        else if (rhsTitle == null) {
          result = 1;
        }
        else {
          result = lhsTitle.compareToIgnoreCase(rhsTitle);
        }

        if (result == 0) {
          String lhsFolioNumber = lhs.getFolioNumber();
          String rhsFolioNumber = rhs.getFolioNumber();
          if (lhsFolioNumber == null && rhsFolioNumber == null) {
            result = 0;
          }
          else if (lhsFolioNumber == null) {
            result = -1;
          }
          else if (rhsFolioNumber == null) {
            result = 1;
          }
          else {
            result = lhsFolioNumber.compareToIgnoreCase(rhsFolioNumber);
          }
        }

        if (result == 0) {
          Boolean lhsStage = lhs.isStage();
          Boolean rhsStage = rhs.isStage();

          // Boolean orders false before true. Comparing rhs to lhs reverses this, so a stage folio
          // comes before a non-stage one with the same date, title and number.
          result = rhsStage.compareTo(lhsStage);
        }
      }
      return result;
    }

  };

}
