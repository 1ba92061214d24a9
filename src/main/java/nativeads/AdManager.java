package nativeads;

/**
 * Second name of the screens' ad facade.
 */
public class AdManager extends app.ads2.AdManager {
}
