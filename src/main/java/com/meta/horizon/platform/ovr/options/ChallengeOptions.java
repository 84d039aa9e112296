/*
 * Builds a native options object for challenges. It holds a title, a description, a start and end
 * date, three include flags, a leaderboard name, a viewer filter and a visibility. Every setter
 * forwards one value to the shared handle and returns this. The date setters first turn a
 * LocalDateTime into epoch seconds read as UTC, and the enum setters send the enum's integer
 * value. The handle is allocated with the instance and freed in finalize.
 */
package com.meta.horizon.platform.ovr.options;

import com.meta.horizon.platform.ovr.enums.ChallengeViewerFilter;
import com.meta.horizon.platform.ovr.enums.ChallengeVisibility;

import java.time.LocalDateTime;
import java.time.ZoneId;

public class ChallengeOptions {
    private final long handle = ChallengeOptions.nativeCreate();

    public long getHandle() {
        return handle;
    }

    public ChallengeOptions() {}

    public ChallengeOptions setDescription(String description) {
        nativeSetDescription(handle, description);
        return this;
    }

    public ChallengeOptions setEndDate(LocalDateTime time) {
        // LocalDateTime has no zone, so it is read as UTC wall time. For example,
        // 1970-01-01T00:01:40 becomes 100, and fractional seconds are dropped because
        // toEpochSecond ignores the nanosecond part. A null time throws NullPointerException.
        long endDate = time.atZone(ZoneId.of("UTC")).toEpochSecond();
        nativeSetEndDate(handle, endDate);
        return this;
    }

    public ChallengeOptions setIncludeActiveChallenges(boolean includeActiveChallenges) {
        nativeSetIncludeActiveChallenges(handle, includeActiveChallenges);
        return this;
    }

    public ChallengeOptions setIncludeFutureChallenges(boolean includeFutureChallenges) {
        nativeSetIncludeFutureChallenges(handle, includeFutureChallenges);
        return this;
    }

    public ChallengeOptions setIncludePastChallenges(boolean includePastChallenges) {
        nativeSetIncludePastChallenges(handle, includePastChallenges);
        return this;
    }

    public ChallengeOptions setLeaderboardName(String leaderboardName) {
        nativeSetLeaderboardName(handle, leaderboardName);
        return this;
    }

    public ChallengeOptions setStartDate(LocalDateTime time) {
        // Uses the same UTC conversion as setEndDate. Nothing here checks that the start comes
        // before the end date.
        long startDate = time.atZone(ZoneId.of("UTC")).toEpochSecond();
        nativeSetStartDate(handle, startDate);
        return this;
    }

    public ChallengeOptions setTitle(String title) {
        nativeSetTitle(handle, title);
        return this;
    }

    public ChallengeOptions setViewerFilter(ChallengeViewerFilter filter) {
        // A null filter throws NullPointerException when getValue() is read, before the native
        // call.
        nativeSetViewerFilter(handle, filter.getValue());
        return this;
    }

    public ChallengeOptions setVisibility(ChallengeVisibility visibility) {
        // Visibility is sent as its integer value in the same way.
        nativeSetVisibility(handle, visibility.getValue());
        return this;
    }

    @Override
    protected void finalize() throws Throwable {
        nativeDestroy(handle);
    }

    private static native long nativeCreate();
    private static native void nativeDestroy(long handle);
    private static native void nativeSetDescription(long handle, String description);
    private static native void nativeSetEndDate(long handle, long endDate);
    private static native void nativeSetIncludeActiveChallenges(long handle, boolean includeActiveChallenges);
    private static native void nativeSetIncludeFutureChallenges(long handle, boolean includeFutureChallenges);
    private static native void nativeSetIncludePastChallenges(long handle, boolean includePastChallenges);
    private static native void nativeSetLeaderboardName(long handle, String leaderboardName);
    private static native void nativeSetStartDate(long handle, long startDate);
    private static native void nativeSetTitle(long handle, String title);
    private static native void nativeSetViewerFilter(long handle, int filter);
    private static native void nativeSetVisibility(long handle, int visibility);
}
