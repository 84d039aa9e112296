/*
 * Holds a native options object for voip settings: a bitrate and a DTX state for new connections.
 * Chainable setters send each one as the enum's integer value. The native object is created with
 * the instance and freed in finalize.
 */
package com.meta.horizon.platform.ovr.options;

import com.meta.horizon.platform.ovr.enums.VoipBitrate;
import com.meta.horizon.platform.ovr.enums.VoipDtxState;

public class VoipOptions {
    private final long handle = VoipOptions.nativeCreate();

    public long getHandle() {
        return handle;
    }

    public VoipOptions() {}

    public VoipOptions setBitrateForNewConnections(VoipBitrate bitrate) {
        nativeSetBitrateForNewConnections(handle, bitrate.getValue());
        return this;
    }

    public VoipOptions setCreateNewConnectionUseDtx(VoipDtxState state) {
        // A null state throws NullPointerException on getValue(), before the native call.
        nativeSetCreateNewConnectionUseDtx(handle, state.getValue());
        return this;
    }

    @Override
    protected void finalize() throws Throwable {
        nativeDestroy(handle);
    }

    private static native long nativeCreate();
    private static native void nativeDestroy(long handle);
    private static native void nativeSetBitrateForNewConnections(long handle, int bitrate);
    private static native void nativeSetCreateNewConnectionUseDtx(long handle, int state);
}
