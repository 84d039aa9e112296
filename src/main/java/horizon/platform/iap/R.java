package horizon.platform.iap;

public final class R {
    private R() {}
}
