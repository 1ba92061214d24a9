// Stand-in for a Google Mobile Ads SDK internal: a Dagger module.
package ads.client;

public final class AppModule {
    public final AppModuleConfig config;

    public AppModule(AppModuleConfig config) {
        this.config = config;
    }
}
