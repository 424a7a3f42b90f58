package com.jalrevex.elviajero2015android.library.operation;

/**
 * Progress of a folio download.
 */
public class FolioDownloadProgress extends DownloadProgress {

	public FolioDownloadProgress(long totalBytes) {
		super(totalBytes);
	}
}
