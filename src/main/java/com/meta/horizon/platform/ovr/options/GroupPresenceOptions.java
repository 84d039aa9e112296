/*
 * Collects group presence settings in a native options object: a deeplink override, a destination,
 * a joinable flag and lobby and match session ids. The object is created with the instance and
 * released in finalize. Each setter makes one native call on the shared handle and returns this,
 * so several settings can be chained before getHandle() is passed on.
 */
package com.meta.horizon.platform.ovr.options;

public class GroupPresenceOptions {
    private final long handle = GroupPresenceOptions.nativeCreate();

    public long getHandle() {
        return handle;
    }

    public GroupPresenceOptions() {}

    public GroupPresenceOptions setDeeplinkMessageOverride(String message) {
        nativeSetDeeplinkMessageOverride(handle, message);
        return this;
    }

    public GroupPresenceOptions setDestinationApiName(String apiName) {
        nativeSetDestinationApiName(handle, apiName);
        return this;
    }

    public GroupPresenceOptions setIsJoinable(boolean joinable) {
        // No value is cached in Java, so the current joinable setting cannot be read back from
        // this class.
        nativeSetIsJoinable(handle, joinable);
        return this;
    }

    public GroupPresenceOptions setLobbySessionId(String sessionId) {
        nativeSetLobbySessionId(handle, sessionId);
        return this;
    }

    public GroupPresenceOptions setMatchSessionId(String sessionId) {
        nativeSetMatchSessionId(handle, sessionId);
        return this;
    }

    @Override
    protected void finalize() throws Throwable {
        nativeDestroy(handle);
    }

    private static native long nativeCreate();
    private static native void nativeDestroy(long handle);
    private static native void nativeSetDeeplinkMessageOverride(long handle, String message);
    private static native void nativeSetDestinationApiName(long handle, String apiName);
    private static native void nativeSetIsJoinable(long handle, boolean joinable);
    private static native void nativeSetLobbySessionId(long handle, String sessionId);
    private static native void nativeSetMatchSessionId(long handle, String sessionId);
}
