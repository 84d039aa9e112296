/*
 * Maps install outcomes to int codes 0 to 7; getValue gives the code and fromInt recovers the
 * constant.
 */
package com.meta.horizon.platform.ovr.enums;

public enum AppInstallResult {
  Unknown(0),
  LowStorage(1),
  NetworkError(2),
  DuplicateRequest(3),
  InstallerError(4),
  UserCancelled(5),
  AuthorizationError(6),
  Success(7),
  ;

  private final int value;

  private AppInstallResult(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  /**
   * Searches by stored code, so 7 returns Success and 8 or any other unlisted code throws
   * IllegalArgumentException.
   */
  public static AppInstallResult fromInt(int value) {
    for (AppInstallResult field : AppInstallResult.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}
