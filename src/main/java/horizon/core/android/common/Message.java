package horizon.core.android.common;

import java.util.Objects;

/**
 * Message class for transferring data from the platform layer.
 * <p>
 * This class represents messages returned from Horizon Platform operations.
 * </p>
 */
public class Message {
    /** Unique identifier for the request that generated this message */
    private final long requestId;
    
    /** Status code indicating success or failure of the operation */
    private final int statusCode;
    
    /** Human-readable status message */
    public String statusMessage;
    
    /** Response data from the operation */
    private final String response;

    /** Platform-provided cookie value */
    private final int cookie;

    /**
     * Values are stored unchecked. MessageUtils places error JSON in statusMessage and leaves
     * response empty.
     */
    public Message(long requestId, int statusCode, String statusMessage, String response, int cookie) {
        this.requestId = requestId;
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.response = response;
        this.cookie = cookie;
    }

    public long getRequestId() {
        return requestId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getResponse() {
        return response;
    }

    public int getCookie() { return cookie; }

    @Override
    public String toString() {
        return "Message{" +
                "requestId=" + requestId +
                ", statusCode=" + statusCode +
                ", statusMessage='" + statusMessage + '\'' +
                ", response='" + response + '\'' +
                ", cookie=" + cookie +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Comparing classes rather than using instanceof means instances of different subclasses
        // are never equal.
        if (o == null || getClass() != o.getClass())
            return false;
        Message message = (Message) o;
        // statusMessage feeds equals and hashCode but is publicly writable, so do not change it
        // while the message sits in a hash-based collection.
        return requestId == message.requestId &&
                statusCode == message.statusCode &&
                Objects.equals(statusMessage, message.statusMessage) &&
                Objects.equals(response, message.response) &&
                cookie == message.cookie;
    }

    @Override
    public int hashCode() {
        // Must use the same fields as equals.
        return Objects.hash(requestId, statusCode, statusMessage, response, cookie);
    }
}
