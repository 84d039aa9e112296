/*
 * Collects application launch settings in a native options object: a deeplink message, a
 * destination, lobby and match session ids and a room id. The object is created when the instance
 * is made. Each method makes one native setter call and returns this for chaining. The native
 * object is destroyed in finalize. The values live only on the native side, and getHandle() is how
 * callers pass them on.
 */
package com.meta.horizon.platform.ovr.options;

public class ApplicationOptions {
    /**
     * Allocated once per instance during field initialization, and getHandle hands out this raw
     * value.
     */
    private final long handle = ApplicationOptions.nativeCreate();

    public long getHandle() {
        return handle;
    }

    public ApplicationOptions() {}

    public ApplicationOptions setDeeplinkMessage(String message) {
        nativeSetDeeplinkMessage(handle, message);
        return this;
    }

    public ApplicationOptions setDestinationApiName(String apiName) {
        nativeSetDestinationApiName(handle, apiName);
        return this;
    }

    public ApplicationOptions setLobbySessionId(String sessionId) {
        nativeSetLobbySessionId(handle, sessionId);
        return this;
    }

    public ApplicationOptions setMatchSessionId(String sessionId) {
        nativeSetMatchSessionId(handle, sessionId);
        return this;
    }

    public ApplicationOptions setRoomId(long roomId) {
        // The room id is passed as a raw long, with no range check on the Java side.
        nativeSetRoomId(handle, roomId);
        return this;
    }

    @Override
    protected void finalize() throws Throwable {
        nativeDestroy(handle);
    }

    private static native long nativeCreate();
    private static native void nativeDestroy(long handle);
    private static native void nativeSetDeeplinkMessage(long handle, String message);
    private static native void nativeSetDestinationApiName(long handle, String apiName);
    private static native void nativeSetLobbySessionId(long handle, String sessionId);
    private static native void nativeSetMatchSessionId(long handle, String sessionId);
    private static native void nativeSetRoomId(long handle, long roomId);
}
