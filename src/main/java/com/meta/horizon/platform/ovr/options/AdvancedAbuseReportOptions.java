/*
 * Keeps advanced abuse report settings in a native options object that is created with the
 * instance and freed in finalize. These settings are developer context entries, an object type, a
 * report type, suggested users and a video mode. Each method makes one native call on the shared
 * handle and returns this for chaining. None of the values are kept in Java fields, so they cannot
 * be read back from this class.
 */
package com.meta.horizon.platform.ovr.options;

import com.meta.horizon.platform.ovr.enums.AbuseReportType;
import com.meta.horizon.platform.ovr.enums.AbuseReportVideoMode;

public class AdvancedAbuseReportOptions {
    /**
     * The handle is created during field initialization, before the constructor body runs, and
     * stays fixed for the life of the instance.
     */
    private final long handle = AdvancedAbuseReportOptions.nativeCreate();

    public long getHandle() {
        return handle;
    }

    public AdvancedAbuseReportOptions() {}

    public AdvancedAbuseReportOptions setDeveloperDefinedContext(String key, String value) {
        // The key and the value go to native code together in one call, as a single context entry
        // on the handle.
        nativeSetDeveloperDefinedContextString(handle, key, value);
        return this;
    }

    public AdvancedAbuseReportOptions clearDeveloperDefinedContext() {
        nativeClearDeveloperDefinedContext(handle);
        return this;
    }

    public AdvancedAbuseReportOptions setObjectType(String objectType) {
        nativeSetObjectType(handle, objectType);
        return this;
    }

    public AdvancedAbuseReportOptions setReportType(AbuseReportType type) {
        // Sends the enum's integer value, so a null type throws NullPointerException here.
        nativeSetReportType(handle, type.getValue());
        return this;
    }

    public AdvancedAbuseReportOptions addSuggestedUser(long userId) {
        nativeAddSuggestedUser(handle, userId);
        return this;
    }

    public AdvancedAbuseReportOptions clearSuggestedUsers() {
        nativeClearSuggestedUsers(handle);
        return this;
    }

    public AdvancedAbuseReportOptions setVideoMode(AbuseReportVideoMode mode) {
        // The video mode is converted the same way: getValue() is read first, so a null mode fails
        // before the native call.
        nativeSetVideoMode(handle, mode.getValue());
        return this;
    }

    @Override
    protected void finalize() throws Throwable {
        // Frees the native object behind the handle when the garbage collector finalizes this
        // instance.
        nativeDestroy(handle);
    }

    private static native long nativeCreate();
    private static native void nativeDestroy(long handle);
    private static native void nativeSetDeveloperDefinedContextString(long handle, String key, String value);
    private static native void nativeClearDeveloperDefinedContext(long handle);
    private static native void nativeSetObjectType(long handle, String objectType);
    private static native void nativeSetReportType(long handle, int type);
    private static native void nativeAddSuggestedUser(long handle, long userId);
    private static native void nativeClearSuggestedUsers(long handle);
    private static native void nativeSetVideoMode(long handle, int mode);
}
