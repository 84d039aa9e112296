package horizon.core.android.common;

import horizon.platform.status.StatusCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class for creating and transforming messages with proper error handling.
 * 
 * <p>Provides factory methods for creating error messages, converting between
 * internal and API message formats, and handling JSON serialization of error
 * responses.</p>
 */
public class MessageUtils {
    /** Special request ID indicating an unknown or error request */
    public static final int RequestIdUnknown = -1;
    
    /** Special cookie value used when no cookie applies */
    public static final int CookieUnused = -1;

    /**
     * Creates an error message with simple text error message.
     *
     * @param statusCode The status code
     * @param message The error message
     * @return An error message
     */
    private static Message errorMessage(int statusCode, String message) {
            // An error's statusMessage is JSON and its response is empty. For example,
            // errorMessageUnspecified("timeout") yields {"error":{"code":<ErrorUnspecified
            // value>,"message":"timeout"}}.
            return new Message(
                    RequestIdUnknown,
                    statusCode,
                    toErrorJson(statusCode, message),
                    "",
                    CookieUnused);
    }

    /**
     * Creates an error message with status code
     *
     * @param status The error status
     * @return An error message
     */
    private static Message errorMessage(StatusCode status) {
        return errorMessage(status.getValue(), status.name());
    }

    /**
     * Creates an error message with simple text error message.
     *
     * @param message The error message
     * @return An error message
     */
    private static Message errorMessageUnspecified(String message) {
        return errorMessage(StatusCode.ErrorUnspecified.getValue(), message);
    }

    /**
     * Creates an error message based on a throwable object.
     * Preserves specific error codes for HzPlatformCoreRuntimeException.
     * 
     * @param throwable The throwable
     * @return An error message
     */
    private static Message errorMessage(Throwable throwable) {
        // Overloads are picked by static type, so this check keeps the specific code when a
        // platform exception arrives typed as Throwable.
        if (throwable instanceof HzPlatformCoreRuntimeException) {
            return errorMessage((HzPlatformCoreRuntimeException)throwable);
        }
        // A null exception message is dropped by JSONObject.put, leaving only "code" under
        // "error".
        return errorMessage(StatusCode.ErrorUnspecified.getValue(), throwable.getMessage());
    }

    /**
     * Creates an error message based on an exception object.
     * Preserves specific error codes for HzPlatformCoreRuntimeException.
     * 
     * @param exception The exception
     * @return An error message
     */
    private static Message errorMessage(Exception exception) {
        if (exception instanceof HzPlatformCoreRuntimeException) {
            return errorMessage((HzPlatformCoreRuntimeException)exception);
        }
        return errorMessage(StatusCode.ErrorUnspecified.getValue(), exception.getMessage());
    }

    /**
     * Creates an error message based on platform exception object.
     *
     * @param exception The platform exception.
     * @return An error message
     */
    private static Message errorMessage(HzPlatformCoreRuntimeException exception) {
        // statusMessage is the JSON built by toErrorJson, as toHzAPIErrorMsg reads it.
        return new Message(
                RequestIdUnknown,
                exception.getErrorCode(),
                toErrorJson(exception.getErrorCode(), exception.getMessage()),
                "",
                CookieUnused);
    }
    /**
     * Convenience method that creates a simple error message with code and message.
     * Converts the error to the public API format.
     * 
     * @param errorCode The error code
     * @param message The error message
     * @return A public API error message
     */
    public static Message apiErrorMessage(int errorCode, String message) {
        return apiMessage(errorMessage(errorCode, message));
    }

    /**
     * Convenience method that creates an error message with enum code.
     * Converts the error to the public API format.
     * 
     * @param status The status code enum
     * @return A public API error message
     */
    public static Message apiErrorMessage(StatusCode status) {
        return apiMessage(errorMessage(status));
    }

    /**
     * Convenience method that creates an error message with an unspecified code.
     * Converts the error to the public API format.
     * 
     * @param message The error message
     * @return A public API error message
     */
    public static Message apiErrorMessageUnspecified(String message) {
        return apiMessage(errorMessageUnspecified(message));
    }


    /**
     * Convenience method that creates an error message from a throwable.
     * Converts the error to the public API format.
     * 
     * @param throwable The throwable
     * @return A public API error message
     */
    public static Message apiErrorMessage(Throwable throwable) {
        return apiMessage(errorMessage(throwable));
    }

    /**
     * Convenience method that creates an error message from an exception.
     * Converts the error to the public API format.
     * 
     * @param exception The exception
     * @return A public API error message
     */
    public static Message apiErrorMessage(Exception exception) {
        return apiMessage(errorMessage(exception));
    }

