/*
 * Immutable record of one platform call's outcome that serializes to a JSON string for event
 * logging. The constructors all funnel into the same six public final fields, filling absent ones
 * with null and statusCode with 0. The Message-based forms copy the request ID, status and
 * response out of the message. convertToString writes each field under a key of the same name.
 */
package horizon.core.android.common;

import org.json.JSONException;
import org.json.JSONObject;

public class LogEventData {
    /**
     * Boxed so it can be null when no message applies; null fields are dropped from the JSON
     * output.
     */
    public final Long requestId;
    public final int statusCode;
    public final String statusMessage;
    public final String responseData;
    public final Long duration;
    public final String packageName;

    public LogEventData() {
        // All-empty record whose JSON holds only statusCode 0.
        this(null, 0, null, null, null, null);
    }

    public LogEventData(Long requestId, int statusCode, String statusMessage, String responseData, Long duration) {
        this.requestId = requestId;
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.responseData = responseData;
        this.duration = duration;
        // This form never records a package name.
        this.packageName = null;
    }

    public LogEventData(Long requestId, int statusCode, String statusMessage, String responseData, Long duration, String packageName) {
        this.requestId = requestId;
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.responseData = responseData;
        this.duration = duration;
        this.packageName = packageName;
    }
    
    /**
     * The primitive request ID from the Message is boxed here, so it is never null on this path,
     * unlike in the duration-only forms.
     */
    public LogEventData(Message message, Long duration) {
        this(Long.valueOf(message.getRequestId()),
                message.getStatusCode(),
                message.getStatusMessage(),
                message.getResponse(),
                duration,
                null);
    }

    public LogEventData(Message message, Long duration, String packageName) {
        this(Long.valueOf(message.getRequestId()),
                message.getStatusCode(),
                message.getStatusMessage(),
                message.getResponse(),
                duration,
                packageName);
    }

    /**
     * For events with no message. For example, new LogEventData(250L).convertToString() yields
     * JSON holding only statusCode 0 and duration 250.
     */
    public LogEventData(Long duration) {
        this(null, 0, null, null, duration, null);
    }

    public LogEventData(Long duration, String packageName) {
        this(null, 0, null, null, duration, packageName);
    }

    /**
     * org.json's put removes a key whose value is null, so null fields are left out rather than
     * written as null. statusCode is an int and is always present.
     */
    public String convertToString() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("requestId", requestId);
        json.put("statusCode", statusCode);
        json.put("statusMessage", statusMessage);
        json.put("responseData", responseData);
        json.put("duration", duration);
        json.put("packageName", packageName);
        return json.toString();
    }
}
