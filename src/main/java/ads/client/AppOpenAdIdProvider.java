package ads.client;

public final class AppOpenAdIdProvider implements Provider {
    @Override
    public final Object get() {
        return "app_open_ad";
    }
}
