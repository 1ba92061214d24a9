// Stand-in for the ad SDK's splash base activity (com.pesonal.adsdk): network check, retry state, status loop, no app-open ad.
package com.pesonal.adsdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdCallback;

public class ADS_SplashActivity extends AppCompatActivity {
    /** Global "ads on" flag, set from the server's app_adShowStatus. */
    public static int adStatus = 0;
    public static int appOpenAdStatus = 0;
    /** "Internet required", from ad_pref/need_internet. */
    public static boolean splashActive = false;

    public boolean retryEnabled = true;
    public Handler handler;
    public Runnable retryTask;
    /** Config URL. */
    public String configUrl;
    public boolean appOpenReady = false;
    public boolean appOpenPending = false;
    public AppOpenManager appOpenManager = new AppOpenManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * No app-open ad ever loads: a flow already waiting on it goes on at once; otherwise the
     * finished (failed) load is recorded, so the later fetch path completes.
     */
    public void showAppOpenAd(Activity activity, AdCallback callback) {
        if (appOpenPending) {
            appOpenPending = false;
            callback.onComplete();
        } else {
            appOpenReady = true;
        }
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
