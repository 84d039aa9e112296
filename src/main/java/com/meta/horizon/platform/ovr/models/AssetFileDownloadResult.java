package com.meta.horizon.platform.ovr.models;

/**
 * AssetFile Download result message.
 */
public class AssetFileDownloadResult {
  private static final String TAG = "AssetFileDownloadResult";
  private long assetId;
  private String filepath;


  /**
   * Holds only the asset id and the path where the file was written. This class has no file id or
   * success flag.
   */
  public AssetFileDownloadResult(long c_ptr) {
    assetId = nativeGetAssetId(c_ptr);
    filepath = nativeGetFilepath(c_ptr);
  }

  /**
   * ID of associated asset object.
   */
  public long getAssetId() {
    return assetId;
  }

  /**
   * Local file path where the asset file downloaded.
   */
  public String getFilepath() {
    return filepath;
  }

  private static native long nativeGetAssetId(long ptr);

  private static native String nativeGetFilepath(long ptr);
}
