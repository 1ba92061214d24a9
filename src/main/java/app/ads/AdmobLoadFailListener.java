/*
 * This ad listener only turns a load error into a local message string; no AdManager state changes
 * and no reload starts.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdmobLoadFailListener extends AdListener {
    public AdmobLoadFailListener(AdManager adManager) {
    }

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        String str = "onNativeAdFailedToLoad: " + loadAdError;
    }
}
