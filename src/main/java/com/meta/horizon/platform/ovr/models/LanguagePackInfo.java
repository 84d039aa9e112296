/*
 * Copies three strings out of a native handle in the constructor: an English name, a native name
 * and a tag. The getters return only these cached copies, and the handle itself is not kept.
 */
package com.meta.horizon.platform.ovr.models;

@SuppressWarnings("unused")
public class LanguagePackInfo {
  private static final String TAG = "LanguagePackInfo";
  private String englishName;
  private String nativeName;
  private String tag;
  /**
   * Each value comes from its own static native call on the same handle.
   */
  public LanguagePackInfo(long handle) {
    englishName = LanguagePackInfo.nativeGetEnglishName(handle);
    nativeName = LanguagePackInfo.nativeGetNativeName(handle);
    tag = LanguagePackInfo.nativeGetTag(handle);
  }
  public String getEnglishName () {
    return this.englishName;
  }
  public String getNativeName () {
    return this.nativeName;
  }
  public String getTag () {
    return this.tag;
  }
  private static native String nativeGetEnglishName(long handle);
  private static native String nativeGetNativeName(long handle);
  private static native String nativeGetTag(long handle);
}
