/*
 * Shows a full-screen app-open ad each time the whole app returns to the foreground, and preloads
 * the next one. The constructor registers this object for both per-activity callbacks and process
 * lifecycle events. The activity callbacks keep currentActivity pointing at the started or resumed
 * activity. onStart then either shows the cached AppOpenAd on that activity or calls loadAd.
 * loadAd's callback stores the loaded ad and its load time, which isAdAvailable uses to reject ads
 * older than four hours.
 */
package com.dravotor.videoeditor.photovideomaker.AdApi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.pesonal.adsdk.ADS_SplashActivity;
import com.dravotor.videoeditor.photovideomaker.MyApplication;

import app.ads2.AppOpenAdCallback;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.Date;
import java.util.Random;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public static boolean isShowingAd = false;
    public final MyApplication application;
    public Activity currentActivity;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public long loadTime = 0;

    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        SharedPreferences prefs = myApplication.getSharedPreferences(myApplication.getPackageName(), Context.MODE_PRIVATE);
        prefs.getString("app_openAd", "");
    }

    /**
     * Does nothing while a fresh ad is cached. Otherwise it builds a new callback that fills
     * appOpenAd and loadTime asynchronously, so the result is only visible on a later onStart.
     */
    public void loadAd() {
        if (isAdAvailable())
            return;
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                super.onAdLoaded(appOpenAd);
                AppOpenManager.this.appOpenAd = appOpenAd;
                AppOpenManager.this.loadTime = (new Date()).getTime();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                loadAdError.getCode();
                loadAdError.getMessage();
            }
        };
        AdRequest adRequest = (new AdRequest.Builder()).build();

        String myUnitAdId = "";
        // When app_how_show_ad is 1, nextInt(2) returns 0 or 1 with equal odds, so app_open_ad2
        // and app_open_ad are each picked about half the time. Any other value always uses
        // app_open_ad.
        if(MyApplication.prefs.getInt("app_how_show_ad",0)==1){
            if(new Random().nextInt(2) != 0){
                myUnitAdId = MyApplication.prefs.getString("app_open_ad2","");
            }else{
                myUnitAdId = MyApplication.prefs.getString("app_open_ad","");
            }
        }else{
            myUnitAdId = MyApplication.prefs.getString("app_open_ad","");
        }

        AppOpenAd.load(this.application, myUnitAdId, adRequest, 1, this.loadCallback);

    }

    public boolean isAdAvailable() {
        boolean hasAd = this.appOpenAd != null;
        if (hasAd) {
            // Age of the cached ad in milliseconds, measured from the time stored by onAdLoaded.
            long time = (new Date()).getTime() - this.loadTime;
            boolean notExpired = true;
            // 14400000 ms is 4 h, so an ad loaded at 10:00 is still usable at 13:59 but is treated
            // as missing from 14:00 on.
            if (time >= 14400000) {
                notExpired = false;
            }
            if (notExpired) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs when the process as a whole moves to the foreground, not on every activity switch, and
     * only if the splash screen's appOpenAdStatus is non-zero.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (ADS_SplashActivity.appOpenAdStatus != 0) {
            // If an ad is already on screen or none is fresh, it requests one for the next
            // foreground event instead of showing anything now.
            if (this.isShowingAd || !this.isAdAvailable()) {
                this.loadAd();
                return;
            }
            // The content callback is attached before show so it observes the whole display of
            // this ad.
            this.appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(this));
            this.appOpenAd.show(this.currentActivity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both start and resume update the target, so show uses the most recently visible
        // activity.
        this.currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Dropping the reference on destroy keeps the manager from holding a finished activity.
        this.currentActivity = null;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
