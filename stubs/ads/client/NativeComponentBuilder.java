// Stand-in for a Google Mobile Ads SDK internal: a Dagger subcomponent builder.
package ads.client;

public interface NativeComponentBuilder {
}
