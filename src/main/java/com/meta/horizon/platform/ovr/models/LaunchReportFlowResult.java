/*
 * Holds the result of a report flow, a cancel flag and a numeric user report id. Both are copied
 * from the native handle in the constructor and returned unchanged by the getters.
 */
package com.meta.horizon.platform.ovr.models;

@SuppressWarnings("unused")
public class LaunchReportFlowResult {
  private static final String TAG = "LaunchReportFlowResult";
  private boolean didCancel;
  private long userReportId;
  public LaunchReportFlowResult(long handle) {
    didCancel = LaunchReportFlowResult.nativeGetDidCancel(handle);
    userReportId = LaunchReportFlowResult.nativeGetUserReportId(handle);
  }
  public boolean getDidCancel () {
    return this.didCancel;
  }
  public long getUserReportId () {
    return this.userReportId;
  }
  private static native boolean nativeGetDidCancel(long handle);
  private static native long nativeGetUserReportId(long handle);
}
