// Stand-in for a Google Mobile Ads SDK internal: a held value.
package ads.client;

public interface ValueHolder<T> {
}
