/*
 * Supplies the constant identifier string app_open_ad; every get returns the same literal.
 */
package ads.client;

import javax.inject.Provider;

public final class AppOpenAdIdProvider implements Provider {
    @Override
    public final Object get() {
        return "app_open_ad";
    }
}
