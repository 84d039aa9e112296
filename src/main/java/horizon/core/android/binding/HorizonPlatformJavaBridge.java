/*
 * Adapts the platform core client to the HorizonPlatformBridge contract. Each method forwards its
 * arguments to one shared core instance and returns its result, and popMessage converts the core's
 * message type into this package's Message. Core runtime exceptions are logged and rethrown as
 * this package's HzPlatformCoreRuntimeException with the same code and message, while other
 * exceptions pass through unchanged. logEvent instead logs and swallows every failure. setup uses
 * reflection to check which setup form the core exposes, choosing between a config-object setup
 * and a String-based one, so the same code works against a core offering either.
 */
package horizon.core.android.binding;

import android.content.Context;
import android.util.Log;

import horizon.core.android.common.Message;
import horizon.platform.datamodel.InitContext;

import horizonos.supplement.hzplatformclientcore.AndroidHorizonPlatformConfig;
import horizonos.supplement.hzplatformclientcore.HorizonPlatformCore;
import horizonos.supplement.hzplatformclientcore.HzPlatformCoreRuntimeException;

import java.lang.reflect.InvocationTargetException;

/**
 * Java bridge implementation for Horizon Platform operations.
 * 
 * <p>Forwards calls to the platform core and translates its exceptions and
 * messages into this package's types.</p>
 */
public class HorizonPlatformJavaBridge implements HorizonPlatformBridge {
    private static final String TAG = "HzPlatformJavaBridge";
    /**
     * Created with the bridge and used by every method, so setup, requests, sessions, message
     * reads and tearDown all act on this same core object.
     */
    private final HorizonPlatformCore horizonPlatformCore = new HorizonPlatformCore();
    /**
     * Read only on the config-based setup path, where it is wrapped with the init string into an
     * AndroidHorizonPlatformConfig; the String-based path ignores it.
     */
    private final Context context;

