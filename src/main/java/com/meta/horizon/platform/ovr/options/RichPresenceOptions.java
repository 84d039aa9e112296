/*
 * Allocates a native options object that has no setters and frees it in finalize. getHandle() is
 * its only use.
 */
package com.meta.horizon.platform.ovr.options;

public class RichPresenceOptions {
    private final long handle = RichPresenceOptions.nativeCreate();

    public long getHandle() {
        return handle;
    }

    public RichPresenceOptions() {}

    @Override
    protected void finalize() throws Throwable {
        nativeDestroy(handle);
    }

    private static native long nativeCreate();
    private static native void nativeDestroy(long handle);
}
