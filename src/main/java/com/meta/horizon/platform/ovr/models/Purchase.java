/*
 * Copies one purchase's payload, times, ids, sku and type from a native handle into fields in the
 * constructor. The getters return those stored values unchanged.
 */
package com.meta.horizon.platform.ovr.models;

/**
 * A purchase of the user. Every field is copied from the native handle at construction.
 */
public class Purchase {
  private static final String TAG = "Purchase";

  private String developerPayload;
  /**
   * Both times keep the raw longs that the native getters return; this class does no unit or
   * time-zone conversion.
   */
  private long expirationTime;
  private long grantTime;
  private String purchaseID;
  private String reportingId;
  private String sku;
  private String type;

  /**
   * Each field is read once, in declaration order, and the handle is not kept. Later native
   * changes are therefore not seen, and every getter is a plain field read.
   */
  public Purchase(long ptr) {
    developerPayload = nativeGetDeveloperPayload(ptr);
    expirationTime = nativeGetExpirationTime(ptr);
    grantTime = nativeGetGrantTime(ptr);
    purchaseID = nativeGetPurchaseID(ptr);
    reportingId = nativeGetReportingId(ptr);
    sku = nativeGetSku(ptr);
    type = nativeGetType(ptr);
  }

  public String getDeveloperPayload() {
    return developerPayload;
  }

  public long getExpirationTime() {
    return expirationTime;
  }

  public long getGrantTime() {
    return grantTime;
  }

  public String getPurchaseID() {
    return purchaseID;
  }

  public String getReportingId() {
    return reportingId;
  }

  public String getSku() {
    return sku;
  }

  public String getType() {
    return type;
  }

  private static native String nativeGetDeveloperPayload(long ptr);

  private static native long nativeGetExpirationTime(long ptr);

  private static native long nativeGetGrantTime(long ptr);

  private static native String nativeGetPurchaseID(long ptr);

  private static native String nativeGetReportingId(long ptr);

  private static native String nativeGetSku(long ptr);

  private static native String nativeGetType(long ptr);
}
