/*
 * Asks native code whether the viewer is entitled, returning an untyped Request, or null with a
 * logged error when the platform core is uninitialized.
 */
package com.meta.horizon.platform.ovr.requests;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;

public class Entitlements {
  private static String TAG = "Entitlements";

  private Entitlements() {}

  public static Request getIsViewerEntitled() {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request(nativeGetIsViewerEntitled());
  }

  private static native long nativeGetIsViewerEntitled();
}
