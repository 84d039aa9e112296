/*
 * Reads once from a native handle whether a microphone is available and keeps that flag, so the
 * getter reports the state as of construction.
 */
package com.meta.horizon.platform.ovr.models;

@SuppressWarnings("unused")
public class MicrophoneAvailabilityState {
  private static final String TAG = "MicrophoneAvailabilityState";
  private boolean microphoneAvailable;
  public MicrophoneAvailabilityState(long handle) {
    microphoneAvailable = MicrophoneAvailabilityState.nativeGetMicrophoneAvailable(handle);
  }
  public boolean getMicrophoneAvailable () {
    return this.microphoneAvailable;
  }
  private static native boolean nativeGetMicrophoneAvailable(long handle);
}
