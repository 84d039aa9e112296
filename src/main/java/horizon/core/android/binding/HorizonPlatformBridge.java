package horizon.core.android.binding;

import horizon.core.android.common.Message;

/**
 * Bridge interface for Horizon Platform operations.
 * 
 * <p>Defines the contract for communicating with the Horizon Platform service:
 * requests, session management, message retrieval and event logging.</p>
 */
public interface HorizonPlatformBridge {
    /**
     * Gets the global session ID for the platform.
     *
     * @return The global session ID
     */
    long getGlobalSessionId();

    /**
     * Gets the count of pending messages for a request.
     *
     * @param requestId The request ID to query
     * @return The number of pending messages
     */
    int getMessageCount(long requestId);

    /**
     * Logs an event to the platform.
     * 
     * @param eventName Event name
     * @param payload Event payload
     */
    void logEvent(String eventName, String payload);

    /**
     * Makes a request to the platform.
     *
     * @return The request ID for tracking
     */
    long makeRequest(String verb, String path, int flags, String query, int backoff);

    /**
     * Creates a session for streaming messages.
     * 
     * @return The session ID
     */
    long makeSession(String verb, String path, int frequency, String query, int flags);

    /**
     * Retrieves a message from the platform.
     *
     * @param requestId The request ID
     * @param blockingRead Whether to block until a message is available
     * @return The message
     */
    Message popMessage(long requestId, boolean blockingRead);

    /**
     * Initializes the platform connection.
     *
     * @param config Initialization context string
     */
    void setup(String config);

    /**
     * Stops an active session.
     * 
     * @param requestId The session ID to stop
     */
    void stopSession(long requestId);

    /**
     * Tears down the platform connection.
     */
    void tearDown();
}
