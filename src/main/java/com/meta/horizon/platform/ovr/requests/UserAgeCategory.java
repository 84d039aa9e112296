/*
 * Requests the current user's age category, delivered as a UserAccountAgeCategory to the success
 * handler once the result message is popped and dispatched.
 */
package com.meta.horizon.platform.ovr.requests;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.models.UserAccountAgeCategory;

public class UserAgeCategory {

  private static String TAG = "UserAgeCategory";

  private UserAgeCategory() {}

  private static native long nativeGet();

  /** Gets the age category for the current user. */
  public static Request<UserAccountAgeCategory> get() {
    // Logs and returns null when the platform is uninitialized.
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<UserAccountAgeCategory>(nativeGet());
  }
}
