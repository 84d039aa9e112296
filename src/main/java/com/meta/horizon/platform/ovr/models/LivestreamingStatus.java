/*
 * Snapshots the current livestream state from a native handle: whether comments are visible,
 * whether the stream is paused, whether livestreaming and the microphone are enabled, and a type
 * value. All five are read in the constructor and served from fields.
 */
package com.meta.horizon.platform.ovr.models;

@SuppressWarnings("unused")
public class LivestreamingStatus {
  private static final String TAG = "LivestreamingStatus";
  private boolean commentsVisible;
  private boolean isPaused;
  private boolean livestreamingEnabled;
  /**
   * The type is kept as the raw integer from native code; no enum mapping is applied here, so
   * callers receive the number itself.
   */
  private int livestreamingType;
  private boolean micEnabled;
  public LivestreamingStatus(long handle) {
    commentsVisible = LivestreamingStatus.nativeGetCommentsVisible(handle);
    isPaused = LivestreamingStatus.nativeGetIsPaused(handle);
    livestreamingEnabled = LivestreamingStatus.nativeGetLivestreamingEnabled(handle);
    livestreamingType = LivestreamingStatus.nativeGetLivestreamingType(handle);
    micEnabled = LivestreamingStatus.nativeGetMicEnabled(handle);
  }
  public boolean getCommentsVisible () {
    return this.commentsVisible;
  }
  public boolean getIsPaused () {
    return this.isPaused;
  }
  public boolean getLivestreamingEnabled () {
    return this.livestreamingEnabled;
  }
  public int getLivestreamingType () {
    return this.livestreamingType;
  }
  public boolean getMicEnabled () {
    return this.micEnabled;
  }
  private static native boolean nativeGetCommentsVisible(long handle);
  private static native boolean nativeGetIsPaused(long handle);
  private static native boolean nativeGetLivestreamingEnabled(long handle);
  private static native int nativeGetLivestreamingType(long handle);
  private static native boolean nativeGetMicEnabled(long handle);
}
