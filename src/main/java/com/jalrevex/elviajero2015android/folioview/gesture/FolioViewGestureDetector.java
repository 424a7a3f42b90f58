package com.jalrevex.elviajero2015android.folioview.gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Detector de gestos
 */
@Singleton
public class FolioViewGestureDetector extends GestureDetector {
    /**
     * The Gesture listener.
     */
    private FolioViewGestureListener _gestureListener;

    /**
     * The Scale gesture detector.
     */
    private FolioViewScaleGestureDetector _scaleGestureDetector;

    /**
     * Boolean to know if Dps is handling the pointer.
     */
    private boolean _dpsHandlingPointer = false;

    /**
     * Boolean to know if a pointer is scaling
     */
    private boolean _isScaling = false;

    /**
     * Handler and task to reset _isScaling variable after delay
     */
    private final Handler _handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance is kept so removeCallbacks can match the posted one.
     */
    private Runnable _resetIsScaling = new Runnable() {
        @Override
        public void run() {
            _isScaling = false;
        }
    };

    /**
     * ctor
     *
     * @param context  the context
     * @param listener the listener
     */
    @Inject
    public FolioViewGestureDetector(Context context, FolioViewGestureListener listener) {

        super(context, listener);

        // The check must follow super(), which Java requires to come first.
        if (listener == null) {
            throw new IllegalArgumentException("Listener must not be null.");
        }

        // Holding a finger still never produces onLongPress.
        this.setIsLongpressEnabled(false);
        this._gestureListener = listener;
        this._scaleGestureDetector = new FolioViewScaleGestureDetector(context, listener);
    }

    /**
     * on touch event handler
     *
     * @param event the event
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean evRet = false;

        this._scaleGestureDetector.onTouchEvent(event);

        // The scale detector sees every event first. While a two-pointer pinch is in progress the
        // base detector is skipped, so scroll and fling callbacks don't fire during the pinch.
        if (this._scaleGestureDetector.isInProgress() && event.getPointerCount() == 2) {
            this._isScaling = true;
            evRet = true;
        } else {
            evRet = evRet | super.onTouchEvent(event);
        }

        int maskedAction = event.getActionMasked();

        switch (maskedAction) {
            case MotionEvent.ACTION_DOWN:
                this._dpsHandlingPointer = true;
                this._isScaling = false;
                _handler.removeCallbacks(_resetIsScaling);
                break;
            case MotionEvent.ACTION_UP:
                // OnGestureListener has no up callback, so the release is forwarded to the
                // listener here, and its result counts toward the return value.
                evRet = evRet | this._gestureListener.onUp(event);
                this._dpsHandlingPointer = false;
                // isScaling() keeps reporting true for 100 ms after the last pointer lifts. A new
                // ACTION_DOWN cancels this pending reset and clears the flag at once.
                _handler.postDelayed(_resetIsScaling, 100);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel schedules no reset, so _isScaling keeps its value until the next
                // ACTION_DOWN.
                this._dpsHandlingPointer = false;
                break;
        }

        return evRet;
    }

    /**
     * Getter for property '_dpsHandlingPointer'.
     * To know if Dps is handling the pointer.
     *
     * @return Value for property '_dpsHandlingPointer'.
     */
    public boolean isDpsHandlingPointer() {
        return _dpsHandlingPointer;
    }

    /**
     * Setter for property '_dpsHandlingPointer'.
     * Value to know if Dps is handling the pointer.
     *
     * @param dpsHandlingPointer Value to set for property '_dpsHandlingPointer'.
     */
    public void setDpsHandlingPointer(boolean dpsHandlingPointer) {
        this._dpsHandlingPointer = dpsHandlingPointer;
    }

    /**
     * Getter for property '_isScaling'.
     * To know if a pointer is scaling
     *
     * @return Value for property '_isScaling'.
     */
    public boolean isScaling() {
        return _isScaling;
    }
}