    /**
     * Convenience method that creates an error message from an exception.
     * Converts the error to the public API format.
     *
     * @param exception The platform exception
     * @return A public API error message
     */
    public static Message apiErrorMessage(HzPlatformCoreRuntimeException exception) {
        return apiMessage(errorMessage(exception));
    }

    /**
     * Transforms an internal message to a public API format.
     * Success messages pass through unchanged, errors are converted
     * to the standardized HzAPI error format.
     *
     * @param message The internal message
     * @return A public API formatted message
     */
    public static Message apiMessage(Message message) {
        // Success returns the same instance unchanged. Every other code, ErrorUnspecified
        // included, is rebuilt by toHzAPIErrorMsg.
        return (message.getStatusCode() != StatusCode.Success.getValue()) ? toHzAPIErrorMsg(message) : message;
    }

    /**
     * Converts a simple error code and message to JSON format.
     * 
     * @param code The error code
     * @param message The error message
     * @return JSON representation of the error
     */
    private static String toErrorJson(int code, String message) {
        try {
            JSONObject root = new JSONObject();
            JSONObject errorObj = new JSONObject();
            errorObj.put("code", code);
            errorObj.put("message", message);
            root.put("error", errorObj);
            return root.toString();
        } catch (JSONException e) {
            // The fallback text is fixed, so concatenating it needs no JSON escaping.
            return "{\"error\":{\"code\": " + code + ", \"message\": \"JSON creation error\"}}";
        }
    }

    /**
     * Converts an internal error message to the standardized HzAPI format.
     * Provider errors keep their own code and message; other status codes
     * are mapped to API-defined error codes.
     * 
     * @param msg The internal error message
     * @return A message in HzAPI error format
     */
    public static Message toHzAPIErrorMsg(Message msg) {
        JSONObject root = new JSONObject();
        try {
            // statusMessage must be JSON with an "error" object. Anything else, plain exception
            // text included, yields the "Invalid JSON input" message with ErrorUnspecified, and
            // the original text is dropped.
            JSONObject internalError = new JSONObject(msg.getStatusMessage());
            // Unknown numeric codes become ErrorUnspecified and therefore map to InternalError.
            StatusCode statusCode = getStatus(msg.getStatusCode());
            // For provider errors: send through original error code and message
            if (statusCode == StatusCode.ProviderError) {
                // Provider errors take the numeric code from the JSON body, not the message's
                // status code, and keep statusMessage unchanged. A missing "error" or "code"
                // throws JSONException and falls to the catch.
                int provErrCode = internalError.getJSONObject("error").getInt("code");
                return new Message(
                        msg.getRequestId(),
                        provErrCode,
                        msg.getStatusMessage(),
                        "",
                        CookieUnused);
            }
            // For example, NotInitialized becomes code 2 with statusMessage
            // {"error":{"code":2,"message":"Error: The platform is not initialized."}}.
            HzAPIStatusCode hdApiStatusCode = HzAPIStatusCode.fromStatusCode(statusCode);
            JSONObject hzApiError = new JSONObject();
            hzApiError.put("code", hdApiStatusCode.getCode());
            hzApiError.put("message", hdApiStatusCode.getMessage());
            // Include the original error for InternalError
            if (hdApiStatusCode == HzAPIStatusCode.InternalError) {
                // Only InternalError nests the whole parsed original error, so mapped codes expose
                // just the API message.
                hzApiError.put("internalError", internalError);
            }
            root.put("error", hzApiError);
            // Converted messages keep the request id but always have an empty response and
            // CookieUnused.
            return new Message(
                    msg.getRequestId(),
                    hdApiStatusCode.getCode(),
                    root.toString(),
                    "",
                    CookieUnused);
        } catch (JSONException e) {
            return new Message(
                    msg.getRequestId(),
                    StatusCode.ErrorUnspecified.getValue(),
                    "{\"error\":{\"code\": " + StatusCode.ErrorUnspecified.getValue() + ", \"message\": \"Invalid JSON input\"}}",
                    "",
                    CookieUnused);
        }
    }

    /**
     * Convert numeric value to StatusCode enum.
     *
     * @param statusCode The numeric status code
     * @return StatusCode enum if found, ErrorUnspecified otherwise
     */
    private static StatusCode getStatus(int statusCode) {
        // Same lookup as in HzPlatformCoreRuntimeException. Both must agree so an unknown value
        // maps to ErrorUnspecified in each.
        for (StatusCode status : StatusCode.values()) {
            if (status.getValue() == statusCode) {
                return status;
            }
        }
        return StatusCode.ErrorUnspecified;
    }
}
