package com.jalrevex.elviajero2015android.library.operation;

import com.j256.ormlite.table.DatabaseTable;

/**
 * Downloads the newer version of an installed folio.
 */
@DatabaseTable
public abstract class FolioUpdate extends BaseFolioDownload<FolioDownloadProgress> {
}
