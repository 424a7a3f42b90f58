package com.jalrevex.elviajero2015android.model;

import com.jalrevex.elviajero2015android.library.operation.Operation;
import com.jalrevex.elviajero2015android.library.operation.OperationOwner;
import com.jalrevex.elviajero2015android.utils.ModificationKey;

/**
 * A model object changed with the key of its own state-changing operation: the one it owns at a
 * time gets a fresh key, which stops working once that operation completes.
 */
public abstract class KeyedOperationOwner implements OperationOwner {
	private Operation<?> _currentStateChangingOperation = null;
	private ModificationKey _modificationKey = null;

	@Override
	public synchronized void registerOperation(Operation<?> operation) {
		if (operation.isStateChanging()) {
			if (_currentStateChangingOperation != null) {
				throw new IllegalArgumentException("Cannot add a StateChanging Operation when one already exists");
			}
			_currentStateChangingOperation = operation;
			_modificationKey = new ModificationKey();
			operation.provideKey(_modificationKey);
		}
	}

	@Override
	public synchronized void operationComplete(Operation<?> operation) {
		if (_currentStateChangingOperation == operation) {
			_currentStateChangingOperation = null;
			_modificationKey = null;
		}
	}

	/**
	 * True only for the key held by the current state-changing operation.
	 */
	public synchronized boolean validateKey(ModificationKey key) {
		return key != null && key == _modificationKey;
	}

	public synchronized Operation<?> getCurrentStateChangingOperation() {
		return _currentStateChangingOperation;
	}
}
