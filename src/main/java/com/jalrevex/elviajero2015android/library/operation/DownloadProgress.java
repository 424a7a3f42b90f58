/*
 * Holds the byte counts for one download: the total, and how many bytes have been downloaded,
 * validated and extracted. Subclasses set the downloaded count directly, or copy a progress with
 * chosen fields replaced through override. Equality and hashing cover all four counts.
 */
package com.jalrevex.elviajero2015android.library.operation;

public class DownloadProgress {

  private long _totalBytes = 0;
  public long getTotalBytes() { return _totalBytes; }

  private long _bytesDownloaded = 0;
  public long getBytesDownloaded() { return _bytesDownloaded; }

  protected void setBytesDownloaded(long bytesDownloaded) {
    this._bytesDownloaded = bytesDownloaded;
  }

  private long _bytesValidated = 0;
  public long getBytesValidated() { return _bytesValidated; }

  private long _bytesExtracted = 0;
  public long getBytesExtracted() { return _bytesExtracted; }

  public DownloadProgress(long totalBytes) {
    this._totalBytes = totalBytes;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Each long is folded into an int by xoring its high and low halves, then combined with the
    // multiply-by-31 scheme, so equal progress objects hash equally.
    result = prime * result + (int) (_bytesDownloaded ^ (_bytesDownloaded >>> 32));
    result = prime * result + (int) (_bytesExtracted ^ (_bytesExtracted >>> 32));
    result = prime * result + (int) (_bytesValidated ^ (_bytesValidated >>> 32));
    result = prime * result + (int) (_totalBytes ^ (_totalBytes >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // Because getClass is compared, a subclass instance never equals a plain DownloadProgress,
    // even with the same counts.
    if (getClass() != obj.getClass())
      return false;
    DownloadProgress other = (DownloadProgress) obj;
    if (_bytesDownloaded != other._bytesDownloaded)
      return false;
    if (_bytesExtracted != other._bytesExtracted)
      return false;
    if (_bytesValidated != other._bytesValidated)
      return false;
    if (_totalBytes != other._totalBytes)
      return false;
    return true;
  }

  /**
   * Copies this progress into copyProgress, taking each non-null argument in place of the current value.
   */
  protected void override(DownloadProgress copyProgress, Long totalBytes, Long bytesDownloaded, Long bytesExtracted, Long bytesValidated) {
    // Example: override(copy, null, 500L, null, null) gives copy this object's total, validated
    // and extracted counts with 500 downloaded bytes. Only non-null arguments are unboxed.
    copyProgress._totalBytes = totalBytes != null ? totalBytes : this._totalBytes;
    copyProgress._bytesDownloaded = bytesDownloaded != null ? bytesDownloaded : this._bytesDownloaded;
    copyProgress._bytesValidated = bytesValidated != null ? bytesValidated : this._bytesValidated;
    copyProgress._bytesExtracted = bytesExtracted != null ? bytesExtracted : this._bytesExtracted;
  }


}
