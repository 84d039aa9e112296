/*
 * Sets, lists destinations for, or clears the user's rich presence; each call checks
 * initialization, then wraps the id returned by native code in a Request whose constructor
 * registers it so a later runCallbacks can dispatch its result.
 */
package com.meta.horizon.platform.ovr.requests;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.models.DestinationArray;
import com.meta.horizon.platform.ovr.options.RichPresenceOptions;

public class RichPresence {

  private static String TAG = "RichPresence";

  private RichPresence() {}

  private static native long nativeSet(long dataHandle);

  private static native long nativeGetDestinations();

  private static native long nativeClear();

  /** Sets rich presence with the specified options. */
  public static Request set(RichPresenceOptions data) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // Only the native handle of the options is passed; a null data throws NullPointerException
    // here.
    return new Request(nativeSet(data.getHandle()));
  }

  /** Lists all the possible destinations of the app. */
  public static Request<DestinationArray> getDestinations() {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<DestinationArray>(nativeGetDestinations());
  }

  /** Clears the rich presence information for the current user. */
  public static Request clear() {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // Like set, this returns a raw Request with no declared payload type.
    return new Request(nativeClear());
  }
}
