/*
 * A GridView subclass that adds only the (Context, AttributeSet) constructor that layout inflation
 * calls, passing both arguments through.
 */
package com.jalrevex.elviajero2015android.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The native library's grid of folios.
 */
public class CoverGridView extends GridView {

	public CoverGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
