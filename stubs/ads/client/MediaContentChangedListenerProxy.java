// Stand-in for a Google Mobile Ads SDK internal: client side of IOnMediaContentChangedListener.
package ads.client;

import android.os.IBinder;

public final class MediaContentChangedListenerProxy extends BaseProxy implements MediaContentChangedListener {
    public MediaContentChangedListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.IOnMediaContentChangedListener");
    }
}
