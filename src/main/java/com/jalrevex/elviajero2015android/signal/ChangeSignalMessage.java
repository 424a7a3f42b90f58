package com.jalrevex.elviajero2015android.signal;

/**
 * A value that changed: what it was and what it is now. Either may be null.
 */
public class ChangeSignalMessage<T> {
	private final T _oldValue;
	private final T _newValue;

	public ChangeSignalMessage(T oldValue, T newValue) {
		_oldValue = oldValue;
		_newValue = newValue;
	}

	public T getOldValue() {
		return _oldValue;
	}

	public T getNewValue() {
		return _newValue;
	}
}
