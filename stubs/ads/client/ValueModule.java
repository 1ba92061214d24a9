// Stand-in for a Google Mobile Ads SDK internal: a Dagger module holding a value.
package ads.client;

public final class ValueModule {
    public Object value;
}
