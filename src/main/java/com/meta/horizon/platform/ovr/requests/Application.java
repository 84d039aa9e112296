/*
 * Offers app download, update and launch operations, each guarded by the platform-core
 * initialization check, and on failure a method logs an error and returns null instead of a
 * Request. Each method forwards to a matching native method whose long result becomes the Request.
 * The two methods taking ApplicationOptions pass the options object's handle rather than the
 * object.
 */
package com.meta.horizon.platform.ovr.requests;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.models.AppDownloadProgressResult;
import com.meta.horizon.platform.ovr.models.AppDownloadResult;
import com.meta.horizon.platform.ovr.models.ApplicationVersion;
import com.meta.horizon.platform.ovr.options.ApplicationOptions;

public class Application {
  private static String TAG = "Application";

  private Application() {}

  public static Request<AppDownloadResult> cancelAppDownload() {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<AppDownloadResult>(nativeCancelAppDownload());
  }

  public static Request<AppDownloadProgressResult> checkAppDownloadProgress() {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<AppDownloadProgressResult>(nativeCheckAppDownloadProgress());
  }

  public static Request<ApplicationVersion> getVersion() {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<ApplicationVersion>(nativeGetVersion());
  }

  /**
   * The options handle is read only after the initialization check, so null options throw
   * NullPointerException only when the core is initialized.
   */
  public static Request<AppDownloadResult> installAppUpdateAndRelaunch(
      ApplicationOptions options) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<AppDownloadResult>(nativeInstallAppUpdateAndRelaunch(options.getHandle()));
  }

  /**
   * The result is typed as a String, and the app ID is passed unchanged alongside the options
   * handle.
   */
  public static Request<String> launchOtherApp(long appID, ApplicationOptions options) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<String>(nativeLaunchOtherApp(appID, options.getHandle()));
  }

  public static Request<AppDownloadResult> startAppDownload() {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<AppDownloadResult>(nativeStartAppDownload());
  }

  private static native long nativeCancelAppDownload();

  private static native long nativeCheckAppDownloadProgress();

  private static native long nativeGetVersion();

  /**
   * Options cross to native code as a long handle, the value getHandle supplies.
   */
  private static native long nativeInstallAppUpdateAndRelaunch(long options);

  private static native long nativeLaunchOtherApp(long appID, long options);

  private static native long nativeStartAppDownload();
}
