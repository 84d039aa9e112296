/*
 * Reads a single age category int from a native handle at construction and keeps it as an
 * AccountAgeCategory enum for the getter.
 */
package com.meta.horizon.platform.ovr.models;

import com.meta.horizon.platform.ovr.enums.AccountAgeCategory;

public class UserAccountAgeCategory {
  private static final String TAG = "UserAccountAgeCategory";


  private AccountAgeCategory ageCategory;


  public UserAccountAgeCategory(long ptr) {
    ageCategory = AccountAgeCategory.fromInt(nativeGetAgeCategory(ptr));
  }

  public AccountAgeCategory getAgeCategory() {
    return ageCategory;
  }

  private static native int nativeGetAgeCategory(long ptr);

}
