package com.jalrevex.elviajero2015android.folioview.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Forwards the folio view's gestures to the OnGestureListener of the current target (e.g. the web
 * view under the pointer). Without a target no gesture is claimed. Pinches are only reported to
 * the scale detector.
 */
@Singleton
public class FolioViewGestureListener implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
		ScaleGestureDetector.OnScaleGestureListener {
	private OnGestureListener _currentTarget;

	@Inject
	public FolioViewGestureListener() { }

	public void setCurrentTarget(OnGestureListener target) {
		_currentTarget = target;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return _currentTarget != null && _currentTarget.onDown(e);
	}

	public boolean onUp(MotionEvent e) {
		return _currentTarget != null && _currentTarget.onUp(e);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return _currentTarget != null && _currentTarget.onSingleTapConfirmed(e);
	}

	/**
	 * Claimed when the target lets any part of the delta through.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (_currentTarget == null) {
			return false;
		}
		OnGestureListener.Vector2D allowed = _currentTarget.allowScroll(new OnGestureListener.Vector2D((int) distanceX, (int) distanceY));
		return allowed.x != 0 || allowed.y != 0;
	}

	@Override
	public void onShowPress(MotionEvent e) { }

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) { }

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) { }
}
