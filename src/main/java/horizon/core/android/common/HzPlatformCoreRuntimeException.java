package horizon.core.android.common;

import horizon.platform.status.StatusCode;

/**
 * Runtime exception for Horizon Platform core operations.
 * 
 * <p>Thrown when platform operations fail, carrying the status code
 * and error message.</p>
 */
public final class HzPlatformCoreRuntimeException extends RuntimeException {
    /** The native status code */
    int errorCode;

    /**
     * Creates an exception from an operation name, status code, and message.
     * 
     * @param operation The operation that failed
     * @param errorCode The native error code
     * @param message The error message
     */
    public HzPlatformCoreRuntimeException(String operation, int errorCode, String message) {
        // The operation name is neither stored nor added to the message.
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * Creates an exception from an operation name and status code enum.
     * 
     * @param operation The operation that failed
     * @param status The status code enum
     */
    public HzPlatformCoreRuntimeException(String operation, StatusCode status) {
        // The message becomes the enum constant's name, for example "ErrorUnspecified".
        this(operation, status.getValue(), status.name());
    }

    /**
     * Creates an exception from an operation name and native status code value.
     * 
     * @param operation The operation that failed
     * @param status The native status code value
     */
    public HzPlatformCoreRuntimeException(String operation, int status) {
        // A value matching no StatusCode becomes ErrorUnspecified, so getErrorCode then returns
        // ErrorUnspecified's value rather than the number passed in.
        this(operation, getStatus(status));
    }

    /**
     * Returns the native error code.
     * 
     * @return The error code
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Converts a native status code value to a StatusCode enum.
     * 
     * @param statusCode The numeric status code
     * @return The corresponding StatusCode enum value
     */
    private static StatusCode getStatus(int statusCode) {
        // Linear scan, so the first constant with a matching value wins.
        for (StatusCode status : StatusCode.values()) {
            if (status.getValue() == statusCode) {
                return status;
            }
        }
        return StatusCode.ErrorUnspecified;
    }
}
