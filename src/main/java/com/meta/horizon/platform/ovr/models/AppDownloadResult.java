package com.meta.horizon.platform.ovr.models;

import com.meta.horizon.platform.ovr.enums.AppInstallResult;

/**
 * The result of an app download.
 */
public class AppDownloadResult {
  private static final String TAG = "AppDownloadResult";
  private AppInstallResult appInstallResult;
  private long timestamp;

  public AppDownloadResult(long c_ptr) {
    appInstallResult = AppInstallResult.fromInt(nativeGetAppInstallResult(c_ptr));
    // The timestamp is kept as the raw native long. Unlike the unlock time in AchievementProgress,
    // no unit or zone conversion is applied.
    timestamp = nativeGetTimestamp(c_ptr);
  }

  /**
   * The result of the application installation.
   */
  public AppInstallResult getAppInstallResult() {
    return appInstallResult;
  }

  /**
   * The timestamp of the result.
   */
  public long getTimestamp() {
    return timestamp;
  }

  private static native int nativeGetAppInstallResult(long ptr);

  private static native long nativeGetTimestamp(long ptr);
}
