// Stand-in for a Google Mobile Ads SDK internal: a value a Dagger module provides.
package ads.client;

public interface ProvidedValue {
}
