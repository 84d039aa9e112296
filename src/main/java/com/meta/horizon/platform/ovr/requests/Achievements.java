/*
 * Exposes achievement operations as static methods that each check that the platform core is
 * initialized, pass their arguments to a native method, and wrap the returned long in a typed
 * Request. When the core is not initialized, a method logs the shared error message under this
 * class's tag and returns null, so callers must check for null before using the result.
 */
package com.meta.horizon.platform.ovr.requests;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.models.AchievementDefinitionArray;
import com.meta.horizon.platform.ovr.models.AchievementProgressArray;
import com.meta.horizon.platform.ovr.models.AchievementUpdate;

public class Achievements {
  /**
   * Tag under which every method here logs the uninitialized-platform error.
   */
  private static String TAG = "Achievements";

  private Achievements() {}

  /**
   * The count goes to native code unchanged as a long, with no range or sign check on the Java
   * side.
   */
  public static Request<AchievementUpdate> addCount(String name, long count) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<AchievementUpdate>(nativeAddCount(name, count));
  }

  public static Request<AchievementUpdate> addFields(String name, String fields) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<AchievementUpdate>(nativeAddFields(name, fields));
  }

  public static Request<AchievementDefinitionArray> getAllDefinitions() {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<AchievementDefinitionArray>(nativeGetAllDefinitions());
  }

  public static Request<AchievementProgressArray> getAllProgress() {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<AchievementProgressArray>(nativeGetAllProgress());
  }

  /**
   * The whole name array is passed as one argument, so one request asks for several definitions at
   * once.
   */
  public static Request<AchievementDefinitionArray> getDefinitionsByName(String[] name) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<AchievementDefinitionArray>(nativeGetDefinitionsByName(name));
  }

  public static Request<AchievementProgressArray> getProgressByName(String[] name) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<AchievementProgressArray>(nativeGetProgressByName(name));
  }

  public static Request<AchievementUpdate> unlock(String name) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<AchievementUpdate>(nativeUnlock(name));
  }

  /**
   * Each public method hands the returned long straight to the Request constructor without
   * inspecting it.
   */
  private static native long nativeAddCount(String name, long count);

  private static native long nativeAddFields(String name, String fields);

  private static native long nativeGetAllDefinitions();

  private static native long nativeGetAllProgress();

  private static native long nativeGetDefinitionsByName(String[] name);

  private static native long nativeGetProgressByName(String[] name);

  private static native long nativeUnlock(String name);
}
