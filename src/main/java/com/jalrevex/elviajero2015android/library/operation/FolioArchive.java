package com.jalrevex.elviajero2015android.library.operation;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Removes an installed folio's content, stored so that it can be resumed.
 */
@DatabaseTable
public abstract class FolioArchive extends Operation<Void> {
	@DatabaseField(id = true)
	String _folioId;

	protected FolioArchive() {
		super(true);
	}
}
