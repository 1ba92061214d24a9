// Stand-in for the ad SDK's splash app-open manager (com.pesonal.adsdk): loads through the Google Mobile Ads stand-in.
package com.pesonal.adsdk;

import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager {
    public AppOpenAd appOpenAd;
    public long loadTime;

    public void fetchAd(AdLoadListener listener) {
        listener.onAdFailed("disabled");
    }

    public interface AdLoadListener {
        void onAdLoaded();

        void onAdFailed(String error);
    }
}
