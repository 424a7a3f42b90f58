package com.jalrevex.elviajero2015android.folioview.gesture;

import android.content.Context;
import android.view.ScaleGestureDetector;

/**
 * Reports pinches to the folio view's gesture listener.
 */
public class FolioViewScaleGestureDetector extends ScaleGestureDetector {
	public FolioViewScaleGestureDetector(Context context, FolioViewGestureListener listener) {
		super(context, listener);
	}
}
