/*
 * Checks the folio view gesture detector's scaling state around the end of a two-finger pinch.
 * Before each test, the detector comes from the application graph, and the graph's gesture
 * listener gets a target that counts onUp calls and scroll requests. Synthetic touchscreen events
 * built from x, y pairs play a pinch followed by an up, a down or a cancel. The main looper's
 * clock is then advanced to see when isScaling turns false.
 */
package com.jalrevex.elviajero2015android.folioview.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.jalrevex.elviajero2015android.MainApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FolioViewGestureDetectorTest {
	private FolioViewGestureDetector _detector;
	/**
	 * Both counters start at 0 in each test, because JUnit makes a new instance per test.
	 */
	private int _ups;
	private int _scrolls;

	@Before
	public void setUp() {
		_detector = MainApplication.getApplication().getApplicationGraph().get(FolioViewGestureDetector.class);
		// Setting the shared listener's target routes the detector's callbacks to the counters
		// below.
		MainApplication.getApplication().getApplicationGraph().get(FolioViewGestureListener.class).setCurrentTarget(
				new OnGestureListener.SimpleOnGestureListener() {
					@Override
					public boolean onUp(android.view.MotionEvent e) {
						_ups++;
						return true;
					}

					@Override
					public Vector2D allowScroll(Vector2D d) {
						_scrolls++;
						return d;
					}
				});
	}

	@Test
	public void pinchIsScalingUntil100msAfterRelease() {
		pinch();
		assertTrue(_detector.isScaling());
		assertEquals("the plain detector sees no pinch", 0, _scrolls);
		// The final up is consumed and reported once through onUp.
		assertTrue(_detector.onTouchEvent(event(MotionEvent.ACTION_UP, 50, 50)));
		assertEquals(1, _ups);
		// Looper time, not wall time: 99 ms after the up scaling still holds, and at 100 ms it
		// clears.
		idle(99);
		assertTrue(_detector.isScaling());
		idle(1);
		assertFalse(_detector.isScaling());
	}

	@Test
	public void nextTouchDownClearsScalingAtOnce() {
		pinch();
		_detector.onTouchEvent(event(MotionEvent.ACTION_UP, 50, 50));
		// A new down right after the up ends scaling without waiting out the 100 ms, and
		// isDpsHandlingPointer becomes true.
		_detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 50));
		assertFalse(_detector.isScaling());
		assertTrue(_detector.isDpsHandlingPointer());
	}

	@Test
	public void cancelKeepsScaling() {
		pinch();
		// A cancel with both pointers at their last positions: even 500 ms later scaling holds, no
		// up is reported and isDpsHandlingPointer is false.
		_detector.onTouchEvent(event(MotionEvent.ACTION_CANCEL, 50, 50, 650, 650));
		idle(500);
		assertTrue(_detector.isScaling());
		assertFalse(_detector.isDpsHandlingPointer());
		assertEquals(0, _ups);
	}

	private void pinch() {
		// The first pointer goes down at (300,300) and the second at (400,400). Five moves spread
		// them 50 px per axis each step, to (50,50) and (650,650), where the second pointer lifts.
		_detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 300, 300));
		// Pointer index 1 goes in the action's index bits, as Android encodes a down or up of a
		// pointer other than the first.
		_detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 300, 400, 400));
		for (int step = 1; step <= 5; step++) {
			_detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 300 - 50 * step, 300 - 50 * step, 400 + 50 * step, 400 + 50 * step));
		}
		_detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 650, 650));
	}

	/**
	 * Advances Robolectric's paused main looper by the given time, running each task that falls
	 * due.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Pointers at the given x, y pairs. */
	private static MotionEvent event(int action, int... xy) {
		// An odd trailing value is ignored. Ids follow the pair order, so pointer 1 keeps the same
		// id across events.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Down and event time both use the uptime clock, which idleFor advances.
		long now = SystemClock.uptimeMillis();
		// No meta or button state, x and y precision 1, device id, edge flags and flags 0, from
		// the touchscreen source.
		return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
	}
}
