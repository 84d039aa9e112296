/*
 * Wraps the native share call in a Request that completes with a ShareMediaResult once its message
 * is popped and dispatched by Request.runCallbacks.
 */
package com.meta.horizon.platform.ovr.requests;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.enums.MediaContentType;
import com.meta.horizon.platform.ovr.models.ShareMediaResult;

public class Media {

  private static String TAG = "Media";

  private Media() {}

  private static native long nativeShareToFacebook(
      String path, String message, int mediaContentType);

  /** Launches the Facebook composer to share an image or video. */
  public static Request<ShareMediaResult> shareToFacebook(
      String filePath, String message, MediaContentType contentType) {
    // Without an initialized platform no native call is made and null is returned, so callers must
    // check before chaining onSuccess.
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // The enum is passed as its int value; a null contentType throws NullPointerException here.
    return new Request<ShareMediaResult>(
        nativeShareToFacebook(filePath, message, contentType.getValue()));
  }
}
