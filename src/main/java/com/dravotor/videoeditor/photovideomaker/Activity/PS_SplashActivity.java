package com.dravotor.videoeditor.photovideomaker.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pesonal.adsdk.ADS_SplashActivity;
import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import app.ads.AdConfigRequest;
import ads.AdPreferences;
import app.ads.AppUtils;
import app.ads.CipherHelper;
import ads.ConfigErrorListener;
import ads.ConfigResponseListener;
import ads.RetryClickListener;
import app.ads.SplashRetryTask;

import app.listeners.SplashActivityCallback;

import network.CacheDispatcherThread;
import network.HttpRequest;
import network.HttpRequestQueue;
import network.NetworkDispatcherThread;

import networktools.CacheDirSupplier;
import networktools.DefaultNetwork;
import networktools.DiskCache;
import networktools.UrlConnectionStack;

public class PS_SplashActivity extends ADS_SplashActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stored language defaults to arabicLangCode only when none has been saved yet.
        if (AppUtils.getPrefString(this, "Language") == null) {
            AppUtils.putPrefString(this, "Language", MyApplication.instance.arabicLangCode);
        }

        // Applied before setContentView so the layout is inflated with strings for the chosen
        // locale.
        AppUtils.setLocale(this,AppUtils.getPrefString(this,"Language"));

        setContentView(R.layout.activity_splash);

        PackageManager packageManager = getPackageManager();
        int versionCode;
        try {
            versionCode = packageManager.getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Version code 0 is sent when the package info cannot be read.
            versionCode = 0;
        }

        SplashActivityCallback splashCallback = new SplashActivityCallback(this);
        Dialog retryDialog = new Dialog(this);
        retryDialog.setCancelable(false);
        View retryView = getLayoutInflater().inflate(R.layout.retry_layout, null);
        retryDialog.setContentView(retryView);
        Window window = retryDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView retryButton = (TextView) retryView.findViewById(R.id.retry_buttton);

        SharedPreferences adPreferences = getSharedPreferences("ad_pref", 0);
        SharedPreferences.Editor adEditor = adPreferences.edit();
        // A stored "need_internet" value overrides the current default in ADS_SplashActivity.v.
        ADS_SplashActivity.v = adPreferences.getBoolean("need_internet", ADS_SplashActivity.v);
        if (!A() && ADS_SplashActivity.v) {
            p = false;
            retryDialog.show();
        }

        AdPreferences.preferences = getSharedPreferences(getPackageName(), 0);
        boolean appOpenAdEnabled = AdPreferences.preferences.getBoolean("app_AppOpenAdStatus", false);
        String appOpenAdId = AdPreferences.preferences.getString("AppOpenID", "");
        // The app-open ad is loaded only when enabled, when an ID is stored, and when A() returns
        // true.
        if (appOpenAdEnabled && !appOpenAdId.isEmpty() && A()) {
            C(this, splashCallback);
        }
        retryDialog.dismiss();

        t = new Handler();
        s = new SplashRetryTask(this, retryButton, this, retryDialog);
        // The retry task runs 1000 ms after onCreate.
        t.postDelayed(s, 1000L);
        retryButton.setOnClickListener(new RetryClickListener(this, splashCallback));

        // Tells the server whether this is the first launch, the first launch of the day or a later one
        Calendar calendar = Calendar.getInstance();
        // The date uses a fixed time zone, so "a new day" changes at the same moment whatever the
        // device's zone is.
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        // Locale.US keeps the month abbreviation independent of the app language set above, so
        // stored and fresh dates compare equal.
        String today = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(calendar.getTime());
        String firstTime = AdPreferences.preferences.getString("firsttime", "true");
        SharedPreferences.Editor prefsEditor = AdPreferences.preferences.edit();
        int launchState;
        // "firsttime" is stored as the string "true" or "false", not as a boolean.
        if (firstTime.equals("true")) {
            prefsEditor.putString("date", today).apply();
            prefsEditor.putString("firsttime", "false").apply();
            launchState = 13421;
        } else if (!today.equals(AdPreferences.preferences.getString("date", ""))) {
            prefsEditor.putString("date", today).apply();
            launchState = 26894;
        } else {
            launchState = 87332;
        }

        /*Strating app api call*/
        try {
            // If decryption throws, o keeps its earlier value and the path is not appended.
            o = CipherHelper.decryptHex("CFCB12C8C5BDA0BA370AAF248CD37493D2A80807D17BE7B42E64634DCEA292EC34E2522371F859641BD97EBF8BFC85CC8A159CF542BFCE2FB1E42EE2764B99F688820B4BB7FBD233E590E50039F40638");
            o = o + "v1/get_app.php";
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Creates the request queue and starts its dispatcher threads
        DefaultNetwork network = new DefaultNetwork(new UrlConnectionStack());
        Context applicationContext = getApplicationContext();
        CacheDirSupplier cacheDirSupplier = new CacheDirSupplier(applicationContext);
        HttpRequestQueue requestQueue = new HttpRequestQueue(new DiskCache(cacheDirSupplier), network);
        // Any dispatcher already attached is told to quit and interrupted before being replaced,
        // so no two threads drain the same queue.
        CacheDispatcherThread oldCacheDispatcher = requestQueue.cacheDispatcher;
        if (oldCacheDispatcher != null) {
            oldCacheDispatcher.quit = true;
            oldCacheDispatcher.interrupt();
        }
        for (NetworkDispatcherThread oldDispatcher : requestQueue.networkDispatchers) {
            if (oldDispatcher != null) {
                oldDispatcher.quit = true;
                oldDispatcher.interrupt();
            }
        }
        requestQueue.cacheDispatcher = new CacheDispatcherThread(requestQueue.cacheQueue, requestQueue.networkQueue, requestQueue.cache, requestQueue.responseDelivery);
        requestQueue.cacheDispatcher.start();
        // One network dispatcher thread is started for each slot in networkDispatchers.
        for (int i = 0; i < requestQueue.networkDispatchers.length; i++) {
            NetworkDispatcherThread dispatcher = new NetworkDispatcherThread(requestQueue.networkQueue, requestQueue.network, requestQueue.cache, requestQueue.responseDelivery);
            requestQueue.networkDispatchers[i] = dispatcher;
            dispatcher.start();
        }

        // Adds the app config request to the queue
        HttpRequest configRequest = new AdConfigRequest(this, 1, o,
                new ConfigResponseListener(this, adEditor, this, retryDialog, retryButton, splashCallback, appOpenAdEnabled, appOpenAdId, versionCode),
                new ConfigErrorListener(this, retryDialog, retryButton, this, splashCallback), this, launchState, "YOUR_REQUEST_KEY");
        // With caching off, the request skips the cache queue and goes straight to the network
        // queue below.
        configRequest.shouldCache = false;
        configRequest.requestQueue = requestQueue;
        // Locked because the dispatcher threads started above are already running.
        synchronized (requestQueue.currentRequests) {
            requestQueue.currentRequests.add(configRequest);
        }
        // Each request gets the next number from the queue's shared counter.
        configRequest.sequence = requestQueue.sequenceGenerator.incrementAndGet();
        configRequest.addMarker("add-to-queue");
        requestQueue.sendRequestEvent(configRequest, 0);
        if (!configRequest.shouldCache) {
            requestQueue.networkQueue.add(configRequest);
        } else {
            requestQueue.cacheQueue.add(configRequest);
        }
    }
}
