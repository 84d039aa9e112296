package com.meta.horizon.platform.ovr.requests;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.Message;
import com.meta.horizon.platform.ovr.enums.SystemVoipStatus;
import com.meta.horizon.platform.ovr.enums.VoipBitrate;
import com.meta.horizon.platform.ovr.enums.VoipDtxState;
import com.meta.horizon.platform.ovr.enums.VoipMuteState;
import com.meta.horizon.platform.ovr.enums.VoipSampleRate;
import com.meta.horizon.platform.ovr.models.MicrophoneAvailabilityState;
import com.meta.horizon.platform.ovr.models.SystemVoipState;
import com.meta.horizon.platform.ovr.options.VoipOptions;

/**
 * Static VoIP calls with three kinds of uninitialized-platform handling: methods returning a
 * Request log and return null, enum getters log and return their Unknown value, and the remaining
 * methods call native code with no initialization check.
 */
public class Voip {

  private static String TAG = Voip.class.getSimpleName();

  /**
   * Private constructor; only static members are used.
   */
  private Voip() {}

  /** Retrieves the current state of the microphone availability. */
  public static Request<MicrophoneAvailabilityState> getMicrophoneAvailability() {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }

    return new Request<MicrophoneAvailabilityState>(Voip.nativeGetMicrophoneAvailability());
  }

  /**
   * Suppresses or unsuppresses system voip. Returns current system voip state.
   */
  public static Request<SystemVoipState> setSystemVoipSuppressed(boolean suppressed) {
    // Same guard as the other Request methods: null is returned, not a Request, when the platform
    // is not initialized.
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }

    return new Request<SystemVoipState>(Voip.nativeSetSystemVoipSuppressed(suppressed));
  }

  /// Accepts the VoIP connection with the given id.
  public static void accept(long connectionId) {
    Voip.nativeAccept(connectionId);
  }

  /// Retrieves whether the input connection is using DTX (discontinuous transmission).
  ///
  /// <param name="connectionId">The connection to check</param>
  /// <returns>the dtx state of connection.</returns>
  public static VoipDtxState getIsConnectionUsingDtx(long connectionId) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      // Returns VoipDtxState.Unknown instead of null so the result can be used directly without a
      // null check; the native call is skipped entirely.
      return VoipDtxState.Unknown;
    }

    // The native layer reports the state as an int, which fromInt converts to the enum.
    return VoipDtxState.fromInt(Voip.nativeGetIsConnectionUsingDtx(connectionId));
  }

  /// Retrieves the bitrate of audio being sent to remote users over the input connection.
  public static VoipBitrate getLocalBitrate(long connectionId) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return VoipBitrate.Unknown;
    }

    return VoipBitrate.fromInt(Voip.nativeGetLocalBitrate(connectionId));
  }

  /// Gets the maximum size of the output buffer needed to read all queued PCM data.
  public static long getOutputBufferMaxSize() {
    return Voip.nativeGetOutputBufferMaxSize();
  }

  /// Gets the size of the buffered PCM data.
  ///
  /// <param name="data">The audio data handle to check</param>
  public static long getPCMSize(long data) {
    return Voip.nativeGetPCMSize(data);
  }

  /// Retrieves the bitrate of audio being received from remote users over the input connection.
  public static VoipBitrate getRemoteBitrate(long connectionId) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return VoipBitrate.Unknown;
    }

    return VoipBitrate.fromInt(Voip.nativeGetRemoteBitrate(connectionId));
  }

  /// Retrieves the sync timestamp of the given connection.
  public static long getSyncTimestamp(long connectionId) {
    return Voip.nativeGetSyncTimestamp(connectionId);
  }

  /// Retrieves the difference between two input sync timestamps
  ///
  /// <param name="timestamp1">The sync timestamp to be compared</param>
  /// <param name="timestamp2">The sync timestamp to be compared</param>
  ///
  /// <returns>The difference between the two input sync values</returns>
  public static long getSyncTimestampDifference(long timestamp1, long timestamp2) {
    return Voip.nativeGetSyncTimestampDifference(timestamp1, timestamp2);
  }

  /// get system voip microphone mute state
  public static VoipMuteState getSystemVoipMicrophoneMuted() {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return VoipMuteState.Unknown;
    }

    return VoipMuteState.fromInt(Voip.nativeGetSystemVoipMicrophoneMuted());
  }

  /// get system voip status
  public static SystemVoipStatus getSystemVoipStatus() {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return SystemVoipStatus.Unknown;
    }

    return SystemVoipStatus.fromInt(Voip.nativeGetSystemVoipStatus());
  }

  /// Sets the microphone as muted or unmuted.
  ///
  /// <param name="state">The new mute state.</param>
  public static void setMicrophoneMuted(VoipMuteState state) {
    // The enum is sent to native code as its int value; a null state throws NullPointerException
    // before anything reaches native code.
    Voip.nativeSetMicrophoneMuted(state.getValue());
  }

  /// Sets a single default set of options to apply to new connections.
  ///
  /// <param name="options">The options to set for new connections.</param>
  public static void setNewConnectionOptions(VoipOptions options) {
    // Only the options handle is passed on; a null options argument throws NullPointerException
    // here.
    Voip.nativeSetNewConnectionOptions(options.getHandle());
  }

  public static void setOutputSampleRate(VoipSampleRate rate) {
    // Sent as the enum's int value; a null rate throws NullPointerException.
    Voip.nativeSetOutputSampleRate(rate.getValue());
  }

  /// Starts the audio stream of the given connection.
  ///
  /// <param name="connectionId">The connection that will play the audio stream</param>
  public static void start(long connectionId) {
    Voip.nativeStart(connectionId);
  }

  /// Stops the audio stream of the given connection.
  ///
  /// <param name="connectionId">The connection to use</param>
  public static void stop(long connectionId) {
    Voip.nativeStop(connectionId);
  }

  /// Sets the callbacks for microphone availability state update notifications.
  public static void setMicrophoneAvailabilityStateUpdateNotificationCallbacks(
      Request.Handler<String> handler,
      Request.Handler<com.meta.horizon.platform.ovr.Error> errorHandler) {

    // Registers the handlers for the microphone availability update message type; the normal
    // handler is typed to receive a String payload.
    Request.setNotificationCallback(
        Message.MessageType.Notification_Voip_MicrophoneAvailabilityStateUpdate,
        handler,
        errorHandler);
  }
  /// Sets the callbacks for system voip state notifications.
  public static void setSystemVoipStateNotificationCallbacks(
      Request.Handler<SystemVoipState> handler,
      Request.Handler<com.meta.horizon.platform.ovr.Error> errorHandler) {

    // Registers the handlers for the system VoIP state message type, delivering SystemVoipState
    // payloads.
    Request.setNotificationCallback(
        Message.MessageType.Notification_Voip_SystemVoipState, handler, errorHandler);
  }

  /**
   * Natives returning int yield codes that fromInt turns into enums; those returning long yield
   * either a value passed back as-is or one wrapped in a Request.
   */
  private static native void nativeAccept(long connectionId);

  private static native int nativeGetIsConnectionUsingDtx(long connectionId);

  private static native int nativeGetLocalBitrate(long connectionId);

  private static native long nativeGetMicrophoneAvailability();

  private static native long nativeGetOutputBufferMaxSize();

  private static native long nativeGetPCMSize(long data);

  private static native int nativeGetRemoteBitrate(long connectionId);

  private static native long nativeGetSyncTimestamp(long connectionId);

  private static native long nativeGetSyncTimestampDifference(long timestamp1, long timestamp2);

  private static native int nativeGetSystemVoipMicrophoneMuted();

  private static native int nativeGetSystemVoipStatus();

  private static native void nativeSetMicrophoneMuted(int state);

  private static native void nativeSetNewConnectionOptions(long options);

  private static native void nativeSetOutputSampleRate(int rate);

  private static native long nativeSetSystemVoipSuppressed(boolean suppressed);

  private static native void nativeStart(long connectionId);

  private static native void nativeStop(long connectionId);
}
