package com.jalrevex.elviajero2015android.library.operation;

import com.j256.ormlite.table.DatabaseTable;

/**
 * Downloads a whole folio.
 */
@DatabaseTable
public abstract class FolioDownload extends BaseFolioDownload<FolioDownloadProgress> {
}
