/*
 * Keeps abuse report settings in a native options object. The object is created along with the
 * instance. Each setter writes one value into it and returns this so calls can be chained. The
 * native object is freed when the instance is finalized.
 */
package com.meta.horizon.platform.ovr.options;

import com.meta.horizon.platform.ovr.enums.AbuseReportType;

public class AbuseReportOptions {
    private final long handle = AbuseReportOptions.nativeCreate();

    public long getHandle() {
        return handle;
    }

    public AbuseReportOptions() {}

    public AbuseReportOptions setPreventPeopleChooser(boolean preventPeopleChooser) {
        nativeSetPreventPeopleChooser(handle, preventPeopleChooser);
        return this;
    }

    public AbuseReportOptions setReportType(AbuseReportType type) {
        // Only the enum's integer value is sent, so a null type throws NullPointerException before
        // any native call.
        nativeSetReportType(handle, type.getValue());
        return this;
    }

    @Override
    protected void finalize() throws Throwable {
        nativeDestroy(handle);
    }

    private static native long nativeCreate();
    private static native void nativeDestroy(long handle);
    private static native void nativeSetPreventPeopleChooser(long handle, boolean preventPeopleChooser);
    private static native void nativeSetReportType(long handle, int type);
}
