/*
 * Builds signals that hold their handlers as registrations, each marked as lasting or once. add,
 * remove and the snapshot step of dispatch lock the signal; handlers run outside the lock, on the
 * dispatching thread.
 */
package com.jalrevex.elviajero2015android.signal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SignalFactory {

	@Inject
	public SignalFactory() { }

	public <T> SignalImpl<T> createSignal() {
		return new SignalImpl<T>();
	}

	/**
	 * A signal its owner can dispatch. A dispatch calls the handlers registered when it began, so
	 * handlers may add or remove handlers while it runs.
	 */
	public static class SignalImpl<T> implements Signal<T> {
		private final List<Registration<T>> _registrations = new ArrayList<Registration<T>>();

		@Override
		public synchronized void add(Handler<T> handler) {
			_registrations.add(new Registration<T>(handler, false));
		}

		@Override
		public synchronized void addOnce(Handler<T> handler) {
			_registrations.add(new Registration<T>(handler, true));
		}

		@Override
		public synchronized void remove(Handler<T> handler) {
			Iterator<Registration<T>> iterator = _registrations.iterator();
			while (iterator.hasNext()) {
				// Matches by identity and removes every registration of the handler, so a handler
				// added twice is gone after one remove.
				if (iterator.next()._handler == handler) {
					iterator.remove();
				}
			}
		}

		public void dispatch(T value) {
			List<Registration<T>> registrations;
			synchronized (this) {
				// Once-registrations are dropped before any handler runs, so a nested dispatch
				// started from a handler does not call them again.
				registrations = new ArrayList<Registration<T>>(_registrations);
				Iterator<Registration<T>> iterator = _registrations.iterator();
				while (iterator.hasNext()) {
					if (iterator.next()._once) {
						iterator.remove();
					}
				}
			}
			// If a handler throws, later handlers in this dispatch are not called, and any
			// once-handlers among them have already been removed.
			for (Registration<T> registration : registrations) {
				registration._handler.onDispatch(value);
			}
		}
	}

	private static class Registration<T> {
		final Signal.Handler<T> _handler;
		final boolean _once;

		Registration(Signal.Handler<T> handler, boolean once) {
			_handler = handler;
			_once = once;
		}
	}
}
