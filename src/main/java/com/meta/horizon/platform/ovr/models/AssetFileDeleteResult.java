package com.meta.horizon.platform.ovr.models;

/**
 * Result message indicating the success of deleting the asset file.
 */
public class AssetFileDeleteResult {
  private static final String TAG = "AssetFileDeleteResult";
  private long assetFileId;
  private long assetId;
  private String filepath;
  private boolean success;

  /**
   * The ids and path are copied whatever the outcome. Only getSuccess tells whether the files were
   * actually removed.
   */
  public AssetFileDeleteResult(long c_ptr) {
    assetFileId = nativeGetAssetFileId(c_ptr);
    assetId = nativeGetAssetId(c_ptr);
    filepath = nativeGetFilepath(c_ptr);
    success = nativeGetSuccess(c_ptr);
  }

  /**
   * Unique ID of the asset file.
   */
  public long getAssetFileId() {
    return assetFileId;
  }

  /**
   * ID of associated asset object.
   */
  public long getAssetId() {
    return assetId;
  }

  /**
   * Local file path of the asset file.
   */
  public String getFilepath() {
    return filepath;
  }

  /**
   * Success of the removal of the asset files.
   */
  public boolean getSuccess() {
    return success;
  }

  private static native long nativeGetAssetFileId(long ptr);

  private static native long nativeGetAssetId(long ptr);

  private static native String nativeGetFilepath(long ptr);

  private static native boolean nativeGetSuccess(long ptr);
}
