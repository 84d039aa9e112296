/*
 * Holds a native options object carrying one multiplayer error key. The key is set through a
 * chainable setter, and the object is freed in finalize.
 */
package com.meta.horizon.platform.ovr.options;

import com.meta.horizon.platform.ovr.enums.MultiplayerErrorErrorKey;

public class MultiplayerErrorOptions {
    private final long handle = MultiplayerErrorOptions.nativeCreate();

    public long getHandle() {
        return handle;
    }

    public MultiplayerErrorOptions() {}

    public MultiplayerErrorOptions setErrorKey(MultiplayerErrorErrorKey key) {
        // The enum is sent as its integer value, so a null key throws NullPointerException before
        // reaching native code.
        nativeSetErrorKey(handle, key.getValue());
        return this;
    }

    @Override
    protected void finalize() throws Throwable {
        nativeDestroy(handle);
    }

    private static native long nativeCreate();
    private static native void nativeDestroy(long handle);
    private static native void nativeSetErrorKey(long handle, int key);
}
