/*
 * Maps app lifecycle states to int codes 0 to 7, converted with getValue and fromInt.
 */
package com.meta.horizon.platform.ovr.enums;

public enum AppStatus {
  Unknown(0),
  Entitled(1),
  DownloadQueued(2),
  Downloading(3),
  Installing(4),
  Installed(5),
  Uninstalling(6),
  InstallQueued(7),
  ;

  private final int value;

  private AppStatus(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  /**
   * Code 5 returns Installed; any code outside 0 to 7 throws IllegalArgumentException instead of
   * returning Unknown.
   */
  public static AppStatus fromInt(int value) {
    for (AppStatus field : AppStatus.values()) {
      if (field.getValue() == value) {
        return field;
      }
    }
    throw new IllegalArgumentException("Invalid value: " + value);
  }
}
