// Stand-in for a Google Mobile Ads SDK internal utility (com.google.android.gms.ads.internal.util.zzb); nothing to set up.
package com.google.android.gms.ads.internal.util;

import android.content.Context;

public final class zzb {
    public static void zzam(Context context) {
    }
}
