package com.jalrevex.elviajero2015android.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A part of a folio that is neither an article nor a section.
 */
@DatabaseTable
public class OtherFolioPart {
	@DatabaseField(id = true)
	String _id;

	OtherFolioPart() { }
}
