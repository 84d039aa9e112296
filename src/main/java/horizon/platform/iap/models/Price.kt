package horizon.platform.iap.models

/**
 * An implementation that does not override json reports an empty string.
 */
public interface Price {
    public val amountInHundredths: Long
    public val currency: String
    public val formatted: String

    /**
     * The JSON representation of this object.
     */
    public val json: String
        get() = ""
}
