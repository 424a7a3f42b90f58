package com.jalrevex.elviajero2015android.library.operation;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Downloads one section of a folio, stored so that it can be resumed.
 */
@DatabaseTable
public abstract class SectionDownload extends Operation<DownloadProgress> {
	@DatabaseField(id = true)
	String _sectionId;

	protected SectionDownload() {
		super(true);
	}
}
