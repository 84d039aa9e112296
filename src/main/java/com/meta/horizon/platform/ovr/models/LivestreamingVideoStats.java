/*
 * Caches stream statistics read from a native handle at construction: comment and reaction counts
 * as ints, and total views as a String.
 */
package com.meta.horizon.platform.ovr.models;

@SuppressWarnings("unused")
public class LivestreamingVideoStats {
  private static final String TAG = "LivestreamingVideoStats";
  private int commentCount;
  private int reactionCount;
  /**
   * Total views arrives from native code as a String rather than a number, so callers must parse
   * it themselves if they need arithmetic.
   */
  private String totalViews;
  public LivestreamingVideoStats(long handle) {
    commentCount = LivestreamingVideoStats.nativeGetCommentCount(handle);
    reactionCount = LivestreamingVideoStats.nativeGetReactionCount(handle);
    totalViews = LivestreamingVideoStats.nativeGetTotalViews(handle);
  }
  public int getCommentCount () {
    return this.commentCount;
  }
  public int getReactionCount () {
    return this.reactionCount;
  }
  public String getTotalViews () {
    return this.totalViews;
  }
  private static native int nativeGetCommentCount(long handle);
  private static native int nativeGetReactionCount(long handle);
  private static native String nativeGetTotalViews(long handle);
}
