package com.meta.horizon.platform.ovr.requests;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.models.AssetDetails;
import com.meta.horizon.platform.ovr.models.AssetFileDownloadResult;

/**
 * Static wrappers for language packs; both return null when Core is not initialized, so callers
 * must check before attaching callbacks.
 */
public class LanguagePack {

  private static String TAG = "LanguagePack";

  private LanguagePack() {}

  private static native long nativeGetCurrent();

  private static native long nativeSetCurrent(String languageCode);

  /** Returns details for the current language pack for this app and the viewer. */
  public static Request<AssetDetails> getCurrent() {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<AssetDetails>(nativeGetCurrent());
  }

  /** Sets the current language pack to the one for the given language code. */
  public static Request<AssetFileDownloadResult> setCurrent(String languageCode) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // languageCode goes to native unchanged; it is not validated here.
    return new Request<AssetFileDownloadResult>(nativeSetCurrent(languageCode));
  }
}
