package com.meta.horizon.platform.ovr.models;

/**
 * Details about an application version update: version codes, release date, download size, etc.
 */
public class ApplicationVersion {
  private static final String TAG = "ApplicationVersion";
  private int currentCode;

  private String currentName;
  private int latestCode;
  private String latestName;
  private long releaseDate;
  private String size;

  /**
   * All six fields are copied once. The current and latest codes are not compared here, so
   * deciding whether an update exists is left to the caller.
   */
  public ApplicationVersion(long c_ptr) {
    currentCode = nativeGetCurrentCode(c_ptr);
    currentName = nativeGetCurrentName(c_ptr);
    latestCode = nativeGetLatestCode(c_ptr);
    latestName = nativeGetLatestName(c_ptr);
    // The release date stays a raw long, with no conversion to a date type.
    releaseDate = nativeGetReleaseDate(c_ptr);
    // The download size arrives as display text, not a byte count, so it cannot be used in
    // arithmetic without parsing.
    size = nativeGetSize(c_ptr);
  }

  /**
   * The version code of the application's current version.
   */
  public int getCurrentCode() {
    return currentCode;
  }

  /**
   * The version name of the application's current version.
   */
  public String getCurrentName() {
    return currentName;
  }

  /**
   * The version code of the latest version of the application.
   */
  public int getLatestCode() {
    return latestCode;
  }

  /**
   * The version name of the latest version of the application.
   */
  public String getLatestName() {
    return latestName;
  }

  /**
   * The release date of the latest version of the application.
   */
  public long getReleaseDate() {
    return releaseDate;
  }

  /**
   * The download size of the latest version of the application, represented as text.
   */
  public String getSize() {
    return size;
  }

  private static native int nativeGetCurrentCode(long ptr);

  private static native String nativeGetCurrentName(long ptr);

  private static native int nativeGetLatestCode(long ptr);

  private static native String nativeGetLatestName(long ptr);

  private static native long nativeGetReleaseDate(long ptr);

  private static native String nativeGetSize(long ptr);
}
