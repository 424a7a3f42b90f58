package com.jalrevex.elviajero2015android.signal;

/**
 * Something that can be listened to. Handlers are called in the order they were added, on the
 * thread that dispatches.
 */
public interface Signal<T> {

	interface Handler<T> {
		void onDispatch(T value);
	}

	void add(Handler<T> handler);

	/**
	 * The handler is dropped after the first dispatch that reaches it.
	 */
	void addOnce(Handler<T> handler);

	void remove(Handler<T> handler);
}
