package com.meta.horizon.platform.ovr.models;

/**
 * Data about an Asset File and the download and install status of it.
 */
public class AssetDetails {
  private static final String TAG = "AssetDetails";
  private long assetId;
  private String assetType;
  private String downloadStatus;
  private String filepath;
  private String iapStatus;
  private LanguagePackInfo language;
  private String metadata;

  /**
   * Strings are copied exactly as returned. Download and entitlement status stay free text rather
   * than enums, so any check on them is a string comparison.
   */
  public AssetDetails(long c_ptr) {
    assetId = nativeGetAssetId(c_ptr);
    assetType = nativeGetAssetType(c_ptr);
    downloadStatus = nativeGetDownloadStatus(c_ptr);
    filepath = nativeGetFilepath(c_ptr);
    iapStatus = nativeGetIapStatus(c_ptr);
    long language$ptr = nativeGetLanguage(c_ptr);
    // A zero pointer means the asset carries no language metadata, and getLanguage then returns
    // null. Only a non-zero pointer is wrapped.
    if (language$ptr == 0) {
      language = null;
    } else {
      language = new LanguagePackInfo(language$ptr);
    }
    metadata = nativeGetMetadata(c_ptr);
  }

  /**
   * ID of the asset file.
   */
  public long getAssetId() {
    return assetId;
  }

  /**
   * Type of the asset file.
   */
  public String getAssetType() {
    return assetType;
  }

  /**
   * Download status.
   */
  public String getDownloadStatus() {
    return downloadStatus;
  }

  /**
   * App relative path when the file is installed.
   */
  public String getFilepath() {
    return filepath;
  }

  /**
   * Entitlement status of the in-app purchase associated with this
   * asset.
   */
  public String getIapStatus() {
    return iapStatus;
  }

  /**
   * The asset file's language metadata.
   */
  public LanguagePackInfo getLanguage() {
    return language;
  }

  /**
   * Metadata associated with the asset file.
   */
  public String getMetadata() {
    return metadata;
  }

  private static native long nativeGetAssetId(long ptr);

  private static native String nativeGetAssetType(long ptr);

  private static native String nativeGetDownloadStatus(long ptr);

  private static native String nativeGetFilepath(long ptr);

  private static native String nativeGetIapStatus(long ptr);

  private static native long nativeGetLanguage(long ptr);

  private static native String nativeGetMetadata(long ptr);
}
