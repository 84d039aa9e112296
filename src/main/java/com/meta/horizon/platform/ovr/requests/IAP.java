package com.meta.horizon.platform.ovr.requests;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.models.ProductArray;
import com.meta.horizon.platform.ovr.models.Purchase;
import com.meta.horizon.platform.ovr.models.PurchaseArray;

/**
 * Static wrappers for in-app purchase calls; each returns null rather than a Request when Core is
 * not initialized, so check before chaining callbacks.
 */
public class IAP {

  private static String TAG = "IAP";

  private IAP() {}

  private static native long nativeConsumePurchase(String sku);

  private static native long nativeGetProductsBySKU(String[] skus);

  private static native long nativeGetViewerPurchases();

  private static native long nativeGetViewerPurchasesDurableCache();

  private static native long nativeLaunchCheckoutFlow(String sku);

  /**
   * Performs the steps to "consume" a purchase from the user so the user can purchase the product
   * again.
   */
  public static Request consumePurchase(String sku) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // This raw Request declares no payload type, so handlers receive an untyped payload.
    return new Request(nativeConsumePurchase(sku));
  }

  /**
   * Retrieves details for a list of SKUs.
   *
   * @param skus An array of SKU strings for the products you want to retrieve information for.
   */
  public static Request<ProductArray> getProductsBySKU(String[] skus) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    // skus is forwarded as given; nothing here rejects a null or empty array.
    return new Request<ProductArray>(nativeGetProductsBySKU(skus));
  }

  /** Retrieves a list of all purchases the user has made. */
  public static Request<PurchaseArray> getViewerPurchases() {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<PurchaseArray>(nativeGetViewerPurchases());
  }

  /**
   * Retrieves a list of all purchases made by the user from cache. The retrieved purchases can be
   * out of date as this is a cached version.
   */
  public static Request<PurchaseArray> getViewerPurchasesDurableCache() {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<PurchaseArray>(nativeGetViewerPurchasesDurableCache());
  }

  /** Launches the checkout flow for an IAP Product. */
  public static Request<Purchase> launchCheckoutFlow(String sku) {
    if (!Core.isInitialized()) {
      Log.e(TAG, Core.PlatformUninitializedError);
      return null;
    }
    return new Request<Purchase>(nativeLaunchCheckoutFlow(sku));
  }
}
