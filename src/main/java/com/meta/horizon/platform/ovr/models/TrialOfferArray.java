/*
 * Turns a native array of trial offers into a Java list. It asks for the element count, then
 * fetches each element by index in order and wraps it as a TrialOffer.
 */
package com.meta.horizon.platform.ovr.models;

import java.util.ArrayList;
import java.util.List;

public class TrialOfferArray {
  private static final String TAG = "TrialOfferArray";


  private List<TrialOffer> elements;

  private long size;


  public TrialOfferArray(long ptr) {
    long size_ptr = nativeGetSize(ptr);
    size = size_ptr;
    // The long count is narrowed to int for the list capacity and the loop bound, while size keeps
    // the value exactly as the native side reported it.
    int size_int = (int) size_ptr;
    elements = new ArrayList<>(size_int);
    for (int i = 0; i < size_int; ++i) {
      long TrialOffer_ptr = nativeGetElement(ptr, i);
      TrialOffer trialOfferElement = new TrialOffer(TrialOffer_ptr);
      elements.add(trialOfferElement);
    }
  }

  public List<TrialOffer> getElements() {
    return elements;
  }

  public long getSize() {
    return size;
  }

  private static native long nativeGetElement(long ptr, int index);

  private static native long nativeGetSize(long ptr);

}
