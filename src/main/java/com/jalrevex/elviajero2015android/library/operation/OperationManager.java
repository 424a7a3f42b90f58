/*
 * Global registry that every started operation joins and leaves, keyed by operation id, so any
 * part of the app can watch running work through the signaling map.
 */
package com.jalrevex.elviajero2015android.library.operation;

import com.jalrevex.elviajero2015android.signal.collection.SignalingHashMap;
import com.jalrevex.elviajero2015android.signal.collection.SignalingMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Every operation that is running, whoever owns it, by id.
 */
@Singleton
public class OperationManager implements OperationOwner {
	private final SignalingHashMap<String, Operation<?>> _currentOperations = new SignalingHashMap<String, Operation<?>>();

	@Inject
	public OperationManager() { }

	public SignalingMap<String, Operation<?>> getCurrentOperations() {
		return _currentOperations;
	}

	@Override
	public synchronized void registerOperation(Operation<?> operation) {
		// Ids include a process-wide counter, so two operations do not share a key.
		_currentOperations.put(operation.getId(), operation);
	}

	@Override
	public synchronized void operationComplete(Operation<?> operation) {
		_currentOperations.remove(operation.getId());
	}
}
