/*
 * Checks, under Robolectric, when an overlay lifecycle delegate fires its auto-start. Every test
 * builds its delegate around one audio overlay's content view, taken from the application graph's
 * overlay factory, and counts calls to the overridden onAutoStart in a shared atomic counter. The
 * delegate is driven through near/far, in-view, focus and visibility-blocker calls. One test
 * checks the immediate start and the view's binding. The others pass a delay, with or without an
 * executor, and sleep to see whether the delayed start arrives or is cancelled.
 */
package com.jalrevex.elviajero2015android.content.overlays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.net.Uri;

import com.jalrevex.elviajero2015android.InAppBrowserActivity;
import com.jalrevex.elviajero2015android.MainApplication;
import com.jalrevex.elviajero2015android.foliomodel.AudioOverlay;
import com.jalrevex.elviajero2015android.folioview.FolioActivity;
import com.jalrevex.elviajero2015android.folioview.controller.WindowLocation;
import com.jalrevex.elviajero2015android.model.Article;
import com.jalrevex.elviajero2015android.model.Orientation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class OverlayLifecycleDelegateTest {
	/**
	 * The factory's package-visible services (_bindingService, _activityLifecycleService,
	 * _signalFactory, _executor) are reused by every delegate below.
	 */
	private final OverlayFactory _factory = MainApplication.getApplication().getApplicationGraph().get(OverlayFactory.class);
	private final Article _article = new Article("article-1", null, new File("article-1"));
	private final AudioOverlay _overlay = new AudioOverlay();
	/**
	 * Built once per test instance in portrait; the binding-service assertions compare against
	 * this content's view.
	 */
	private final IOverlayView _content = _factory.contentForOverlay(RuntimeEnvironment.getApplication(), _article, _overlay, null, Orientation.PORTRAIT);
	/**
	 * Atomic because a delayed start may run on a thread other than the test's, and the test reads
	 * it after sleeping.
	 */
	private final AtomicInteger _starts = new AtomicInteger();

	/**
	 * Passes true, the delay in milliseconds and the executor straight to the delegate; the only
	 * override counts onAutoStart.
	 */
	private OverlayLifecycleDelegate delegate(int delay, Executor executor) {
		return new OverlayLifecycleDelegate(_content, _factory._bindingService, true, delay, executor, _factory._activityLifecycleService, _factory._signalFactory) {
			@Override
			public void onAutoStart() {
				_starts.incrementAndGet();
			}
		};
	}

	/**
	 * Sleeps on the test thread for real time, then checks the running total of starts, not the
	 * starts within this interval: assertStartsAfter(500, 2) expects 2 in all.
	 */
	private void assertStartsAfter(long millis, int starts) throws InterruptedException {
		Thread.sleep(millis);
		assertEquals(starts, _starts.get());
	}

	@Test
	public void startsAtOnceWhenInViewFocusedAndUnblocked() {
		// Delay 0 and no executor, so each start below must happen inside the call that completes
		// its conditions.
		OverlayLifecycleDelegate delegate = delegate(0, null);
		Object blocker = new Object();
		// Being near binds the content's view to this article and overlay in the binding service.
		delegate.onNear(1, WindowLocation.AFTER);
		assertSame(_content.getView(), _factory._bindingService.getOverlayView(_article, _overlay));
		// With a blocker held, being in view and focused is not enough, so the count stays 0.
		delegate.addVisibilityBlocker(blocker);
		delegate.onInView();
		delegate.onFocus();
		assertEquals(0, _starts.get());
		// Removing the only blocker completes the conditions, and the start runs within this call.
		delegate.removeVisibilityBlocker(blocker);
		assertEquals(1, _starts.get());

		// A start that ran blocks the next one until focus is lost and found again.
		delegate.onFar(1, WindowLocation.AFTER);
		delegate.onInView();
		assertEquals(1, _starts.get());
		// The onInView above still holds, so unfocusing and refocusing alone brings the count to
		// 2.
		delegate.onUnfocus();
		delegate.onFocus();
		assertEquals(2, _starts.get());

		// Exiting far unbinds the view, leaving the binding service nothing for this article and
		// overlay.
		delegate.onExitFar();
		assertNull(_factory._bindingService.getOverlayView(_article, _overlay));
	}

	@Test
	public void delayedStartWithoutAnExecutorWaitsOffTheCallersThread() throws Exception {
		// Delay 100 ms with a null executor: no start has happened when onInView returns, yet one
		// arrives within the 500 ms sleep.
		OverlayLifecycleDelegate delegate = delegate(100, null);
		delegate.onFocus();
		delegate.onInView();
		assertEquals(0, _starts.get());
		assertStartsAfter(500, 1);
	}

	@Test
	public void delayedStartIsCancelledByLeavingAndByPausesOfFolioActivityOnly() throws Exception {
		// This browser activity is set up only to be paused; its pause must leave the pending
		// start untouched, unlike a pause of the folio activity.
		ActivityController<InAppBrowserActivity> browser = Robolectric.buildActivity(InAppBrowserActivity.class,
				new Intent().setData(Uri.parse("file:///sdcard/page.html"))).setup();
		ActivityController<FolioActivity> folio = Robolectric.buildActivity(FolioActivity.class).setup();
		OverlayLifecycleDelegate delegate = delegate(100, _factory._executor);
		delegate.onFocus();
		delegate.onInView();
		// Paused within the 100 ms delay, yet the start still comes.
		browser.pause();
		assertEquals(0, _starts.get());
		assertStartsAfter(500, 1);

		delegate.onUnfocus();
		delegate.onFocus();
		// Re-armed by unfocus and focus; pausing the folio activity within the delay cancels the
		// start, so the total stays 1 after 300 ms.
		folio.pause();
		assertStartsAfter(300, 1);

		delegate.onUnfocus();
		delegate.onFocus();
		// Moving near and before cancels the pending start; only a fresh onInView begins another
		// 100 ms wait, which brings the total to 2.
		delegate.onNear(-1, WindowLocation.BEFORE);
		assertStartsAfter(300, 1);
		delegate.onInView();
		assertStartsAfter(500, 2);
	}
}
