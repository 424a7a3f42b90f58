package com.jalrevex.elviajero2015android.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalrevex.elviajero2015android.library.operation.FolioArchive;
import com.jalrevex.elviajero2015android.library.operation.FolioDownload;
import com.jalrevex.elviajero2015android.library.operation.FolioUpdate;
import com.jalrevex.elviajero2015android.library.operation.SectionDownload;
import com.jalrevex.elviajero2015android.library.operation.SectionUpdate;
import com.jalrevex.elviajero2015android.library.preview.FolioPreviewRecord;
import com.jalrevex.elviajero2015android.model.Article;
import com.jalrevex.elviajero2015android.model.Folio;
import com.jalrevex.elviajero2015android.model.OtherFolioPart;
import com.jalrevex.elviajero2015android.model.Section;
import com.jalrevex.elviajero2015android.model.Subscription;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The viewer's database. The table configuration is read from the shipped raw resource
 * ormlite_config.txt, which ViewerDatabaseConfigUtil writes.
 */
@Singleton
public class PersistenceManager extends OrmLiteSqliteOpenHelper {
	private static final String DATABASE_NAME = "viewer.db";
	private static final int DATABASE_VERSION = 1;

	private static final Class<?>[] TABLES = new Class[] {
		FolioPreviewRecord.class,
		Folio.class,
		Article.class,
		Section.class,
		OtherFolioPart.class,
		SectionDownload.class,
		FolioDownload.class,
		FolioUpdate.class,
		FolioArchive.class,
		SectionUpdate.class,
		Subscription.class
	};

	@Inject
	public PersistenceManager(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION, 2130968576);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			for (Class<?> table : TABLES) {
				TableUtils.createTable(connectionSource, table);
			}
		} catch (SQLException e) {
			throw new IllegalStateException("The database tables could not be created", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// Version 1 is the only database version so far.
	}
}
