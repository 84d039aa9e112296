package horizon.platform.useragecategory;

public final class R {
    private R() {}
}
