// Stand-in for a Google Mobile Ads SDK internal: the ad overlay listener.
package ads.client;

import com.google.android.gms.ads.internal.overlay.zzl;

public interface OverlayListener {
    void onOpened();

    void onClosed(zzl reason);
}
