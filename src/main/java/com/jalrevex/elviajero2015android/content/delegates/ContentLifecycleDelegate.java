/*
 * Tracks where one piece of content stands in its lifecycle, whether it has focus and what blocks
 * it from view. Each lifecycle callback sets the state outright, so the state is whichever
 * callback ran last, with no check of the state before it.
 */
package com.jalrevex.elviajero2015android.content.delegates;

import com.jalrevex.elviajero2015android.content.LoadPriority;
import com.jalrevex.elviajero2015android.content.overlays.IOverlayView;
import com.jalrevex.elviajero2015android.folioview.controller.WindowLocation;
import com.jalrevex.elviajero2015android.signal.SignalFactory;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the lifecycle state, the focus and the visibility blockers of one piece of content.
 * State and focus are read from other threads as well.
 */
public class ContentLifecycleDelegate implements IContentLifecycle {
	protected final IOverlayView _content;
	/**
	 * Volatile, so a write from one thread is seen at once by readers on any other thread; only
	 * plain reads and writes are made.
	 */
	protected volatile LifecycleState _state = LifecycleState.UNLOADED;
	protected volatile boolean _isFocused = false;
	/**
	 * A synchronized set, so blockers can be added and removed from any thread. Blockers are
	 * matched by equals and hashCode, so two equal objects count as one blocker.
	 */
	protected final Set<Object> _visibilityBlockers = Collections.synchronizedSet(new HashSet<Object>());

	public ContentLifecycleDelegate(IOverlayView content, LoadPriority.ContentType contentType, SignalFactory signalFactory) {
		_content = content;
	}

	@Override
	public void onFar(int direction, WindowLocation location) {
		// The direction and location are not stored; calling onNear next moves the state straight
		// to NEAR.
		_state = LifecycleState.FAR;
	}

	@Override
	public void onNear(int direction, WindowLocation location) {
		_state = LifecycleState.NEAR;
	}

	@Override
	public void onInView() {
		_state = LifecycleState.IN_VIEW;
	}

	@Override
	public void onExitFar() {
		// Resets to the starting state, whatever state the content was in before.
		_state = LifecycleState.UNLOADED;
	}

	@Override
	public void onFocus() {
		_isFocused = true;
	}

	@Override
	public void onUnfocus() {
		_isFocused = false;
	}

	@Override
	public boolean addVisibilityBlocker(Object blocker) {
		// False when the blocker is already present, so adding the same blocker twice still needs
		// only one removal.
		return _visibilityBlockers.add(blocker);
	}

	@Override
	public boolean removeVisibilityBlocker(Object blocker) {
		// False when the blocker was never added or has already been removed.
		return _visibilityBlockers.remove(blocker);
	}
}
