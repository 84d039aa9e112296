/*
 * Holds the status of a livestream start attempt. The status is read from native code as an
 * integer and converted once with LivestreamingStartStatus.fromInt in the constructor, and the
 * getter returns the converted value.
 */
package com.meta.horizon.platform.ovr.models;

import com.meta.horizon.platform.ovr.enums.LivestreamingStartStatus;

@SuppressWarnings("unused")
public class LivestreamingStartResult {
  private static final String TAG = "LivestreamingStartResult";
  private LivestreamingStartStatus streamingResult;
  public LivestreamingStartResult(long handle) {
    streamingResult = LivestreamingStartStatus.fromInt(LivestreamingStartResult.nativeGetStreamingResult(handle));
  }
  public LivestreamingStartStatus getStreamingResult () {
    return this.streamingResult;
  }
  private static native int nativeGetStreamingResult(long handle);
}
