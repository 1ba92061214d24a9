// Stand-in for a Google Mobile Ads SDK internal: a Dagger module.
package ads.client;

public final class AppModuleConfig {
}
