package com.meta.horizon.platform.ovr.models;

/**
 * Update payload with latest download status.
 */
public class AssetFileDownloadUpdate {
  private static final String TAG = "AssetFileDownloadUpdate";
  private long assetFileId;
  private long assetId;
  private long bytesTotal;
  private long bytesTransferred;
  private boolean completed;

  public AssetFileDownloadUpdate(long c_ptr) {
    assetFileId = nativeGetAssetFileId(c_ptr);
    assetId = nativeGetAssetId(c_ptr);
    // Byte counts come from the long-valued native getters, so totals beyond the int range stay
    // intact. Progress is bytesTransferred over bytesTotal: for example, 25 of 100 bytes is 25
    // percent. A zero total must be handled by the caller.
    bytesTotal = nativeGetBytesTotalLong(c_ptr);
    bytesTransferred = nativeGetBytesTransferredLong(c_ptr);
    // The completed flag is read separately and is not derived from the byte counts here.
    completed = nativeGetCompleted(c_ptr);
  }

  /**
   * Identifier of the assetfile targeted for download.
   */
  public long getAssetFileId() {
    return assetFileId;
  }

  /**
   * Identifier of the asset file's associated asset object.
   */
  public long getAssetId() {
    return assetId;
  }

  /**
   * The total number of bytes associated with the target assetfile.
   */
  public long getBytesTotal() {
    return bytesTotal;
  }

  /**
   * The total number of bytes currently transferred.
   */
  public long getBytesTransferred() {
    return bytesTransferred;
  }

  /**
   * Whether the assetfile download has finished.
   */
  public boolean getCompleted() {
    return completed;
  }

  private static native long nativeGetAssetFileId(long ptr);

  private static native long nativeGetAssetId(long ptr);

  private static native long nativeGetBytesTotalLong(long ptr);

  private static native long nativeGetBytesTransferredLong(long ptr);

  private static native boolean nativeGetCompleted(long ptr);
}
