/*
 * Holds the age rating of an item as read from a native handle. It keeps the rating text, the
 * image and definition URIs, and two string arrays of descriptors and interactive elements, all
 * copied once in the constructor.
 */
package com.meta.horizon.platform.ovr.models;

public class ContentRating {

  private static final String TAG = "ContentRating";
  private String ageRatingImageUri;
  private String ageRatingText;
  private String[] descriptors;
  private String[] interactiveElements;
  private String ratingDefinitionUri;

  public String getAgeRatingImageUri() {
    return ageRatingImageUri;
  }

  public String getAgeRatingText() {
    return ageRatingText;
  }

  /**
   * The array is returned without a copy, so a caller that edits it changes what later callers
   * see; getInteractiveElements works the same way.
   */
  public String[] getDescriptors() {
    return descriptors;
  }

  public String[] getInteractiveElements() {
    return interactiveElements;
  }

  public String getRatingDefinitionUri() {
    return ratingDefinitionUri;
  }

  public ContentRating(long handle) {
    this.ageRatingImageUri = nativeGetAgeRatingImageUri(handle);

    this.ageRatingText = nativeGetAgeRatingText(handle);

    this.descriptors = nativeGetDescriptors(handle);

    this.interactiveElements = nativeGetInteractiveElements(handle);

    this.ratingDefinitionUri = nativeGetRatingDefinitionUri(handle);
  }

  private static native String nativeGetAgeRatingImageUri(long handle);

  private static native String nativeGetAgeRatingText(long handle);

  private static native String[] nativeGetDescriptors(long handle);

  private static native String[] nativeGetInteractiveElements(long handle);

  private static native String nativeGetRatingDefinitionUri(long handle);
}
