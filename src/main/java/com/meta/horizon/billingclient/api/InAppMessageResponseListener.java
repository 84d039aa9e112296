/*
 * Callback invoked with the InAppMessageResult of an in-app message request.
 */
package com.meta.horizon.billingclient.api;

public interface InAppMessageResponseListener {

  public void onInAppMessageResponse(InAppMessageResult inAppMessageResult);
}
