package com.jalrevex.elviajero2015android.library.operation;

/**
 * Progress of a folio download.
 */
public class FolioDownloadProgress extends DownloadProgress {

	public FolioDownloadProgress(long totalBytes) {
		super(totalBytes);
	}

	/**
	 * A copy of this progress with each non-null count in place of the current one.
	 */
	public FolioDownloadProgress copyWith(Long bytesDownloaded, Long bytesExtracted, Long bytesValidated) {
		FolioDownloadProgress copy = new FolioDownloadProgress(getTotalBytes());
		override(copy, null, bytesDownloaded, bytesExtracted, bytesValidated);
		return copy;
	}
}
