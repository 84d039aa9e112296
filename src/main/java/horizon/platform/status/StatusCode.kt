/*
 * Enumerates status codes, each constant carrying a fixed integer value; Success is 0, and the
 * rest count up by one from 1 in declaration order.
 */
package horizon.platform.status

/** Represents a status code. */
public enum class StatusCode(public val value: Int) {
  /**
   * Each value currently equals the constant's ordinal, from 0 here to 19 for InvalidConfig.
   */
  Success(0),
  ErrorUnspecified(1),
  NotInitialized(2),
  InvalidId(3),
  EmptyQueue(4),
  InternalError(5),
  SessionNotFound(6),
  ActiveSessionsLimit(7),
  RuntimeDiscoveryFailed(8),
  RateLimitExceeded(9),
  ProviderError(10),
  EntitlementFailure(11),
  RequestNotSupported(12),
  ServiceProviderNotFound(13),
  Unauthorized(14),
  Forbidden(15),
  ConnectionError(16),
  SessionClosed(17),
  NetworkUnavailable(18),
  InvalidConfig(19)
}
