/*
 * Extends the generic content lifecycle for overlays. It registers the overlay with the binding
 * action service on each in-view, near and far event. It can fire onAutoStart once the overlay is
 * in view, focused and unblocked, optionally after a delay. A pending start is held in a
 * DelayedStarter and is cancelled by moving near or far, by a new visibility blocker, by a manual
 * start or by a FolioActivity pausing; losing focus resets it completely. onExitFar unregisters
 * the overlay and detaches the activity-paused handler. onAutoStart does nothing here, so
 * subclasses override it to act.
 */
package com.jalrevex.elviajero2015android.content.overlays;

import android.app.Activity;

import com.jalrevex.elviajero2015android.content.LoadPriority;
import com.jalrevex.elviajero2015android.content.delegates.ContentLifecycleDelegate;
import com.jalrevex.elviajero2015android.content.delegates.IContentLifecycle;
import com.jalrevex.elviajero2015android.content.overlays.binding.OverlayBindingActionService;
import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;
import com.jalrevex.elviajero2015android.foliomodel.Overlay;
import com.jalrevex.elviajero2015android.folioview.FolioActivity;
import com.jalrevex.elviajero2015android.folioview.controller.WindowLocation;
import com.jalrevex.elviajero2015android.model.Article;
import com.jalrevex.elviajero2015android.signal.Signal;
import com.jalrevex.elviajero2015android.signal.SignalFactory;
import com.jalrevex.elviajero2015android.utils.ActivityLifecycleService;

import java.util.concurrent.Executor;

public class OverlayLifecycleDelegate extends ContentLifecycleDelegate {

    private OverlayBindingActionService _bindingService;
    private boolean _autoStart;
    private int _autoStartDelay;
    private Executor _executor;

    /**
     * Holds at most one starter at a time, because autoStart only creates a new one while this is
     * null. A starter that already fired stays here after cancelAutoStart, which blocks a second
     * auto start until resetAutoStart clears it.
     */
    private DelayedStarter _starter;

    private final ActivityLifecycleService _activityLifecycleService;
    private final Signal.Handler<Activity> _activityPausedHandler;

    public OverlayLifecycleDelegate(IOverlayView content, OverlayBindingActionService bindingService, boolean autoStart, int autoStartDelay, Executor executor, ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory) {
        super(content, LoadPriority.ContentType.OVERLAY, signalFactory);
        _bindingService = bindingService;
        _autoStart = autoStart;
        _autoStartDelay = autoStartDelay;
        _executor = executor;

        // Without a lifecycle service no pause handler exists, so only lifecycle events can cancel
        // a pending start.
        if (activityLifecycleService != null) {
            _activityLifecycleService = activityLifecycleService;
            _activityPausedHandler = new Signal.Handler<Activity>() {
                @Override
                public void onDispatch(Activity data) {
                    // Pauses of any other activity type are ignored.
                    if (data instanceof FolioActivity) {
                        cancelAutoStart();
                    }
                }
            };
            activityLifecycleService.getActivityPausedSignal().add(_activityPausedHandler);
        } else {
            _activityLifecycleService = null;
            _activityPausedHandler = null;
        }
    }

    public OverlayLifecycleDelegate(IOverlayView content, boolean autoStart, int autoStartDelay, Executor executor, ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory) {
        this(content, null, autoStart, autoStartDelay, executor, activityLifecycleService, signalFactory);
    }

    /**
     * Disables auto start and supplies neither an executor nor a lifecycle service, so a delegate
     * built this way only handles binding registration.
     */
    public OverlayLifecycleDelegate(IOverlayView content, OverlayBindingActionService bindingService, SignalFactory signalFactory) {
        this(content, bindingService, false, 0, null, null, signalFactory);
    }

    /**
     * Registers before the base class handles the transition, and tries autoStart only afterwards,
     * since canAutoStart needs _state to read IN_VIEW.
     */
    @Override
    public void onInView() {
        registerWithBindingService();
        super.onInView();
        autoStart();
    }

    /**
     * Any single visibility blocker is enough to prevent a start.
     */
    protected boolean canAutoStart() {
        return _state == IContentLifecycle.LifecycleState.IN_VIEW && _isFocused && _visibilityBlockers.isEmpty();
    }

    /**
     * Example: with autoStart true, a 500 ms delay and no executor, a new thread waits up to 500
     * ms. It then runs onAutoStart only if the content is still in view and focused and the
     * starter was not cancelled.
     */
    private void autoStart() {
        if (_autoStart && _starter == null && canAutoStart()) {
            // With no delay and no executor, onAutoStart runs synchronously on the caller's
            // thread; with a delay and no executor, it waits on a thread of its own.
            if (_autoStartDelay <= 0) {
                _starter = new DelayedStarter(0);
                if (_executor != null) {
                    _executor.execute(_starter);
                } else {
                    _starter.run();
                }
            } else {
                _starter = new DelayedStarter(_autoStartDelay);
                if (_executor != null) {
                    _executor.execute(_starter);
                } else {
                    new Thread(_starter).start();
                }
            }
        }
    }
    
