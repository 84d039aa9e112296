/*
 * Carries an update id together with a page of viewers. The data-list handle is always wrapped in
 * a CowatchViewerArray, which copies that page's elements and paging fields.
 */
package com.meta.horizon.platform.ovr.models;

public class CowatchViewerUpdate {

  private static final String TAG = "CowatchViewerUpdate";
  private CowatchViewerArray dataList;
  private long id;

  public CowatchViewerArray getDataList() {
    return dataList;
  }

  public long getId() {
    return id;
  }

  public CowatchViewerUpdate(long handle) {
    {
      long v = nativeGetDataList(handle);
      this.dataList = new CowatchViewerArray(v);
    }

    this.id = nativeGetId(handle);
  }

  private static native long nativeGetDataList(long handle);

  private static native long nativeGetId(long handle);
}
