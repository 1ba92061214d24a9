// Stand-in for the Google Mobile Ads SDK's overlay close reason (com.google.android.gms.ads.internal.overlay.zzl).
package com.google.android.gms.ads.internal.overlay;

public enum zzl {
    OTHER
}
