package com.jalrevex.elviajero2015android.content.delegates;

import com.jalrevex.elviajero2015android.folioview.controller.WindowLocation;

/**
 * The steps content goes through as the reader moves towards it and away: far, near, in view,
 * and out of reach again; focus; and blockers that keep it from being seen.
 */
public interface IContentLifecycle {

	enum LifecycleState {
		UNLOADED,
		FAR,
		NEAR,
		IN_VIEW
	}

	void onFar(int direction, WindowLocation location);

	void onNear(int direction, WindowLocation location);

	void onInView();

	void onExitFar();

	void onFocus();

	void onUnfocus();

	boolean addVisibilityBlocker(Object blocker);

	boolean removeVisibilityBlocker(Object blocker);
}