    /**
     * Called by DelayedStarter on whichever thread ran it, which may be a background thread.
     */
    public void onAutoStart() {
    }
    
    /**
     * Cancels a pending auto start while the content is in view;
     * logs an error when the content is not in view.
     */
    public void manuallyStart() {
        if (_state != IContentLifecycle.LifecycleState.IN_VIEW) {
            DpsLog.e(DpsLogCategory.OVERLAYS, "OverlayLifecycleDelegate.manuallyStart(%s) _state(%s) != LifecycleState.IN_VIEW", _content.getClass().getSimpleName(), _state);
        } else {
            // If the starter has already fired, cancel returns false and the starter is kept, so
            // no further auto start happens until resetAutoStart.
            cancelAutoStart();
        }
    }

    private class DelayedStarter implements Runnable {

        private boolean _canceled;
        private boolean _hasStarted;

        private int _delay;

        public DelayedStarter(int delay) {
            _canceled = false;
            _hasStarted = false;
            _delay = delay;
        }

        /**
         * The monitor is released during wait, so cancel can run and wake this thread early; an
         * interrupt also ends the wait. The flags and the state are checked afterwards either way,
         * so an early wake-up without cancellation still starts the content. The delay guard
         * matters because wait(0) would wait with no time limit.
         */
        public synchronized void run() {
            if (_delay > 0) {
                try {
                    this.wait(_delay);
                } catch (InterruptedException ex) {
                }
            }
            // Visibility blockers are not rechecked here; adding a blocker cancels the starter
            // instead.
            if (!_canceled && _state == IContentLifecycle.LifecycleState.IN_VIEW && _isFocused) {
                _hasStarted = true;
                onAutoStart();
            }
        }

        /**
         * Returns true if onAutoStart has not run yet, which lets the caller drop the starter.
         * Because run holds the monitor while calling onAutoStart, a cancel that arrives meanwhile
         * waits until it returns.
         */
        public synchronized boolean cancel() {
            _canceled = true;
            this.notifyAll();
            return !_hasStarted;
        }
    }

    /**
     * Cancels the currently waiting task so that auto start can begin again later
     */
    protected void resetAutoStart() {
        // Unlike cancelAutoStart, this drops the starter even when it has already fired, so the
        // next focus can auto start again.
        if (_starter != null) {
            _starter.cancel();
            _starter = null;
        }
    }

    private void cancelAutoStart() {
        if (_starter != null && _starter.cancel()) {
            _starter = null;
        }
    }

    @Override
    public void onNear(int direction, WindowLocation location) {
        registerWithBindingService();
        super.onNear(direction, location);
        // Leaving the in-view state stops a pending start; the same holds in onFar.
        cancelAutoStart();
    }

    @Override
    public void onFar(int direction, WindowLocation location) {
        registerWithBindingService();
        super.onFar(direction, location);
        cancelAutoStart();
    }

    @Override
    public void onExitFar() {
        super.onExitFar();
        cancelAutoStart();
        unregisterWithBindingService();
        // Detaching here stops the service from holding this delegate through the anonymous
        // handler. If the service was null at construction, the handler was never added.
        if (_activityLifecycleService != null) {
            _activityLifecycleService.getActivityPausedSignal().remove(_activityPausedHandler);
        }
    }

    @Override
    public void onFocus() {
        super.onFocus();
        autoStart();
    }

    @Override
    public void onUnfocus() {
        super.onUnfocus();
        resetAutoStart();
    }

    @Override
    public boolean addVisibilityBlocker(Object obj) {
        boolean result = super.addVisibilityBlocker(obj);
        // A new blocker cancels a pending start. Removing a blocker retries autoStart, which
        // checks that no blocker remains.
        cancelAutoStart();
        return result;
    }

    @Override
    public boolean removeVisibilityBlocker(Object obj) {
        boolean result = super.removeVisibilityBlocker(obj);
        autoStart();
        return result;
    }

    private void registerWithBindingService() {
        if (_bindingService != null) {
            // Every constructor here takes the content as an IOverlayView, and these casts rely on
            // that.
            Article article = ((IOverlayView) _content).getArticle();
            Overlay overlay = ((IOverlayView) _content).getData();
            _bindingService.registerOverlay(article, overlay, _content.getView());
        }
    }

    private void unregisterWithBindingService() {
        if (_bindingService != null) {
            Article article = ((IOverlayView) _content).getArticle();
            Overlay overlay = ((IOverlayView) _content).getData();
            _bindingService.unregisterOverlay(article, overlay);
        }
    }
}
