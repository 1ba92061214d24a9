// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads): ads off, loads deliver no ad.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
