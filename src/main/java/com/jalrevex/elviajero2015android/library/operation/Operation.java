package com.jalrevex.elviajero2015android.library.operation;

import com.jalrevex.elviajero2015android.signal.Signal;
import com.jalrevex.elviajero2015android.signal.SignalFactory;
import com.jalrevex.elviajero2015android.utils.ModificationKey;
import com.jalrevex.elviajero2015android.utils.concurrent.BackgroundExecutor;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

/**
 * A piece of work run once on the background executor. On completion the work-done signal fires
 * (with any throwable kept), then the owner is told, then the removed signal fires.
 */
public abstract class Operation<T> {

	public static class DoubleStartException extends Exception {
		private static final long serialVersionUID = 1L;

		public DoubleStartException(String message) {
			super(message);
		}
	}

	private static final AtomicInteger _nextId = new AtomicInteger();

	@Inject OperationManager _operationManager;

	protected ModificationKey _key;

	private final String _id;
	private final boolean _isStateChanging;
	private final SignalFactory.SignalImpl<Operation<T>> _workDoneSignal = new SignalFactory.SignalImpl<Operation<T>>();
	private final SignalFactory.SignalImpl<Operation<T>> _removedSignal = new SignalFactory.SignalImpl<Operation<T>>();
	private OperationOwner _owner;
	private boolean _started = false;
	private volatile boolean _cancelled = false;
	private volatile Throwable _throwable;

	protected Operation(boolean isStateChanging) {
		_isStateChanging = isStateChanging;
		_id = getClass().getSimpleName() + "-" + _nextId.incrementAndGet();
	}

	/**
	 * Called once the operation's fields are injected, before it starts.
	 */
	public void postConstruct() { }

	protected abstract void doWork() throws Throwable;

	protected void setOwner(OperationOwner owner) {
		_owner = owner;
	}

	public void start(BackgroundExecutor executor) throws DoubleStartException {
		synchronized (this) {
			if (_started) {
				throw new DoubleStartException(getId() + " was already started");
			}
			_started = true;
		}
		if (_owner != null) {
			_owner.registerOperation(this);
		}
		if (_operationManager != null) {
			_operationManager.registerOperation(this);
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				runWork();
			}
		});
	}

	private void runWork() {
		try {
			if (!_cancelled) {
				doWork();
			}
		} catch (Throwable t) {
			_throwable = t;
		}
		_workDoneSignal.dispatch(this);
		if (_owner != null) {
			_owner.operationComplete(this);
		}
		if (_operationManager != null) {
			_operationManager.operationComplete(this);
		}
		_removedSignal.dispatch(this);
	}

	/**
	 * Work not yet begun is skipped; work under way may check isCancelled() and stop early.
	 */
	public void cancel() {
		_cancelled = true;
	}

	public boolean isCancelled() {
		return _cancelled;
	}

	public Signal<Operation<T>> getWorkDoneSignal() {
		return _workDoneSignal;
	}

	public Signal<Operation<T>> getRemovedSignal() {
		return _removedSignal;
	}

	/**
	 * Null while running and after a successful run.
	 */
	public Throwable getThrowable() {
		return _throwable;
	}

	public boolean isStateChanging() {
		return _isStateChanging;
	}

	public void provideKey(ModificationKey key) {
		_key = key;
	}

	public String getId() {
		return _id;
	}
}
