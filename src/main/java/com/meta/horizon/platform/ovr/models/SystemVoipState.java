/*
 * Takes a snapshot of a native VoIP state handle. The constructor reads the microphone mute state
 * and the status as ints, and maps each to its enum through fromInt.
 */
package com.meta.horizon.platform.ovr.models;

import com.meta.horizon.platform.ovr.enums.SystemVoipStatus;
import com.meta.horizon.platform.ovr.enums.VoipMuteState;

public class SystemVoipState {
  private static final String TAG = "SystemVoipState";


  private VoipMuteState microphoneMuted;

  private SystemVoipStatus status;


  /**
   * The handle is not stored in any field, so both values are fixed once this constructor returns.
   */
  public SystemVoipState(long ptr) {
    microphoneMuted = VoipMuteState.fromInt(nativeGetMicrophoneMuted(ptr));
    status = SystemVoipStatus.fromInt(nativeGetStatus(ptr));
  }

  public VoipMuteState getMicrophoneMuted() {
    return microphoneMuted;
  }

  public SystemVoipStatus getStatus() {
    return status;
  }

  private static native int nativeGetMicrophoneMuted(long ptr);

  private static native int nativeGetStatus(long ptr);

}
