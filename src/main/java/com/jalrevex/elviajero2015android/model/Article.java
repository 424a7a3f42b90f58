/*
 * Holds one article's stored row: its id, its folio, the absolute path of its folder, and the
 * title and description that updateWith copies from an ArticleDescriptor. Edits go through the
 * modification key inherited from KeyedOperationOwner. A caller must first register a
 * state-changing operation on the article, then pass the key that operation receives.
 */
package com.jalrevex.elviajero2015android.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jalrevex.elviajero2015android.model.vo.ArticleDescriptor;
import com.jalrevex.elviajero2015android.utils.ModificationKey;

import java.io.File;

/**
 * One article of a folio, kept in its own folder. It is changed with the key of its own
 * state-changing operation.
 */
@DatabaseTable
public class Article extends KeyedOperationOwner {
	@DatabaseField(id = true)
	String _id;
	@DatabaseField(foreign = true, columnName = "folio_id")
	Folio _folio;
	@DatabaseField
	String _rootPath;
	@DatabaseField
	String _title;
	@DatabaseField
	String _description;

	Article() { }

	public Article(String id, Folio folio, File root) {
		_id = id;
		_folio = folio;
		// Only the absolute path is stored; getRoot builds a new File from it on each call.
		_rootPath = root.getAbsolutePath();
	}

	/**
	 * Takes the descriptor's non-null fields; returns whether anything changed.
	 */
	public synchronized boolean updateWith(ModificationKey key, ArticleDescriptor descriptor) {
		// Unlike Folio, only the article's own operation key is accepted here.
		if (!validateKey(key)) {
			throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
		}
		boolean changed = false;
		if (descriptor.title != null && !descriptor.title.equals(_title)) {
			_title = descriptor.title;
			changed = true;
		}
		if (descriptor.description != null && !descriptor.description.equals(_description)) {
			_description = descriptor.description;
			changed = true;
		}
		return changed;
	}

	public String getId() {
		return _id;
	}

	public Folio getFolio() {
		return _folio;
	}

	public File getRoot() {
		return new File(_rootPath);
	}

	public synchronized String getTitle() {
		return _title;
	}

	public synchronized String getDescription() {
		return _description;
	}
}
