package com.meta.horizon.platform.ovr.models;

/**
 * Result of launching the native UI to submit a recording with an abuse report.
 */
public class AbuseReportRecording {
  private static final String TAG = "AbuseReportRecording";
  private String recordingUuid;

  /**
   * Copies the recording ID out of the native object once. The getter returns that copy and never
   * reads the pointer again.
   */
  public AbuseReportRecording(long c_ptr) {
    recordingUuid = nativeGetRecordingUuid(c_ptr);
  }

  /**
   * The resulting recording ID.
   */
  public String getRecordingUuid() {
    return recordingUuid;
  }

  private static native String nativeGetRecordingUuid(long ptr);
}
