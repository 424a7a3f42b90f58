package com.jalrevex.elviajero2015android.library.preview;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The stored preview of one folio.
 */
@DatabaseTable
public class FolioPreviewRecord {
	@DatabaseField(id = true)
	String _folioId;

	FolioPreviewRecord() { }
}
