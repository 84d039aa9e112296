package horizon.core.android;

public final class R {
    private R() {
        // Prevent instantiation
    }
}
