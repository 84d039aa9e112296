/*
 * Handles downloadable assets: delete, download, cancel a download, list them and query status,
 * plus a hook for download-update notifications. Most operations come in three forms, by plain ID,
 * ById and by name, and each form calls its own native method. Every request method first checks
 * that the platform core is initialized; if it is not, the method logs the shared error under this
 * class's tag and returns null. Otherwise it wraps the native long result in a typed Request.
 */
package com.meta.horizon.platform.ovr.requests;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.Message;
import com.meta.horizon.platform.ovr.models.AssetDetails;
import com.meta.horizon.platform.ovr.models.AssetDetailsArray;
import com.meta.horizon.platform.ovr.models.AssetFileDeleteResult;
import com.meta.horizon.platform.ovr.models.AssetFileDownloadCancelResult;
import com.meta.horizon.platform.ovr.models.AssetFileDownloadResult;
import com.meta.horizon.platform.ovr.models.AssetFileDownloadUpdate;

public class AssetFile {
  /**
   * Tag passed to Log.e when a call is made before initialization.
   */
  private static String TAG = "AssetFile";

  private AssetFile() {}

  /**
   * Although delete and deleteById take the same long, each calls a distinct native method, so
   * switching between them changes which native entry point runs. The same holds for the download,
   * cancel and status pairs.
   */
  public static Request<AssetFileDeleteResult> delete(long asset_id) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<AssetFileDeleteResult>(nativeDelete(asset_id));
  }

  public static Request<AssetFileDeleteResult> deleteById(long asset_id) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<AssetFileDeleteResult>(nativeDeleteById(asset_id));
  }

  /**
   * The name is passed unchanged to native code, with no null or empty check here.
   */
  public static Request<AssetFileDeleteResult> deleteByName(String asset_name) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<AssetFileDeleteResult>(nativeDeleteByName(asset_name));
  }

  /**
   * The Request is typed AssetFileDownloadResult, and in this class AssetFileDownloadUpdate values
   * reach only the handlers registered in setDownloadUpdateNotificationCallbacks.
   */
  public static Request<AssetFileDownloadResult> download(long asset_id) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<AssetFileDownloadResult>(nativeDownload(asset_id));
  }

  public static Request<AssetFileDownloadResult> downloadById(long asset_id) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<AssetFileDownloadResult>(nativeDownloadById(asset_id));
  }

  public static Request<AssetFileDownloadResult> downloadByName(String asset_name) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<AssetFileDownloadResult>(nativeDownloadByName(asset_name));
  }

  /**
   * Cancel operations yield an AssetFileDownloadCancelResult rather than the download result type.
   */
  public static Request<AssetFileDownloadCancelResult> downloadCancel(long asset_id) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<AssetFileDownloadCancelResult>(nativeDownloadCancel(asset_id));
  }

  public static Request<AssetFileDownloadCancelResult> downloadCancelById(long asset_id) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<AssetFileDownloadCancelResult>(nativeDownloadCancelById(asset_id));
  }

  public static Request<AssetFileDownloadCancelResult> downloadCancelByName(String asset_name) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<AssetFileDownloadCancelResult>(nativeDownloadCancelByName(asset_name));
  }

  /**
   * Takes no arguments and yields an AssetDetailsArray, the array counterpart of the AssetDetails
   * that the status methods return one at a time.
   */
  public static Request<AssetDetailsArray> getList() {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<AssetDetailsArray>(nativeGetList());
  }

  public static Request<AssetDetails> status(long asset_id) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<AssetDetails>(nativeStatus(asset_id));
  }

  public static Request<AssetDetails> statusById(long asset_id) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<AssetDetails>(nativeStatusById(asset_id));
  }

  public static Request<AssetDetails> statusByName(String asset_name) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<AssetDetails>(nativeStatusByName(asset_name));
  }

  /**
   * There is no initialization check here; the handlers go with the download-update message type
   * to Request.setNotificationCallback whatever state the core is in.
   */
  public static void setDownloadUpdateNotificationCallbacks(
      Request.Handler<AssetFileDownloadUpdate> onMessage,
      Request.Handler<com.meta.horizon.platform.ovr.Error> onError) {
    Request.setNotificationCallback(
        Message.MessageType.Notification_AssetFile_DownloadUpdate, onMessage, onError);
  }

  /**
   * Each native method returns a long that the matching public method wraps without inspecting.
   */
  private static native long nativeDelete(long asset_id);

  private static native long nativeDeleteById(long asset_id);

  private static native long nativeDeleteByName(String asset_name);

  private static native long nativeDownload(long asset_id);

  private static native long nativeDownloadById(long asset_id);

  private static native long nativeDownloadByName(String asset_name);

  private static native long nativeDownloadCancel(long asset_id);

  private static native long nativeDownloadCancelById(long asset_id);

  private static native long nativeDownloadCancelByName(String asset_name);

  private static native long nativeGetList();

  private static native long nativeStatus(long asset_id);

  private static native long nativeStatusById(long asset_id);

  private static native long nativeStatusByName(String asset_name);
}
