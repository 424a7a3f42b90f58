package com.jalrevex.elviajero2015android.signal.collection;

import com.jalrevex.elviajero2015android.signal.Signal;

import java.util.List;
import java.util.Map;

/**
 * A map that signals the values put into it and removed from it.
 */
public interface SignalingMap<K, V> extends Map<K, V> {

	Signal<List<V>> getAddSignal();

	Signal<List<V>> getRemoveSignal();

	/**
	 * A snapshot that later changes to this map leave alone.
	 */
	Map<K, V> clone();
}
