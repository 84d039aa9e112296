/*
 * Caches, from a native handle at construction, whether streaming is enabled for the application,
 * and returns that flag without further native calls.
 */
package com.meta.horizon.platform.ovr.models;

@SuppressWarnings("unused")
public class LivestreamingApplicationStatus {
  private static final String TAG = "LivestreamingApplicationStatus";
  private boolean streamingEnabled;
  public LivestreamingApplicationStatus(long handle) {
    streamingEnabled = LivestreamingApplicationStatus.nativeGetStreamingEnabled(handle);
  }
  public boolean getStreamingEnabled () {
    return this.streamingEnabled;
  }
  private static native boolean nativeGetStreamingEnabled(long handle);
}
