/*
 * Contract for monitoring folio downloads, trimming the download queue, and learning of archives.
 */
package com.jalrevex.elviajero2015android.library.operation;

import com.jalrevex.elviajero2015android.model.Folio;

public interface DownloadManager {

  void monitor(BaseFolioDownload<?> baseFolioDownload);

  void clearDownloadQueueExceptTop();

  void informOfArchive(Folio folio);

}
