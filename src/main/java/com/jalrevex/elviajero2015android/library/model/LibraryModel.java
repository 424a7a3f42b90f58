/*
 * Singleton in-memory library of folios and subscriptions, loaded lazily from their DAOs on first
 * access and exposed as signaling maps plus one change signal. Writes to the maps need the current
 * ModificationKey, which registerOperation hands to the one registered state-changing operation
 * and operationComplete replaces, so only that running operation can modify the library. Listeners
 * on getChangedSignal hear about currentStateChangingOperation, isSignedIn (relayed from the
 * AuthenticationProvider) and isCurrentlySubscribed. Subscription state is kept by listening to
 * one active subscription and recomputing whenever its endDate or the subscription map changes.
 */
package com.jalrevex.elviajero2015android.library.model;

import com.jalrevex.elviajero2015android.auth.AuthenticationProvider;
import com.jalrevex.elviajero2015android.configuration.SettingsService;
import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;
import com.jalrevex.elviajero2015android.library.operation.LibraryUpdate;
import com.jalrevex.elviajero2015android.library.operation.Operation;
import com.jalrevex.elviajero2015android.library.operation.OperationFactory;
import com.jalrevex.elviajero2015android.library.operation.OperationOwner;
import com.jalrevex.elviajero2015android.library.operation.SignIn;
import com.jalrevex.elviajero2015android.library.operation.SignOut;
import com.jalrevex.elviajero2015android.library.operation.Subscribe;
import com.jalrevex.elviajero2015android.model.Folio;
import com.jalrevex.elviajero2015android.model.FolioFactory;
import com.jalrevex.elviajero2015android.model.PropertyChange;
import com.jalrevex.elviajero2015android.model.Subscription;
import com.jalrevex.elviajero2015android.persistence.PersistenceManager;
import com.jalrevex.elviajero2015android.purchasing.PurchasingService;
import com.jalrevex.elviajero2015android.signal.Signal;
import com.jalrevex.elviajero2015android.signal.SignalFactory;
import com.jalrevex.elviajero2015android.signal.collection.SignalingHashMap;
import com.jalrevex.elviajero2015android.signal.collection.SignalingMap;
import com.jalrevex.elviajero2015android.utils.AssetUtils;
import com.jalrevex.elviajero2015android.utils.ModificationKey;
import com.jalrevex.elviajero2015android.utils.concurrent.BackgroundExecutor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LibraryModel implements OperationOwner {

	/**
	 * Field-injected after the constructor returns, so these are still null inside the
	 * constructor.
	 */
	@Inject PersistenceManager _persistenceManager;
	@Inject OperationFactory _operationFactory;
	@Inject BackgroundExecutor _executor;
	@Inject SignalFactory _signalFactory;
	@Inject FolioFactory _folioFactory;
	@Inject AssetUtils _assetUtils;
	@Inject SettingsService _settingsService;

	/**
	 * Holds every registered operation by id, state-changing or not; operationComplete removes
	 * entries.
	 */
	protected final SignalingHashMap<String, Operation<?>> _currentOperations = new SignalingHashMap<String, Operation<?>>();
	/**
	 * At most one at a time; registerOperation throws if a second state-changing operation arrives
	 * while this is set.
	 */
	protected Operation<?> _currentStateChangingOperation = null;
	/**
	 * validateKey compares against this by identity, and it is replaced with a new instance
	 * whenever the state-changing operation completes, so a key kept by a finished operation no
	 * longer passes.
	 */
	protected ModificationKey _modificationKey = new ModificationKey();

	/**
	 * Each load flag also serves as the lock for its load, so concurrent first callers wait until
	 * loading ends; the flag is set before loading starts.
	 */
	private AtomicBoolean _haveLoadedFolios = new AtomicBoolean(false);
	protected AtomicBoolean _haveLoadedSubscriptions = new AtomicBoolean(false);
	private final SignalingHashMap<String, Folio> _folios = new SignalingHashMap<String, Folio>();
	private final SignalingHashMap<Subscription.SubscriptionHashKey, Subscription> _subscriptions = new SignalingHashMap<Subscription.SubscriptionHashKey, Subscription>();
	/**
	 * Changed only through setServerLastModifiedDate with a valid key; null until then.
	 */
	private String _serverLastModifiedDate = null;
	/**
	 * Carries PropertyChange lists for isSignedIn, currentStateChangingOperation and
	 * isCurrentlySubscribed.
	 */
	private final SignalFactory.SignalImpl<List<PropertyChange<LibraryModel>>> _changedSignal;

	/**
	 * The subscription whose change signal this model listens to; non-null means
	 * isCurrentlySubscribed returns true.
	 */
	private Subscription _activeSubscription = null;
	/**
	 * signOut adds this with addOnce to a cancelled update's removed signal, so sign-out starts
	 * once, after that update is removed.
	 */
	private final Signal.Handler<Operation<Void>> _chainedSignOutHandler = new Signal.Handler<Operation<Void>>() {
		@Override
		public void onDispatch(Operation<Void> operation) {
			_signOut();
		}
	};
	final AuthenticationProvider _authenticationProvider;
	
	private final Signal.Handler<List<PropertyChange<Subscription>>> _subscriptionChangedHandler = new Signal.Handler<List<PropertyChange<Subscription>>>() {
		@Override
		public void onDispatch(List<PropertyChange<Subscription>> propertyChangeList) {
			for (PropertyChange<Subscription> propertyChange : propertyChangeList) {
				// Only endDate matters, since the active subscription is chosen by having no end
				// date.
				if (propertyChange.getPropertyName().equals("endDate")) {
					refreshIsCurrentlySubscribed();
				}
			}
		}
	};

	private final Signal.Handler<Boolean> _authenticationChangedHandler = new Signal.Handler<Boolean>() {
		@Override
		public void onDispatch(Boolean isSignedIn) {
			// The old value is taken as the opposite of the new one: for isSignedIn true the
			// change reads false to true.
			List<PropertyChange<LibraryModel>> propertyChangeList = PropertyChange.createList(LibraryModel.this, "isSignedIn", !isSignedIn, isSignedIn);
			_changedSignal.dispatch(propertyChangeList);
		}
	};
	
	@Inject
	public LibraryModel(SignalFactory signalFactory, AuthenticationProvider authenticationProvider) {
		// _changedSignal is assigned before the handler is added, because the handler dispatches
		// through it.
		_changedSignal = signalFactory.createSignal();
		_authenticationProvider = authenticationProvider;		
		_authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);
	}

	public SignalingMap<String, Folio> getFolios() {
		try {
			return _getFolios();
		} catch (SQLException e) {
			DpsLog.e(DpsLogCategory.DATABASE, e, "There was a problem accessing the Database");
		}

		return _folios;
	}

	private SignalingHashMap<String, Folio> _getFolios() throws SQLException {
		synchronized (_haveLoadedFolios) {
			// getAndSet marks the load done before it runs, so a failed load is not retried and
			// later calls return whatever was loaded.
			if (!_haveLoadedFolios.getAndSet(true)) {
				// Lock order here is the load flag first, then the model.
				synchronized(LibraryModel.this) {
					try {
						for (Folio folio : Folio.getDao()) {
							// A folio is kept if it should persist or has an installed version
							// above -1; otherwise it is unpersisted and left out of the map.
							if (folio.shouldPersist() || folio.getInstalledVersion() > -1) {
								_folios.put(folio.getId(), folio);
							} else {
								folio.unpersist();
							}
						}
					} catch (SQLException e) {
						DpsLog.e(DpsLogCategory.DATABASE, e, "There was a problem accessing the Database");
					}
				}
			}
		}
		return _folios;
	}

	public SignalingMap<Subscription.SubscriptionHashKey, Subscription> getSubscriptions() {
		return _getSubscriptions();
	}

	private SignalingHashMap<Subscription.SubscriptionHashKey, Subscription> _getSubscriptions() {
		synchronized (_haveLoadedSubscriptions) {
			if (!_haveLoadedSubscriptions.getAndSet(true)) {
				try {
					synchronized(LibraryModel.this) {
						for (Subscription subscription : Subscription.getDao()) {
							_subscriptions.put(subscription.getHashKey(), subscription);
						}
						// Run during loading so the active subscription matches the loaded rows;
						// its nested _getSubscriptions call finds the flag already set and returns
						// at once.
						refreshIsCurrentlySubscribed();
					}
				} catch (SQLException e) {
					DpsLog.e(DpsLogCategory.DATABASE, e, "There was a problem accessing the Database");
				}
			}
		}
		return _subscriptions;
	}

	public Signal<List<PropertyChange<LibraryModel>>> getChangedSignal() {
		return _changedSignal;
	}

	/**
	 * Folios are gathered by id first, so a later duplicate id in the list wins, then applied in
	 * one putAll under the model lock.
	 */
	public void addFolios(ModificationKey modificationKey, List<Folio> folios) {
		if (!validateKey(modificationKey)) {
			throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
		}

		try {
			Map<String, Folio> newFolios = new HashMap<String, Folio>();
			for (Folio folio : folios) {
				newFolios.put(folio.getId(), folio);
			}
			SignalingHashMap<String, Folio> folioMap = _getFolios();
			synchronized(this) {
				folioMap.putAll(newFolios);
			}
		} catch (SQLException e) {
			DpsLog.e(DpsLogCategory.DATABASE, e, "There was a problem accessing the Database");
		}
	}

	public void removeFolios(ModificationKey modificationKey, List<Folio> folios) {
		boolean isValidated = validateKey(modificationKey);
		if (!isValidated) {
			// Without the model's key, every folio must accept the key.
			for (Folio folio : folios) {
				isValidated = folio.validateKey(modificationKey);
				if (!isValidated) break;
			}
		}

		// With a wrong model key and an empty list the loop never runs, so isValidated stays false
		// and this still throws.
		if (!isValidated) {
			throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
		}

		try {
			List<String> folioIDs = new ArrayList<String>();
			for (Folio folio : folios) {
				folioIDs.add(folio.getId());
			}

			SignalingHashMap<String, Folio> folioMap = _getFolios();
			synchronized(this) {
				folioMap.removeAll(folioIDs);
			}
		} catch (SQLException e) {
			DpsLog.e(DpsLogCategory.DATABASE, e, "There was a problem accessing the Database");
		}
	}

	public void addSubscriptions(ModificationKey modificationKey, List<Subscription> subscriptions) {
		if (!validateKey(modificationKey)) {
			throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
		}

		Map<Subscription.SubscriptionHashKey, Subscription> newSubscriptions = new HashMap<Subscription.SubscriptionHashKey, Subscription>();
		for (Subscription subscription : subscriptions) {
			newSubscriptions.put(subscription.getHashKey(), subscription);
		}
		SignalingHashMap<Subscription.SubscriptionHashKey, Subscription> subscriptionMap = _getSubscriptions();
		synchronized(this) {
			subscriptionMap.putAll(newSubscriptions);
			// Recomputed under the same lock so the active subscription matches the map right
			// after the change.
			refreshIsCurrentlySubscribed();
		}
	}

	public void removeSubscriptions(ModificationKey modificationKey, List<Subscription> subscriptions) {
		if (!validateKey(modificationKey)) {
			throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
		}

		List<Subscription.SubscriptionHashKey> subscriptionKeys = new ArrayList<Subscription.SubscriptionHashKey>();
		for (Subscription subscription : subscriptions) {
			subscriptionKeys.add(subscription.getHashKey());
		}

		SignalingHashMap<Subscription.SubscriptionHashKey, Subscription> subscriptionsMap = _getSubscriptions();
		synchronized(this) {
			subscriptionsMap.removeAll(subscriptionKeys);
			refreshIsCurrentlySubscribed();
		}
	}

	/**
	 * Returns null without starting anything while another state-changing operation is current,
	 * and also null if start reports a double start.
	 */
	public LibraryUpdate update() {
		if (getCurrentStateChangingOperation() == null) {
			LibraryUpdate update = _operationFactory.createUpdate(this);
			try {
				update.start(_executor);
				return update;
			} catch (Operation.DoubleStartException e) {
				DpsLog.w(DpsLogCategory.MODEL, e, "Unexpected double start");
			}
		}

		return null;
	}

	/**
	 * Same gate and the same null returns as update.
	 */
	public SignIn signIn(String user, String password) {
		if (getCurrentStateChangingOperation() == null) {
			SignIn signIn = _operationFactory.createSignIn(user, password, null);
			try {
				signIn.start(_executor);
				return signIn;
			} catch (Operation.DoubleStartException e) {
				DpsLog.w(DpsLogCategory.MODEL, e, "Unexpected double start");
			}
		}
		return null;
	}

	/**
	 * While an update is running, it is cancelled and sign-out starts later from
	 * _chainedSignOutHandler; this call then returns null, as it does when any other
	 * state-changing operation is running.
	 */
	public SignOut signOut() {
		Operation<?> currentOperation = getCurrentStateChangingOperation();
		if (currentOperation == null) {
			return _signOut();
		}
		else if (currentOperation instanceof LibraryUpdate) {
			LibraryUpdate update = (LibraryUpdate) currentOperation;
			update.getRemovedSignal().addOnce(_chainedSignOutHandler);
			update.cancel();
		}
		return null;
	}

	private SignOut _signOut() {
		// Checked again because this also runs from _chainedSignOutHandler, later than the check
		// in signOut.
		if (getCurrentStateChangingOperation() == null) {
			SignOut signOut = _operationFactory.createSignOut();
			try {
				signOut.start(_executor);
				return signOut;
			} catch (Operation.DoubleStartException e) {
				DpsLog.w(DpsLogCategory.MODEL, e, "Unexpected double start");
			}
		}

		return null;
	}
	
	/**
	 * Unlike update and signIn, the Subscribe is returned even when start throws a double start.
	 */
	public Subscribe subscribe(String productId, PurchasingService.PurchaseResponse purchaseResponse) {
		if (getCurrentStateChangingOperation() == null) {
			Subscribe subscribe = _operationFactory.createSubscribe(this, productId, purchaseResponse);
			try {
				subscribe.start(_executor);
			} catch (Operation.DoubleStartException e) {
				DpsLog.w(DpsLogCategory.MODEL, e, "Unexpected double start");
			}
			return subscribe;
		}
		return null;
	}

	/**
	 * Only the exact key object held now passes, so a key from before the last operationComplete
	 * fails.
	 */
	public synchronized boolean validateKey(ModificationKey key) {
		return key == _modificationKey;
	}

	// This should only return a state changing operation.
	public synchronized Operation<?> getCurrentStateChangingOperation() {
		return _currentStateChangingOperation;
	}

	@Override
	public synchronized void registerOperation(Operation<?> operation) {
		List<PropertyChange<LibraryModel>> changeList = null;
		// A non-state-changing operation is only recorded in _currentOperations and no change is
		// dispatched; a state-changing one takes the slot and receives the current key.
		if (operation.isStateChanging()) {
			if (_currentStateChangingOperation != null) {
				throw new IllegalArgumentException("Cannot add a StateChanging Operation when one already exists");
			}
			else {
				_currentStateChangingOperation = operation;
				_currentStateChangingOperation.provideKey(_modificationKey);
				Operation<?> oldValue = null;
				Operation<?> newValue = _currentStateChangingOperation;
				changeList = PropertyChange.createList(this, "currentStateChangingOperation", oldValue, newValue);
			}
		}

		// Reached only if the state check did not throw, so a rejected operation is never
		// recorded.
		_currentOperations.put(operation.getId(), operation);

		if (changeList != null) {
			// Dispatched after the map update, while the model lock is still held.
			_changedSignal.dispatch(changeList);
		}
	}

	@Override
	public synchronized void operationComplete(Operation<?> operation) {
		_currentOperations.remove(operation.getId());

		// Any operation leaves the map, but only the current state-changing one clears the slot
		// and rotates the key, which makes the key it was given stop validating.
		if (_currentStateChangingOperation == operation) {
			_currentStateChangingOperation = null;
			_modificationKey = new ModificationKey();
			Operation<?> oldValue = operation;
			Operation<?> newValue = null;
			List<PropertyChange<LibraryModel>> changeList = PropertyChange.createList(this, "currentStateChangingOperation", oldValue, newValue);
			_changedSignal.dispatch(changeList);
		}
	}

	public synchronized String getServerLastModifiedDate() {
		return _serverLastModifiedDate;
	}

	public void setServerLastModifiedDate(ModificationKey key, String value) {
		if (!validateKey(key)) {
			throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
		}

		synchronized(this) {
			_serverLastModifiedDate = value;
		}
	}

	public boolean isSignedIn() {
		return _authenticationProvider.isAuthenticated(); 
	}
	
	public boolean isCurrentlySubscribed() {
		// The flag is set when the first load starts, so this waits for that load to end.
		_getSubscriptions();
		return _activeSubscription != null;
	}

	private void refreshIsCurrentlySubscribed() {
		SignalingHashMap<Subscription.SubscriptionHashKey, Subscription> subscriptionMap = _getSubscriptions();

		boolean isSubscribedChanged = false;
		boolean newSubscribedState = false;

		synchronized (LibraryModel.this) {
			// The first subscription without an end date becomes the active one.
			for (Subscription subscription : subscriptionMap.values()) {
				if (subscription.getEndDate() == null) {
					newSubscribedState = true;
					if (_activeSubscription != subscription) {
						if (_activeSubscription != null) {
							// The handler moves with the active subscription, so only one
							// subscription is listened to at a time.
							_activeSubscription.getChangedSignal().remove(_subscriptionChangedHandler);
						}
						_activeSubscription = subscription;
						_activeSubscription.getChangedSignal().add(_subscriptionChangedHandler);
						isSubscribedChanged = true;
					}
					break;
				}
			}
			// Example: the only subscription gets an end date, so no entry matches; its handler is
			// removed, the field cleared and a true-to-false change dispatched.
			if (!newSubscribedState && _activeSubscription != null) {
				_activeSubscription.getChangedSignal().remove(_subscriptionChangedHandler);
				_activeSubscription = null;
				isSubscribedChanged = true;
			}
		}

		// Dispatched after the model lock is released.
		if (isSubscribedChanged) {
			_changedSignal.dispatch(PropertyChange.createList(this, "isCurrentlySubscribed", !newSubscribedState, newSubscribedState));
		}
	}

	/**
	 * Subscriptions are saved before folios; a SQLException stops the loops, leaving later items
	 * unsaved, and is only logged.
	 */
	public void persist() {
		try {
			for (Subscription subscription : _getSubscriptions().values()) {
				subscription.persist();
			}

			for (Folio folio : _getFolios().values()) {
				folio.persist();
			}
		} catch (SQLException e) {
			DpsLog.e(DpsLogCategory.DATABASE, e, "Error when trying to persist LibraryModel state to database");
		}
	}
}
