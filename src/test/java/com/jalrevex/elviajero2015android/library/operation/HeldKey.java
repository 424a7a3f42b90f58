package com.jalrevex.elviajero2015android.library.operation;

import static org.junit.Assert.assertTrue;

import com.jalrevex.elviajero2015android.signal.Signal;
import com.jalrevex.elviajero2015android.utils.ModificationKey;
import com.jalrevex.elviajero2015android.utils.concurrent.BackgroundExecutor;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A test's state-changing operation: it gets its owner's modification key as the app's own
 * operations do, and holds it, as the owner's current operation, until it is closed.
 */
public class HeldKey implements AutoCloseable {
	private final CountDownLatch _release = new CountDownLatch(1);
	private final CountDownLatch _removed = new CountDownLatch(1);
	private final Operation<Void> _operation = new Operation<Void>(true) {
		@Override
		protected void doWork() throws Throwable {
			_release.await();
		}
	};

	public HeldKey(OperationOwner owner) throws Operation.DoubleStartException {
		_operation.setOwner(owner);
		_operation.getRemovedSignal().add(new Signal.Handler<Operation<Void>>() {
			@Override
			public void onDispatch(Operation<Void> operation) {
				_removed.countDown();
			}
		});
		_operation.start(new BackgroundExecutor());
	}

	public ModificationKey key() {
		return _operation._key;
	}

	/**
	 * Ends the operation and waits until its owner has let it go.
	 */
	@Override
	public void close() throws InterruptedException {
		_release.countDown();
		assertTrue(_removed.await(10, TimeUnit.SECONDS));
	}
}
