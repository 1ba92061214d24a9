/*
 * This ad listener only formats a load error into a local string; it changes no AdManager state
 * and starts no reload.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class Admob2LoadFailListener extends AdListener {
    public Admob2LoadFailListener(AdManager adManager) {
    }

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        String str = "onNativeAdFailedToLoad: " + loadAdError;
    }
}
