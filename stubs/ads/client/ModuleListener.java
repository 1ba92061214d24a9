// Stand-in for a Google Mobile Ads SDK internal: a listener bound by a Dagger module.
package ads.client;

public interface ModuleListener {
}
