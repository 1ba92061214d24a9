// Stand-in for a Google Mobile Ads SDK internal: SDK flags; load finds no server config, so defaults stay.
package ads.client;

import android.content.Context;

public final class ConfigFlags {
    public static final Flag<Boolean> offlineSignalsEnabled = RemoteFlag.ofBoolean("gads:offline_signals:enabled", false);
    public static final Flag<Boolean> offlineSignalsDisabled = RemoteFlag.ofBoolean("gads:offline_signals:disabled", false);
    public static final Flag<String> signalProviderNames = RemoteFlag.ofString("gads:signal_providers", "");

    public static void load(Context context) {
    }
}
