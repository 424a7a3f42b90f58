/*
 * Models one issue as an OrmLite row, with its articles as a foreign collection. updateWith
 * compares every descriptor field with the stored one under the folio's lock and collects one
 * PropertyChange per changed field. It then dispatches the whole list on the changed signal after
 * the lock is released. The installed version and the current state-changing operation answer the
 * installed, viewable and downloading queries.
 */
package com.jalrevex.elviajero2015android.model;

import com.jalrevex.elviajero2015android.MainApplication;
import com.jalrevex.elviajero2015android.library.model.LibraryModel;
import com.jalrevex.elviajero2015android.library.operation.BaseFolioDownload;
import com.jalrevex.elviajero2015android.model.vo.FolioDescriptor;
import com.jalrevex.elviajero2015android.persistence.PersistenceManager;
import com.jalrevex.elviajero2015android.signal.Signal;
import com.jalrevex.elviajero2015android.signal.SignalFactory;
import com.jalrevex.elviajero2015android.utils.ModificationKey;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * One issue of the publication. It is changed with the library model's key, or with the key of
 * the folio's own state-changing operation.
 */
@DatabaseTable
public class Folio extends KeyedOperationOwner {
	@DatabaseField(id = true)
	String _id;
	@DatabaseField
	String _productId;
	@DatabaseField
	String _magazineTitle;
	@DatabaseField
	String _folioNumber;
	@DatabaseField
	Date _date;
	@DatabaseField
	String _price;
	@DatabaseField
	boolean _isFree;
	@DatabaseField
	boolean _isStage;
	@DatabaseField
	String _entitlementType;
	@DatabaseField
	String _subscriberId;
	@DatabaseField
	String _subscriberType;
	@DatabaseField
	boolean _shouldPersist;
	/**
	 * -1 while no version of the folio is installed.
	 */
	@DatabaseField
	int _installedVersion = -1;
	@ForeignCollectionField
	ForeignCollection<Article> _articles;

	/**
	 * Not stored, so every instance has its own empty signal, including each one OrmLite loads;
	 * handlers on one object do not hear updates made through another object for the same row.
	 */
	private final SignalFactory.SignalImpl<List<PropertyChange<Folio>>> _changedSignal = new SignalFactory.SignalImpl<List<PropertyChange<Folio>>>();

	Folio() { }

	Folio(String id) {
		_id = id;
	}

	public static Dao<Folio, String> getDao() throws SQLException {
		return MainApplication.getApplication().getApplicationGraph().get(PersistenceManager.class).getDao(Folio.class);
	}

	public void persist() throws SQLException {
		getDao().createOrUpdate(this);
	}

	public void unpersist() throws SQLException {
		getDao().delete(this);
	}

	/**
	 * Applies the descriptor's non-null fields and dispatches one change per field that changed.
	 * Returns whether anything changed.
	 */
	public boolean updateWith(ModificationKey key, FolioDescriptor descriptor) {
		// Accepts either the key of the folio's own state-changing operation or the library
		// model's key; a null key fails both checks.
		if (!validateKey(key) && !MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class).validateKey(key)) {
			throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
		}

		List<PropertyChange<Folio>> changes = new ArrayList<PropertyChange<Folio>>();
		// The lock keeps two updates from interleaving their field writes; dispatch waits until
		// the lock is released, so handlers don't run while holding it.
		synchronized (this) {
			_productId = change(changes, "productId", _productId, descriptor.productId);
			_magazineTitle = change(changes, "magazineTitle", _magazineTitle, descriptor.magazineTitle);
			_folioNumber = change(changes, "folioNumber", _folioNumber, descriptor.folioNumber);
			_date = change(changes, "date", _date, descriptor.date);
			_price = change(changes, "price", _price, descriptor.price);
			// For the primitive booleans V is Boolean: with isFree null and _isFree true, change
			// returns the boxed true, which unboxes back unchanged and records nothing.
			_isFree = change(changes, "isFree", _isFree, descriptor.isFree);
			_isStage = change(changes, "isStage", _isStage, descriptor.isStage);
			_entitlementType = change(changes, "entitlementType", _entitlementType, descriptor.entitlementType);
			_subscriberId = change(changes, "subscriberId", _subscriberId, descriptor.subscriberId);
			_subscriberType = change(changes, "subscriberType", _subscriberType, descriptor.subscriberType);
			_shouldPersist = change(changes, "shouldPersist", _shouldPersist, descriptor.shouldPersist);
		}

		// A descriptor whose fields are all null, or all equal to the stored ones, dispatches
		// nothing.
		if (changes.isEmpty()) {
			return false;
		}
		_changedSignal.dispatch(changes);
		return true;
	}

	private <V> V change(List<PropertyChange<Folio>> changes, String propertyName, V oldValue, V newValue) {
		// Null means leave unchanged, so no field can be cleared this way. Example: price "2.99"
		// over "1.99" records one change named price with new value "2.99" and returns "2.99";
		// "1.99" over "1.99" returns the old value and records nothing.
		if (newValue == null || newValue.equals(oldValue)) {
			return oldValue;
		}
		changes.addAll(PropertyChange.createList(this, propertyName, oldValue, newValue));
		return newValue;
	}

	public Signal<List<PropertyChange<Folio>>> getChangedSignal() {
		return _changedSignal;
	}

	public Collection<Article> getArticles() {
		// _articles is null on a folio built with new rather than loaded by OrmLite.
		return _articles == null ? Collections.<Article>emptyList() : _articles;
	}

	public String getId() {
		return _id;
	}

	public String getProductId() {
		return _productId;
	}

	public String getMagazineTitle() {
		return _magazineTitle;
	}

	public String getFolioNumber() {
		return _folioNumber;
	}

	public Date getDate() {
		return _date;
	}

	public String getPrice() {
		return _price;
	}

	public boolean isFree() {
		return _isFree;
	}

	public String getEntitlementType() {
		return _entitlementType;
	}

	public boolean shouldPersist() {
		return _shouldPersist;
	}

	public int getInstalledVersion() {
		return _installedVersion;
	}

	public boolean isInstalled() {
		// Any version from 0 up counts as installed.
		return _installedVersion > -1;
	}

	/**
	 * A folio can be read once a version of it is installed.
	 */
	public boolean isViewable() {
		return isInstalled();
	}

	public boolean isDownloading() {
		// Also true for a subclass of BaseFolioDownload; with no current operation the result is
		// false.
		return getCurrentStateChangingOperation() instanceof BaseFolioDownload;
	}

	/**
	 * A stage folio is one the catalogue marks as staged for preview.
	 */
	public boolean isStage() {
		return _isStage;
	}
}
