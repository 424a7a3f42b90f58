package com.jalrevex.elviajero2015android.library.operation;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Downloads the newer version of one section, stored so that it can be resumed.
 */
@DatabaseTable
public abstract class SectionUpdate extends Operation<DownloadProgress> {
	@DatabaseField(id = true)
	String _sectionId;

	protected SectionUpdate() {
		super(true);
	}
}
