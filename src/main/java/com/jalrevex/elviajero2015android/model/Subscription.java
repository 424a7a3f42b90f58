/*
 * Stores a subscription row with a database-generated id, a product id, and start and end dates,
 * persisted through the shared PersistenceManager DAO. SubscriptionHashKey is a value key of
 * product id and start date. Two Subscription objects for the same product and start therefore
 * match as keys even though their generated ids differ.
 */
package com.jalrevex.elviajero2015android.model;

import com.jalrevex.elviajero2015android.MainApplication;
import com.jalrevex.elviajero2015android.persistence.PersistenceManager;
import com.jalrevex.elviajero2015android.signal.Signal;
import com.jalrevex.elviajero2015android.signal.SignalFactory;
import com.google.common.base.Objects;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * A subscription to a product, from its start date. Without an end date it is active.
 */
@DatabaseTable
public class Subscription {

	/**
	 * Identifies a subscription by its product id and start date.
	 */
	public static class SubscriptionHashKey {
		private final String _productId;
		private final Date _startDate;

		public SubscriptionHashKey(String productId, Date startDate) {
			_productId = productId;
			_startDate = startDate;
		}

		@Override
		public int hashCode() {
			// Null-safe through Guava's Objects, so a key with a null product id or start date
			// still hashes and matches another key with the same nulls.
			return Objects.hashCode(_productId, _startDate);
		}

		@Override
		public boolean equals(Object obj) {
			// instanceof also rejects null, so equals(null) returns false.
			if (!(obj instanceof SubscriptionHashKey)) {
				return false;
			}
			SubscriptionHashKey other = (SubscriptionHashKey) obj;
			return Objects.equal(_productId, other._productId) && Objects.equal(_startDate, other._startDate);
		}
	}

	/**
	 * Assigned by the database on insert and 0 until then, so createOrUpdate inserts a new row for
	 * an unsaved subscription.
	 */
	@DatabaseField(generatedId = true)
	int _id;
	@DatabaseField
	String _productId;
	@DatabaseField
	Date _startDate;
	@DatabaseField
	Date _endDate;

	private final SignalFactory.SignalImpl<List<PropertyChange<Subscription>>> _changedSignal = new SignalFactory.SignalImpl<List<PropertyChange<Subscription>>>();

	Subscription() { }

	public Subscription(String productId, Date startDate) {
		_productId = productId;
		_startDate = startDate;
	}

	public static Dao<Subscription, Integer> getDao() throws SQLException {
		return MainApplication.getApplication().getApplicationGraph().get(PersistenceManager.class).getDao(Subscription.class);
	}

	public void persist() throws SQLException {
		getDao().createOrUpdate(this);
	}

	public SubscriptionHashKey getHashKey() {
		// Builds a new key object on each call; compare keys with equals, not ==.
		return new SubscriptionHashKey(_productId, _startDate);
	}

	/**
	 * Null while the subscription is active.
	 */
	public Date getEndDate() {
		return _endDate;
	}

	public Signal<List<PropertyChange<Subscription>>> getChangedSignal() {
		return _changedSignal;
	}
}
