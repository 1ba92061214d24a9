// Stand-in for a Google Mobile Ads SDK internal: the Dagger module holding the context.
package ads.client;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class ContextModule {
    public final Params params;

    public ContextModule(Params params, Object unused) {
        this.params = params;
    }

    public static final class Params {
        public SdkVersionInfo versionInfo;
        public WeakReference<Context> contextReference;
        public Context applicationContext;
    }
}
