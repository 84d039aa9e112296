/*
 * Loads the psdk_jni native library and starts the platform, either synchronously or as an
 * asynchronous request, taking the app id from the Android manifest when none is passed. Every
 * initialize and asyncInitialize overload funnels into a four-argument form. Both four-argument
 * forms share commonInit and the static isPlatformInitialized flag, so after one succeeds, later
 * calls return early. When the options enable the message queue, a single-thread scheduler
 * repeatedly runs Request.runCallbacks. The native methods are bound only once commonInit has
 * loaded the library, so calling any of them before an initialize attempt fails with
 * UnsatisfiedLinkError.
 */
package com.meta.horizon.platform.ovr;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.meta.horizon.platform.ovr.models.PlatformInitialize;
import com.meta.horizon.platform.ovr.options.PlatformInitializeOptions;
import com.meta.horizon.platform.ovr.requests.Request;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Core {
  private static final String TAG = "PlatformSDK";
  private static final String PSDK_JNI = "psdk_jni";
  private static final long DEFAULT_MESSAGE_INTERVAL = 250;
  /**
   * Milliseconds before the first callback run; later spacing comes from the options.
   */
  private static final long INITIAL_DELAY = 100;
  /**
   * Set only by the two four-argument initializers; once true, commonInit stops every later
   * initialize call early.
   */
  private static boolean isPlatformInitialized = false;
  /**
   * Assigned only in initializeHandler, which runs at most once because it needs the flag to have
   * just turned true.
   */
  private static ScheduledExecutorService executorService;
  public static String PlatformUninitializedError =
      "This function requires an initialized Oculus Platform. Run Core.[initialize|asyncInitialize] and try again.";

  private Core() {}

  public static boolean isInitialized() {
    return isPlatformInitialized;
  }

  /**
   * Init routine shared between initialize and asyncInitialize. Returns early if the SDK is
   * already marked initialized, and otherwise loads our shared object.
   *
   * @return True if the SDK has already been initialized, false if we are in the process of
   *     initializing now.
   */
  private static boolean commonInit() {
    // The flag stays false after a failed attempt, so the library load and initialization can be
    // retried by calling again.
    if (isPlatformInitialized) {
      // Already initialized, can stop now.
      return true;
    }
    Log.i(TAG, "Initializing Platform SDK");
    System.loadLibrary(PSDK_JNI);
    return false;
  }

  /**
   * Goes through initialize(String, Context), so it uses default PlatformInitializeOptions and the
   * manifest app id.
   */
  public static synchronized boolean initialize(Context context) {
    return initialize(null, context);
  }

  public static synchronized boolean initialize(
      Context context, final PlatformInitializeOptions options) {
    // The null first argument makes the four-argument form read the app id from the manifest.
    return initialize(null, context, options);
  }

  public static synchronized boolean initialize(String accessToken, Context context) {
    return initialize(accessToken, context, new PlatformInitializeOptions());
  }

  /**
   * Synchronized on Core.class like the other initializers, so two concurrent first calls cannot
   * both get past commonInit.
   */
  public static synchronized boolean initialize(
      String accessToken, Context context, final PlatformInitializeOptions options) {
    if (commonInit()) {
      return true;
    }

    // A null here means no id was given; the manifest value replaces it and is what reaches the
    // native side as app_id.
    if (accessToken == null) {
      accessToken = getAppIDFromAndroidManifest(context);
      if (accessToken == null) {
        Log.e(
            TAG,
            APP_ID_ANDROID_MANIFEST_METADATA_KEY
                + " not found in Android app manifest when initialize was called without an appID. Platform failed to initialize.");
        return false;
      }
    }

    // The native boolean becomes the shared flag, so a false result leaves later calls free to try
    // again.
    isPlatformInitialized = nativeInitialize(accessToken, context, options.getConfigOptions());

    // app successfully initialized with messageQueue enabled, thus initialize the messageQueue
    // executor
    if (isPlatformInitialized && options.isMessageQueueEnabled()) {
      // Example: with a 500 ms interval, callbacks first run 100 ms after this call, then each run
      // starts 500 ms after the previous one ends.
      initializeHandler(
          INITIAL_DELAY,
          options.getMessageQueueIntervalDuration().toMillis(),
          TimeUnit.MILLISECONDS);
    }

    return isPlatformInitialized;
  }

  public static synchronized Request<PlatformInitialize> asyncInitialize(Context context) {
    return asyncInitialize(null, context);
  }

  public static synchronized Request<PlatformInitialize> asyncInitialize(
      Context context, final PlatformInitializeOptions options) {
    return asyncInitialize(null, context, options);
  }

  public static synchronized Request<PlatformInitialize> asyncInitialize(
      String accessToken, Context context) {
    return asyncInitialize(accessToken, context, new PlatformInitializeOptions());
  }

  public static synchronized Request<PlatformInitialize> asyncInitialize(
      String accessToken, Context context, final PlatformInitializeOptions options) {
    // Unlike initialize, an already initialized platform yields null here rather than true.
    if (commonInit()) {
      Log.e(
          TAG, "Platform SDK already initialized, returning null Request from #asyncInitialize()");
      return null;
    }

    if (accessToken == null) {
      accessToken = getAppIDFromAndroidManifest(context);
      if (accessToken == null) {
        Log.e(
            TAG,
            APP_ID_ANDROID_MANIFEST_METADATA_KEY
                + " not found in Android app manifest when asyncInitialize was "
                + "called without an appID. Platform failed to initialize.");
        return null;
      }
    }
    long requestId =
        nativeAsyncInitialize(accessToken, context, options.getConfigOptions());
    // The request id is the only success signal: a zero id means failure, and any other id sets
    // the flag before the request's outcome is known.
    isPlatformInitialized = (requestId != 0);
    if (isPlatformInitialized && options.isMessageQueueEnabled()) {
      initializeHandler(
          INITIAL_DELAY,
          options.getMessageQueueIntervalDuration().toMillis(),
          TimeUnit.MILLISECONDS);
    }
    // A zero id still produces a Request here; only the two early exits above return null.
    return new Request<>(requestId);
  }

  public static synchronized Message popSDKMessage() {
    // A zero pointer from native yields null instead of a Message.
    long message = nativePopMessage();
    if (message != 0) {
      return new Message(message);
    } else {
      Log.v(TAG, "Received 0 for Message ptr, returning null Message object");
      return null;
    }
  }

  public static long getLoggedInUserID() {
    return nativeGetLoggedInUserID();
  }

  public static long httpGetWithMessageType(String path, Message.MessageType messageType) {
    // Sends the enum's int code, not its ordinal, and returns the native long unchanged.
    return nativeHTTPGetWithMessageType(path, messageType.getValue());
  }

  private static void initializeHandler(long initialDelay, long delay, TimeUnit timeUnit) {
    executorService = Executors.newScheduledThreadPool(1);
    // Fixed delay means each run starts a full delay after the previous one finishes, so slow
    // callbacks never overlap on the single thread.
    executorService.scheduleWithFixedDelay(
        new Runnable() {
          @Override
          public void run() {
            // Catching Throwable keeps the schedule alive, since an exception escaping a periodic
            // task cancels all of its later runs.
            try {
              Request.runCallbacks();
            } catch (Throwable e) {
              Log.e(TAG, "Failed to run message queue callbacks!", e);
            }
          }
        },
        initialDelay,
        delay,
        timeUnit);
  }

  /**
   * Manifest meta-data name whose value serves as the app id when the caller passes none.
   */
  private static final String APP_ID_ANDROID_MANIFEST_METADATA_KEY =
      "com.meta.horizon.platform.ovr.OCULUS_APP_ID";

  /**
   * If a consumer initializes without an appId, we will look for it in the Android manifest. This
   * method returns the appId if found, otherwise returns null.
   *
   * @param context Context needed to find the manifest data
   * @return The metadata value if found, otherwise null
   */
  private static String getAppIDFromAndroidManifest(Context context) {
    String appId;
    // Any failure here, such as an unknown package or a null metaData bundle, is caught and turns
    // into a null app id.
    try {
      ApplicationInfo ai =
          context
              .getPackageManager()
              .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      // Bundle.getString returns null both when the key is absent and when the stored value is not
      // a string.
      appId = ai.metaData.getString(APP_ID_ANDROID_MANIFEST_METADATA_KEY);
      Log.i(TAG, "Oculus App Id retrieved from Android manifest metadata: " + appId);
    } catch (Exception e) {
      appId = null;
    }
    return appId;
  }

  private static native boolean nativeInitialize(
      String app_id, Context context, Map<Integer, Boolean> configOptions);

  private static native long nativeAsyncInitialize(
      String app_id, Context context, Map<Integer, Boolean> configOptions);

  private static native long nativePopMessage();

  private static native long nativeHTTPGetWithMessageType(String endpoint, int messageType);

  private static native long nativeGetLoggedInUserID();
}
