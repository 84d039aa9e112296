package com.meta.horizon.platform.ovr.models;

/**
 * A price: an amount in hundredths, its currency and its formatted text. Every field is copied from the native handle at construction.
 */
public class Price {
  private static final String TAG = "Price";

  private long amountInHundredths;
  private String currency;
  private String formatted;

  public Price(long ptr) {
    amountInHundredths = nativeGetAmountInHundredths(ptr);
    currency = nativeGetCurrency(ptr);
    formatted = nativeGetFormatted(ptr);
  }

  public long getAmountInHundredths() {
    return amountInHundredths;
  }

  public String getCurrency() {
    return currency;
  }

  public String getFormatted() {
    return formatted;
  }

  private static native long nativeGetAmountInHundredths(long ptr);

  private static native String nativeGetCurrency(long ptr);

  private static native String nativeGetFormatted(long ptr);
}
