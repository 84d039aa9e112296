/*
 * Builds a native options object holding a maximum user count, service providers and a time
 * window. Chainable setters forward each one on the shared handle, and finalize frees the native
 * object.
 */
package com.meta.horizon.platform.ovr.options;

import com.meta.horizon.platform.ovr.enums.ServiceProvider;
import com.meta.horizon.platform.ovr.enums.TimeWindow;

public class UserOptions {
    private final long handle = UserOptions.nativeCreate();

    public long getHandle() {
        return handle;
    }

    public UserOptions() {}

    public UserOptions setMaxUsers(long maxUsers) {
        // The count goes through as a raw long, and zero or negative values are not rejected here.
        nativeSetMaxUsers(handle, maxUsers);
        return this;
    }

    public UserOptions addServiceProvider(ServiceProvider provider) {
        // The enum's integer value is sent, so a null provider throws NullPointerException.
        nativeAddServiceProvider(handle, provider.getValue());
        return this;
    }

    public UserOptions clearServiceProviders() {
        nativeClearServiceProviders(handle);
        return this;
    }

    public UserOptions setTimeWindow(TimeWindow window) {
        // A null window fails the same way, on getValue().
        nativeSetTimeWindow(handle, window.getValue());
        return this;
    }

    @Override
    protected void finalize() throws Throwable {
        nativeDestroy(handle);
    }

    private static native long nativeCreate();
    private static native void nativeDestroy(long handle);
    private static native void nativeSetMaxUsers(long handle, long maxUsers);
    private static native void nativeAddServiceProvider(long handle, int provider);
    private static native void nativeClearServiceProviders(long handle);
    private static native void nativeSetTimeWindow(long handle, int window);
}
