/*
 * Builds a native options object for network sync: a voip group name, a default voip stream mode
 * and a zone id. Chainable setters forward each one on the shared handle, and finalize destroys
 * the native object.
 */
package com.meta.horizon.platform.ovr.options;

import com.meta.horizon.platform.ovr.enums.NetSyncVoipStreamMode;

public class NetSyncOptions {
    private final long handle = NetSyncOptions.nativeCreate();

    public long getHandle() {
        return handle;
    }

    public NetSyncOptions() {}

    public NetSyncOptions setVoipGroup(String group) {
        nativeSetVoipGroup(handle, group);
        return this;
    }

    public NetSyncOptions setVoipStreamDefault(NetSyncVoipStreamMode mode) {
        // Only the enum's integer value crosses to native code, so a null mode throws
        // NullPointerException here.
        nativeSetVoipStreamDefault(handle, mode.getValue());
        return this;
    }

    public NetSyncOptions setZoneId(String zoneId) {
        nativeSetZoneId(handle, zoneId);
        return this;
    }

    @Override
    protected void finalize() throws Throwable {
        nativeDestroy(handle);
    }

    private static native long nativeCreate();
    private static native void nativeDestroy(long handle);
    private static native void nativeSetVoipGroup(long handle, String group);
    private static native void nativeSetVoipStreamDefault(long handle, int mode);
    private static native void nativeSetZoneId(long handle, String zoneId);
}
