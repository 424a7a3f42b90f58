package com.jalrevex.elviajero2015android.folioview.gesture;

import android.view.MotionEvent;

/**
 * The gestures FolioViewGestureListener forwards to its current target.
 */
public interface OnGestureListener {
	boolean onDown(MotionEvent e);

	boolean onUp(MotionEvent e);

	boolean onSingleTapConfirmed(MotionEvent e);

	/**
	 * Returns the part of the scroll delta the target lets through.
	 */
	Vector2D allowScroll(Vector2D d);

	/**
	 * Claims nothing and lets every scroll through.
	 */
	public static class SimpleOnGestureListener implements OnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onUp(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return false;
		}

		@Override
		public Vector2D allowScroll(Vector2D d) {
			return d;
		}
	}

	public static class Vector2D {
		public int x;
		public int y;

		public Vector2D(int x, int y) {
			this.x = x;
			this.y = y;
		}
	}
}
