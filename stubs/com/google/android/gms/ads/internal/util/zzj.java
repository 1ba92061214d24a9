// Stand-in for a Google Mobile Ads SDK internal utility (com.google.android.gms.ads.internal.util.zzj): the SDK version string, empty here.
package com.google.android.gms.ads.internal.util;

public final class zzj {
    public static String zzzr() {
        return "";
    }
}
