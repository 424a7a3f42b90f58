package com.jalrevex.elviajero2015android.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A section of a folio's content.
 */
@DatabaseTable
public class Section {
	@DatabaseField(id = true)
	String _id;

	Section() { }
}
