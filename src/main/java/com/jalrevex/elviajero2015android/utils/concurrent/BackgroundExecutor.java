/*
 * Runs submitted work on a cached thread pool.
 */
package com.jalrevex.elviajero2015android.utils.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs work off the UI thread, on daemon threads.
 */
@Singleton
public class BackgroundExecutor implements Executor {
	/**
	 * A cached pool starts a thread when none is idle and reuses idle ones. Daemon threads never
	 * keep the JVM alive at exit, and all of them are named "background".
	 */
	private final ExecutorService _executor = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "background");
			thread.setDaemon(true);
			return thread;
		}
	});

	@Inject
	public BackgroundExecutor() { }

	@Override
	public void execute(Runnable runnable) {
		_executor.execute(runnable);
	}
}
