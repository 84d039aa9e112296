package com.meta.horizon.platform.ovr.requests;

import android.os.Looper;
import android.util.Log;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.Error;
import com.meta.horizon.platform.ovr.Message;
import com.meta.horizon.platform.ovr.Message.MessageType;

import java.util.HashMap;
import java.util.Map;

/**
 * A request is a token that is returned when making calls into the underlying Platform SDK. When a
 * request is returned, it means that Platform SDK has kicked off a request and will add a
 * corresponding message to the message queue once the request has been completed. The message queue
 * needs to be "pumped" in order for these messages to be popped off and processed.
 *
 * @param <T> the type of payload object that will be associated with this request.
 */
public class Request<T> {

  // Generic Handler interface for handling the output payload T of a request
  public interface Handler<T> {
    public void handle(T payload);
  }

  // The success and error callbacks registered for a request or notification.
  private static class Callback<T> {
    private Handler<T> onSuccess;
    private Handler<Error> onError;

    // Handler to execute the callbacks for the event that the request succeeds or fails.
    private android.os.Handler onSuccessCallbackHandler =
        new android.os.Handler(Looper.getMainLooper());
    private android.os.Handler onErrorCallbackHandler =
        new android.os.Handler(Looper.getMainLooper());

    Callback() {}

    /**
     * Handlers are read when the message is popped, not when the request is made, so a reply
     * pumped before onSuccess or onError is attached goes to the log instead. Callbacks are always
     * posted, never run inline in the pump.
     */
    private void handleMessage(final Message message) {
      if (message.isError()) {
        if (onError != null) {
          onErrorCallbackHandler.post(
              new Runnable() {
                @Override
                public void run() {
                  onError.handle(message.getError());
                }
              });
        } else {
          Log.e(
              TAG,
              "The error callback was not set for request ("
                  + message.getRequestId()
                  + ") corresponding to popped message!");
        }
      } else {
        final Object payload = message.getPayload();
        if (onSuccess != null) {
          onSuccessCallbackHandler.post(
              new Runnable() {
                @Override
                public void run() {
                  // The cast is unchecked under erasure; a payload of another type only fails
                  // where the handler uses it.
                  onSuccess.handle((T) payload);
                }
              });
        } else if (payload != null) {
          // A missing success callback is reported only when there was a payload to lose.
          Log.w(
              TAG,
              "The success callback was not set for request ("
                  + message.getRequestId()
                  + ") corresponding to popped message with a non-empty payload!");
        }
      }
    }
  }

  private static final String TAG = "Request";
  /**
   * Pending requests keyed by request id; an entry lives until its single reply is dispatched.
   */
  private static Map<Long, Request> requests = new HashMap<Long, Request>();
  /**
   * One Callback per notification type; a later registration replaces the earlier one.
   */
  private static Map<MessageType, Callback> notificationCallbacks =
      new HashMap<MessageType, Callback>();

  /** Registers callbacks to process notifications of the given type. */
  static synchronized void setNotificationCallback(
      MessageType type, Handler callback, Handler<Error> errorCallback) {
    // A fresh Callback keeps the main-looper handlers from its field initializers, so notification
    // callbacks always run on the main thread.
    Callback cb = new Callback();
    cb.onSuccess = callback;
    cb.onError = errorCallback;
    notificationCallbacks.put(type, cb);
  }

  private final long requestId;
  private final Callback<T> callbacks;

  /**
   * Registering in the constructor makes the request routable at once; a repeated id overwrites
   * the earlier entry in the map. The map is written under the lock handleMessage holds.
   */
  public Request(long requestId) {
    this.requestId = requestId;
    this.callbacks = new Callback<T>();
    synchronized (Request.class) {
      this.requests.put(requestId, this);
    }
  }

  // Sets the callback for the request if the request is resolved successfully.
  public Request<T> onSuccess(Handler<T> cb) {
    // Each callback may be set only once; a second call throws rather than silently replacing the
    // first.
    if (callbacks.onSuccess != null) {
      throw new RuntimeException("Success callback already set!");
    }
    callbacks.onSuccess = cb;
    // Callbacks are posted to the attaching thread's Looper if it has one, otherwise to the main
    // thread.
    callbacks.onSuccessCallbackHandler = getCallbackHandler();
    return this;
  }

  // Sets the callback for the request if the request errors out.
  public Request<T> onError(Handler<Error> cb) {
    if (callbacks.onError != null) {
      throw new RuntimeException("Error callback already set!");
    }
    callbacks.onError = cb;
    callbacks.onErrorCallbackHandler = getCallbackHandler();
    return this;
  }

  private static android.os.Handler getCallbackHandler() {
    // Return a handler for the call thread's looper or the main looper if the call thread doesn't
    // have a looper.
    if (Looper.myLooper() == null) {
      return new android.os.Handler(Looper.getMainLooper());
    } else {
      return new android.os.Handler(Looper.myLooper());
    }
  }

  // Gets the request id.
  public long getRequestId() {
    return requestId;
  }

  // Static method to handle an SDK Message.
  public static synchronized void handleMessage(Message message) {
    long id = message.getRequestId();
    // Id 0, or an id with no pending request, falls through to the notification lookup by message
    // type.
    if (id != 0) {
      Request request = requests.get(id);
      if (request != null) {
        try {
          request.callbacks.handleMessage(message);
        } finally {
          // Removed in finally so the entry is dropped even if dispatch throws; each request
          // handles exactly one reply.
          requests.remove(id);
        }
        return;
      }
    }
    MessageType messageType = message.getType();
    Callback callback = notificationCallbacks.get(messageType);
    if (callback != null) {
      callback.handleMessage(message);
    } else {
      Log.e(
          TAG,
          "No request matched the request id (" + id + ") and messageType (" +
              messageType + ") from popped message!");
    }
  }

  /**
   * Dispatches at most limit messages and stops early when the queue is empty; limit 0 or below
   * does nothing. Example: limit 5 with 2 queued handles 2.
   */
  public static void runCallbacks(int limit) {
    Message message;
    for (int i = 0; i < limit; ++i) {
      message = Core.popSDKMessage();
      if (message != null) {
        handleMessage(message);
      } else {
        break;
      }
    }
  }

  /**
   * Drains the queue until popSDKMessage returns null.
   */
  public static void runCallbacks() {
    Message message;
    while (null != (message = Core.popSDKMessage())) {
      handleMessage(message);
    }
  }
}
