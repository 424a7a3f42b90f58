package com.jalrevex.elviajero2015android.library.operation;

import com.j256.ormlite.field.DatabaseField;

/**
 * A state-changing download of a folio's content, stored so that it can be resumed.
 */
public abstract class BaseFolioDownload<P> extends Operation<P> {
	@DatabaseField(id = true)
	String _folioId;

	protected BaseFolioDownload() {
		super(true);
	}
}
