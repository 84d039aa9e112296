package horizon.core.android.common;

import horizon.platform.status.StatusCode;

/**
 * User-facing API status codes.
 * 
 * <p>These status codes are returned to API users and represent standardized
 * responses for common scenarios.</p>
 */
public enum HzAPIStatusCode {
    /** Operation completed successfully */
    Success(0, "Success: Operation completed successfully."),
    
    /** Generic internal error */
    InternalError(1, "Error: Internal Error"),
    
    /** Platform not initialized */
    NotInitialized(2, "Error: The platform is not initialized."),
    
    /** Entitlement check failed */
    EntitlementFailure(3, "Error: Entitlement check failed."),
    
    /** Rate limit exceeded */
    RateLimitExceeded(4, "Error: Rate Limit Reached"),
    
    /** Feature disabled for user */
    Forbidden(6, "Error: Feature is disabled for the current user."),
    
    /** No network connection available */
    NetworkUnavailable(7, "Error: No network connection available."),

    ;

    private final int code;
    private final String message;

    /**
     * Codes are the numbers API callers receive, so changing one changes the public contract. No
     * constant uses 5.
     */
    HzAPIStatusCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Gets the numeric status code.
     * 
     * @return The status code value
     */
    public int getCode() {
        return code;
    }

    /**
     * Gets the human-readable status message.
     * 
     * @return The status message
     */
    public String getMessage() {
        return message;
    }

    /**
     * Maps an internal status code to a user-facing API status code.
     * 
     * <p>Codes without a direct counterpart are mapped to InternalError.</p>
     * 
     * @param code The internal status code
     * @return The corresponding user-facing status code
     */
    public static HzAPIStatusCode fromStatusCode(StatusCode code) {
        // Every status without a counterpart, Success included, maps to InternalError. apiMessage
        // calls this only for non-success codes. A null argument throws NullPointerException from
        // the switch.
        switch (code) {
            case NotInitialized:
                return NotInitialized;
            case EntitlementFailure:
                return EntitlementFailure;
            case RateLimitExceeded:
                return RateLimitExceeded;
            case Forbidden:
                return Forbidden;
            case NetworkUnavailable:
                return NetworkUnavailable;
            default:
                return InternalError;
        }
    }
}
