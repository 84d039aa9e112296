/*
 * Launches the avatar editor through native code, returning null and logging an error when the
 * platform core is not initialized.
 */
package com.meta.horizon.platform.ovr.requests;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.models.AvatarEditorResult;
import com.meta.horizon.platform.ovr.options.AvatarEditorOptions;

public class Avatar {
  private static String TAG = "Avatar";

  private Avatar() {}

  public static Request<AvatarEditorResult> launchAvatarEditor(AvatarEditorOptions options) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // Only the options handle crosses to native code, and null options throw NullPointerException
    // here.
    return new Request<AvatarEditorResult>(nativeLaunchAvatarEditor(options.getHandle()));
  }

  private static native long nativeLaunchAvatarEditor(long options);
}
