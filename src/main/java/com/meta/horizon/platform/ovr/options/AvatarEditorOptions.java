/*
 * Wraps a native options object for the avatar editor. Its one chainable setter sets the source
 * override. The native object is created with the instance and destroyed in finalize.
 */
package com.meta.horizon.platform.ovr.options;

public class AvatarEditorOptions {
    private final long handle = AvatarEditorOptions.nativeCreate();

    public long getHandle() {
        return handle;
    }

    public AvatarEditorOptions() {}

    public AvatarEditorOptions setSourceOverride(String source) {
        nativeSetSourceOverride(handle, source);
        return this;
    }

    @Override
    protected void finalize() throws Throwable {
        nativeDestroy(handle);
    }

    private static native long nativeCreate();
    private static native void nativeDestroy(long handle);
    private static native void nativeSetSourceOverride(long handle, String source);
}
