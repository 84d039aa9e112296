package com.meta.horizon.platform.ovr.models;

import com.meta.horizon.platform.ovr.enums.AppStatus;

/**
 * Result of checking for an app download progress.
 */
public class AppDownloadProgressResult {
  private static final String TAG = "AppDownloadProgressResult";
  private long downloadBytes;
  private long downloadedBytes;
  private AppStatus statusCode;

  /**
   * Byte counts are stored as given, and no ratio is computed here. A caller dividing
   * downloadedBytes by downloadBytes must handle a zero total.
   */
  public AppDownloadProgressResult(long c_ptr) {
    downloadBytes = nativeGetDownloadBytes(c_ptr);
    downloadedBytes = nativeGetDownloadedBytes(c_ptr);
    // The int status code is mapped through AppStatus.fromInt before it is stored.
    statusCode = AppStatus.fromInt(nativeGetStatusCode(c_ptr));
  }

  /**
   * Number of bytes needed to be downloaded.
   */
  public long getDownloadBytes() {
    return downloadBytes;
  }

  /**
   * Number of bytes that have already been downloaded.
   */
  public long getDownloadedBytes() {
    return downloadedBytes;
  }

  /**
   * A status code signifying if the app is installed or in downloading state.
   */
  public AppStatus getStatusCode() {
    return statusCode;
  }

  private static native long nativeGetDownloadBytes(long ptr);

  private static native long nativeGetDownloadedBytes(long ptr);

  private static native int nativeGetStatusCode(long ptr);
}
