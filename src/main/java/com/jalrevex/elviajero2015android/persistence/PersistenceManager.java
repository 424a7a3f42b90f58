/*
 * Opens the viewer's SQLite database through OrmLite. When the file is first created, it creates
 * one table for each table configuration listed in a raw resource.
 */
package com.jalrevex.elviajero2015android.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.DatabaseTableConfigLoader;
import com.j256.ormlite.table.TableUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The viewer's database. The tables are those of the shipped raw resource ormlite_config.txt,
 * which ViewerDatabaseConfigUtil writes.
 */
@Singleton
public class PersistenceManager extends OrmLiteSqliteOpenHelper {
	private static final String DATABASE_NAME = "viewer.db";
	/**
	 * Raising this makes the helper call onUpgrade on an existing database instead of onCreate.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * Used both as the helper's config file id and in onCreate, so the DAOs and the created tables
	 * read the same configuration.
	 */
	private static final int CONFIG_FILE_ID = 2130968576;

	private final Context _context;

	@Inject
	public PersistenceManager(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION, CONFIG_FILE_ID);
		_context = context;
	}

	/**
	 * Runs only when the database file does not exist yet, on the first getReadableDatabase or
	 * getWritableDatabase call.
	 */
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			BufferedReader config = new BufferedReader(new InputStreamReader(_context.getResources().openRawResource(CONFIG_FILE_ID)));
			for (DatabaseTableConfig<?> table : DatabaseTableConfigLoader.loadDatabaseConfigFromReader(config)) {
				TableUtils.createTable(connectionSource, table);
			}
		} catch (SQLException e) {
			// onCreate cannot throw SQLException, so a failed table is rethrown unchecked; opening
			// the database then fails rather than going on with missing tables.
			throw new IllegalStateException("The database tables could not be created", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// Version 1 is the only database version so far.
	}
}
