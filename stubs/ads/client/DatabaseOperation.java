// Stand-in for a Google Mobile Ads SDK internal: a database step.
package ads.client;

public interface DatabaseOperation {
    Object apply(Object database);
}