    /**
     * Creates a new Horizon Platform Java bridge.
     *
     * @param context The Android context
     */
    public HorizonPlatformJavaBridge(Context context) {
        this.context = context;
    }
    @Override
    public void setup(String initContext) {
        try {
            Log.d(TAG, "Setting up Horizon Platform connection");
            // Core failures from either setup path arrive here as the core exception type, because
            // setupV77 unwraps the core's exception from the reflective invocation error before
            // rethrowing it.
            setupInternal(initContext);
            Log.i(TAG, "Horizon Platform connected");
        } catch (HzPlatformCoreRuntimeException e) {
            Log.e(TAG, "Failed to setup Horizon Platform connection", e);
            // Rethrown as this package's exception type, keeping the core's numeric code and
            // message, which MessageUtils reads through getErrorCode when building API error
            // messages.
            throw new horizon.core.android.common.HzPlatformCoreRuntimeException("setup", e.getCode(), e.getMessage());
        } catch (Exception e) {
            // Anything else, such as the RuntimeException built by setupV77, propagates unchanged.
            throw e;
        }
    }
    @Override
    public void tearDown() {
        try {
            Log.d(TAG, "Tearing down Horizon Platform connection");
            if (horizonPlatformCore != null) {
                horizonPlatformCore.tearDown();
            }
            Log.i(TAG, "Horizon Platform disconnected");
        } catch (HzPlatformCoreRuntimeException e) {
            Log.e(TAG, "Failed to tear down Horizon Platform connection", e);
            // Teardown failures are converted the same way as setup failures, keeping the core's
            // code and message.
            throw new horizon.core.android.common.HzPlatformCoreRuntimeException("tearDown", e.getCode(), e.getMessage());
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public long getGlobalSessionId() {
        try {
            return horizonPlatformCore.getGlobalSessionId();
        } catch (HzPlatformCoreRuntimeException e){
            Log.e(TAG, "Failed to get global session id", e);
            throw new horizon.core.android.common.HzPlatformCoreRuntimeException("getGlobalSessionId", e.getCode(), e.getMessage());
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public int getMessageCount(long jSessionId) {
        try {
            return horizonPlatformCore.getMessageCount(jSessionId);
        } catch (HzPlatformCoreRuntimeException e){
            Log.e(TAG, "Failed to get message count", e);
            throw new horizon.core.android.common.HzPlatformCoreRuntimeException("getMessageCount", e.getCode(), e.getMessage());
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public long makeRequest(String verb, String path, int flags, String query, int backoff) {
        try {
            return horizonPlatformCore.makeRequest(verb, path, flags, query, backoff);
        } catch (HzPlatformCoreRuntimeException e) {
            Log.e(TAG, "Failed to make request", e);
            throw new horizon.core.android.common.HzPlatformCoreRuntimeException("makeRequest", e.getCode(), e.getMessage());
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public long makeSession(String verb, String path, int frequency, String query, int flags) {
        try {
            return horizonPlatformCore.makeSession(verb, path, frequency, query, flags);
        } catch (HzPlatformCoreRuntimeException e) {
            Log.e(TAG, "Failed to make session", e);
            throw new horizon.core.android.common.HzPlatformCoreRuntimeException("makeSession", e.getCode(), e.getMessage());
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void stopSession(long requestId) {
        try {
            horizonPlatformCore.stopSession(requestId);
        } catch (HzPlatformCoreRuntimeException e) {
            Log.e(TAG, "Failed to stop session", e);
            throw new horizon.core.android.common.HzPlatformCoreRuntimeException("stopSession", e.getCode(), e.getMessage());
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public Message popMessage(long jSessionId, boolean flags) {
        try {
            // The core's message is copied field by field into this package's Message, with the
            // core's data field becoming the response.
            horizonos.supplement.hzplatformclientcore.Message hmdMsg =  horizonPlatformCore.popMessage(jSessionId, flags);
            return new Message(hmdMsg.requestId,
                               hmdMsg.statusCode, 
                               hmdMsg.statusMessage,
                               hmdMsg.data,
                               hmdMsg.cookie);
        } catch (HzPlatformCoreRuntimeException e) {
            Log.e(TAG, "Failed to pop message", e);
            throw new horizon.core.android.common.HzPlatformCoreRuntimeException("popMessage", e.getCode(), e.getMessage());
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void logEvent(String eventName, String payload) {
        try {
            horizonPlatformCore.logEvent(eventName, payload);
        } catch (Exception e) {
            // The failure is only logged and not rethrown, so event logging never interrupts the
            // caller.
            Log.e(TAG, "Failed to log event", e);
        }
    }

    private void setupInternal(String initContext) {
        // If the config class is missing or the core lacks setup(HorizonPlatformConfig), isV77
        // returns true and the init string goes through setupV77. Otherwise the context and init
        // string are wrapped in an AndroidHorizonPlatformConfig.
        if (isV77()) {
            setupV77(initContext);
        } else {
            AndroidHorizonPlatformConfig config = new AndroidHorizonPlatformConfig(context, initContext);
            horizonPlatformCore.setup(config);
        }
    }

    /**
     * getMethod needs a public setup method whose parameter type is exactly HorizonPlatformConfig
     * on the core's runtime class. The result is therefore false only when both that class and
     * that method exist.
     */
    private boolean isV77() {
        try {
            Class<?> configClass = Class.forName("horizonos.supplement.hzplatformclientcore.HorizonPlatformConfig");
            horizonPlatformCore.getClass().getMethod("setup", configClass);
            return false; // Config-based setup is available
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            // Config-based setup not found, fall back to the String-based one
            return true;
        }
    }

    /**
     * The raw init string is wrapped in an InitContext and serialized before being passed to the
     * core's setup(String). That overload is looked up and invoked reflectively at runtime.
     */
    private void setupV77(String initContext) {
        // Call the String-based setup via reflection with the serialized init context
        Object[] args = new Object[]{InitContext.Companion.serialize(new InitContext(initContext))};
        try {
            horizonPlatformCore.getClass().getMethod("setup", String.class).invoke(horizonPlatformCore, args);
        } catch (InvocationTargetException e) {
            // The core's own runtime exception is rethrown unwrapped so setup's catch clause can
            // convert it. Any other failure thrown inside the core becomes a plain
            // RuntimeException carrying only its message.
            Throwable targetException = e.getTargetException();
            if (targetException instanceof HzPlatformCoreRuntimeException) {
                throw (HzPlatformCoreRuntimeException)targetException;
            } else {
                throw new RuntimeException(e.getTargetException().getMessage());
            }
        } catch (Exception e) {
            // Reflection failures themselves, such as a missing setup(String) or denied access,
            // are also reduced to a RuntimeException with just the original message, without the
            // original exception attached as a cause.
            throw new RuntimeException(e.getMessage());
        }
    }

}
