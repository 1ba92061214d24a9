// Stand-in for a Google Mobile Ads SDK internal: a Dagger module holding a provided value.
package ads.client;

public final class ValueSourceModule {
    public ProvidedValue providedValue;
}
