package horizon.platform.status

/** Represents the status codes for the provider error. */
public enum class ProviderStatusCode(public val value: Int) {

  /** Unknown error. */
  ProviderUnknownError(1001),
  /** Feature disabled for the current user. */
  ProviderFeatureNotEnabled(1002),
  /** Requested operation (API) not supported. */
  ProviderOperationNotSupported(1003),
  /** Failed to initialize required provider resources. */
  ProviderInitializationFailed(1004),
  /** Error occurred while calling Graph APIs. */
  ProviderGraphAPIError(1005),
  /**
   * The semicolon ends the entry list and is required because member functions follow it.
   */
  ;

  /** Retrieves a human-readable message for the status code. */
  public fun getMessage(): String =
      when (this) {
        ProviderUnknownError -> "Error: Unknown error."
        ProviderFeatureNotEnabled -> "Error: Feature is disabled for the current user."
        ProviderOperationNotSupported -> "Error: Operation is not supported."
        ProviderInitializationFailed -> "Error: Failed to initialize provider."
        ProviderGraphAPIError -> "Error: Graph API error."
      }
}
