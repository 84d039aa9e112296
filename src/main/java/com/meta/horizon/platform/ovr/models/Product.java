/*
 * Holds one product's catalog data as Java values read from a native handle, once, in the
 * constructor. The getters only return stored fields and never call native code. Three fields are
 * objects built from child handles; the rest are strings taken directly.
 */
package com.meta.horizon.platform.ovr.models;

/**
 * A product on sale. Every field is copied from the native handle at construction.
 */
public class Product {
  private static final String TAG = "Product";

  private BillingPlanArray billingPlans;
  private ContentRating contentRating;
  private String coverUrl;
  private String description;
  private String formattedPrice;
  private String iconUrl;
  private String name;
  private Price price;
  private String shortDescription;
  private String sku;
  private String type;

  /**
   * The fields are read in declaration order, one native getter each. ptr is not stored by this
   * class.
   */
  public Product(long ptr) {
    // A zero child handle leaves the field null rather than an empty BillingPlanArray, so callers
    // of getBillingPlans must check for null. contentRating and price follow the same rule.
    long billingPlans_ptr = nativeGetBillingPlans(ptr);
    billingPlans = billingPlans_ptr == 0L ? null : new BillingPlanArray(billingPlans_ptr);
    long contentRating_ptr = nativeGetContentRating(ptr);
    contentRating = contentRating_ptr == 0L ? null : new ContentRating(contentRating_ptr);
    // Strings are stored exactly as the native getter returns them, with no null or empty check
    // here.
    coverUrl = nativeGetCoverUrl(ptr);
    description = nativeGetDescription(ptr);
    formattedPrice = nativeGetFormattedPrice(ptr);
    iconUrl = nativeGetIconUrl(ptr);
    name = nativeGetName(ptr);
    // Price's own constructor copies the amount, currency and formatted text from this child
    // handle. formattedPrice above is read separately and is not derived from it.
    long price_ptr = nativeGetPrice(ptr);
    price = price_ptr == 0L ? null : new Price(price_ptr);
    shortDescription = nativeGetShortDescription(ptr);
    sku = nativeGetSku(ptr);
    type = nativeGetType(ptr);
  }

  public BillingPlanArray getBillingPlans() {
    return billingPlans;
  }

  public ContentRating getContentRating() {
    return contentRating;
  }

  public String getCoverUrl() {
    return coverUrl;
  }

  public String getDescription() {
    return description;
  }

  public String getFormattedPrice() {
    return formattedPrice;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public String getName() {
    return name;
  }

  public Price getPrice() {
    return price;
  }

  public String getShortDescription() {
    return shortDescription;
  }

  public String getSku() {
    return sku;
  }

  public String getType() {
    return type;
  }

  private static native long nativeGetBillingPlans(long ptr);

  private static native long nativeGetContentRating(long ptr);

  private static native String nativeGetCoverUrl(long ptr);

  private static native String nativeGetDescription(long ptr);

  private static native String nativeGetFormattedPrice(long ptr);

  private static native String nativeGetIconUrl(long ptr);

  private static native String nativeGetName(long ptr);

  private static native long nativeGetPrice(long ptr);

  private static native String nativeGetShortDescription(long ptr);

  private static native String nativeGetSku(long ptr);

  private static native String nativeGetType(long ptr);
}
