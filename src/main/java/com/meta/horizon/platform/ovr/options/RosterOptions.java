/*
 * Wraps a native options object for roster suggested users. The add and clear calls forward on the
 * shared handle and return this for chaining. The native object is destroyed when the instance is
 * finalized.
 */
package com.meta.horizon.platform.ovr.options;

public class RosterOptions {
    private final long handle = RosterOptions.nativeCreate();

    public long getHandle() {
        return handle;
    }

    public RosterOptions() {}

    public RosterOptions addSuggestedUser(long userId) {
        nativeAddSuggestedUser(handle, userId);
        return this;
    }

    public RosterOptions clearSuggestedUsers() {
        nativeClearSuggestedUsers(handle);
        return this;
    }

    @Override
    protected void finalize() throws Throwable {
        nativeDestroy(handle);
    }

    private static native long nativeCreate();
    private static native void nativeDestroy(long handle);
    private static native void nativeAddSuggestedUser(long handle, long userId);
    private static native void nativeClearSuggestedUsers(long handle);
}
