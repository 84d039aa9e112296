/*
 * Describes one installed application as read from a native handle. It keeps the application id,
 * package name and status string, plus both a numeric version code and a version name, all copied
 * once in the constructor.
 */
package com.meta.horizon.platform.ovr.models;

public class InstalledApplication {

  private static final String TAG = "InstalledApplication";
  private String applicationId;
  private String packageName;
  private String status;
  private int versionCode;
  private String versionName;

  public String getApplicationId() {
    return applicationId;
  }

  public String getPackageName() {
    return packageName;
  }

  public String getStatus() {
    return status;
  }

  /**
   * An int from its own native getter, kept apart from the version name string; nothing here
   * relates the two.
   */
  public int getVersionCode() {
    return versionCode;
  }

  public String getVersionName() {
    return versionName;
  }

  public InstalledApplication(long handle) {
    this.applicationId = nativeGetApplicationId(handle);

    this.packageName = nativeGetPackageName(handle);

    this.status = nativeGetStatus(handle);

    this.versionCode = nativeGetVersionCode(handle);

    this.versionName = nativeGetVersionName(handle);
  }

  private static native String nativeGetApplicationId(long handle);

  private static native String nativeGetPackageName(long handle);

  private static native String nativeGetStatus(long handle);

  private static native int nativeGetVersionCode(long handle);

  private static native String nativeGetVersionName(long handle);
}
