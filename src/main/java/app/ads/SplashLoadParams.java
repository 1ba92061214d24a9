package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.pesonal.adsdk.ADS_SplashActivity;

/**
 * Holds splash state for SplashAdCallback and the status task. loaded and adKey decide whether the
 * app-open fetch path is taken; index and editor are only stored here.
 */
public class SplashLoadParams implements k3.p_2.b_2<String> {
    public final ADS_SplashActivity splashActivity;
    public final SharedPreferences.Editor editor;
    public final Activity activity;
    public final Dialog dialog;
    public final TextView statusText;
    public final AdCallback callback;
    public final boolean loaded;
    public final String adKey;
    public final int index;

    public SplashLoadParams(ADS_SplashActivity adS_SplashActivity, SharedPreferences.Editor editor, Activity activity, Dialog dialog, TextView textView, AdCallback adCallback, boolean z, String str, int i) {
        this.splashActivity = adS_SplashActivity;
        this.editor = editor;
        this.activity = activity;
        this.dialog = dialog;
        this.statusText = textView;
        this.callback = adCallback;
        this.loaded = z;
        this.adKey = str;
        this.index = i;
    }
}
