/*
 * Extends HashMap so that put, putAll, remove and removeAll each dispatch the affected values as
 * one list on the add or remove signal. Handlers run synchronously, after the map has already
 * changed.
 */
package com.jalrevex.elviajero2015android.signal.collection;

import com.jalrevex.elviajero2015android.signal.Signal;
import com.jalrevex.elviajero2015android.signal.SignalFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dispatches the values added and the values removed, never an empty list.
 */
public class SignalingHashMap<K, V> extends HashMap<K, V> implements SignalingMap<K, V> {
	private static final long serialVersionUID = 1L;

	private final SignalFactory.SignalImpl<List<V>> _addSignal = new SignalFactory.SignalImpl<List<V>>();
	private final SignalFactory.SignalImpl<List<V>> _removeSignal = new SignalFactory.SignalImpl<List<V>>();

	public SignalingHashMap() { }

	@Override
	public Signal<List<V>> getAddSignal() {
		return _addSignal;
	}

	@Override
	public Signal<List<V>> getRemoveSignal() {
		return _removeSignal;
	}

	@Override
	public V put(K key, V value) {
		V old = super.put(key, value);
		// Dispatches even when the key was present or the value is equal; a replaced value is not
		// sent as removed.
		_addSignal.dispatch(Collections.singletonList(value));
		return old;
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> map) {
		if (map.isEmpty()) {
			return;
		}
		super.putAll(map);
		// Sends the argument's values, in its iteration order.
		_addSignal.dispatch(new ArrayList<V>(map.values()));
	}

	@Override
	public V remove(Object key) {
		// A key mapped to null and a missing key both make remove return null, so presence is
		// checked first; only a present key dispatches.
		boolean present = containsKey(key);
		V removed = super.remove(key);
		if (present) {
			_removeSignal.dispatch(Collections.singletonList(removed));
		}
		return removed;
	}

	/**
	 * Removes the entries of the given keys and dispatches their values once.
	 */
	public void removeAll(Collection<K> keys) {
		List<V> removed = new ArrayList<V>();
		for (K key : keys) {
			if (containsKey(key)) {
				removed.add(super.remove(key));
			}
		}
		if (!removed.isEmpty()) {
			_removeSignal.dispatch(removed);
		}
	}

	@Override
	public Map<K, V> clone() {
		// Returns a plain HashMap copy, which has no signals.
		return new HashMap<K, V>(this);
	}
}
