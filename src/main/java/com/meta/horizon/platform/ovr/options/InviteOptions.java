/*
 * Wraps a native options object for invite suggested users. addSuggestedUser and
 * clearSuggestedUsers each forward one call on the shared handle and return this for chaining.
 * finalize destroys the native object.
 */
package com.meta.horizon.platform.ovr.options;

public class InviteOptions {
    private final long handle = InviteOptions.nativeCreate();

    public long getHandle() {
        return handle;
    }

    public InviteOptions() {}

    public InviteOptions addSuggestedUser(long userId) {
        nativeAddSuggestedUser(handle, userId);
        return this;
    }

    public InviteOptions clearSuggestedUsers() {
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
