/*
 * Runs the splash step: it applies the stored language, with the MyApplication arabicLangCode
 * value as the default, and prepares a non-cancelable retry dialog. It may show an app-open ad,
 * then sends a launch request to a config server through Volley. Preferences stored under the
 * package name hold the ad settings and the last launch date, which together pick a launch-state
 * value sent with the request. The response and error listeners receive the retry dialog, its
 * button and the splash callback, so they decide what happens after the request finishes. A
 * SplashRetryTask holding the same dialog is also posted after one second.
 */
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import app.ads.AdConfigRequest;
import app.ads.AdManager;
import app.ads.AppUtils;
import app.ads.CipherHelper;
import app.ads.SplashConfigErrorListener;
import app.ads.SplashConfigResponseListener;
import app.ads.SplashClickListener;
import app.ads.SplashRetryTask;

import app.listeners.SplashActivityCallback;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

public class PS_SplashActivity extends ADS_SplashActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stores the default language only when no language preference exists yet, so a user's
        // later choice is kept.
        if (AppUtils.getPrefString(this, "Language") == null) {
            AppUtils.putPrefString(this, "Language", MyApplication.instance.arabicLangCode);
        }

        AppUtils.setLocale(this,AppUtils.getPrefString(this,"Language"));

        setContentView(R.layout.activity_splash);

        PackageManager packageManager = getPackageManager();
        int versionCode;
        try {
            // Falls back to 0 if the package lookup fails; the value is handed to the response
            // listener.
            versionCode = packageManager.getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = 0;
        }

        SplashActivityCallback splashCallback = new SplashActivityCallback(this);
        Dialog retryDialog = new Dialog(this);
        // Not cancelable, so the back key cannot close the retry dialog.
        retryDialog.setCancelable(false);
        View retryView = getLayoutInflater().inflate(R.layout.retry_layout, null);
        retryDialog.setContentView(retryView);
        Window window = retryDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView retryButton = (TextView) retryView.findViewById(R.id.retry_buttton);

        SharedPreferences adPreferences = getSharedPreferences("ad_pref", 0);
        SharedPreferences.Editor adEditor = adPreferences.edit();
        // A stored "need_internet" value overrides the current default in
        // ADS_SplashActivity.splashActive.
        ADS_SplashActivity.splashActive = adPreferences.getBoolean("need_internet", ADS_SplashActivity.splashActive);
        // With no network while splashActive is true, the inherited retryEnabled flag is cleared
        // and the retry dialog is shown.
        if (!isNetworkConnected() && ADS_SplashActivity.splashActive) {
            retryEnabled = false;
            retryDialog.show();
        }

        AdManager.preferences = getSharedPreferences(getPackageName(), 0);
        boolean appOpenAdEnabled = AdManager.preferences.getBoolean("app_AppOpenAdStatus", false);
        String appOpenAdId = AdManager.preferences.getString("AppOpenID", "");
        // The app-open ad is loaded only when enabled, when an ID is stored, and when
        // isNetworkConnected() returns true.
        if (appOpenAdEnabled && !appOpenAdId.isEmpty() && isNetworkConnected()) {
            showAppOpenAd(this, splashCallback);
        }
        retryDialog.dismiss();

        handler = new Handler();
        retryTask = new SplashRetryTask(this, retryButton, this, retryDialog);
        // The retry task runs on the main thread after 1000 ms, through the inherited handler
        // field.
        handler.postDelayed(retryTask, 1000L);
        retryButton.setOnClickListener(new SplashClickListener(this, splashCallback));

        // Tells the server whether this is the first launch, the first launch of the day or a later one
        Calendar calendar = Calendar.getInstance();
        // The day is computed in the Asia/Calcutta zone, so a new day starts at that zone's
        // midnight rather than the device's.
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        // The date text has a two-digit day, an English short month name and a four-digit year,
        // fixed by Locale.US.
        String today = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(calendar.getTime());
        String firstTime = AdManager.preferences.getString("firsttime", "true");
        SharedPreferences.Editor prefsEditor = AdManager.preferences.edit();
        int launchState;
        // The first launch records today's date and sets "firsttime" to "false"; a later launch on
        // a different date only updates the stored date.
        if (firstTime.equals("true")) {
            prefsEditor.putString("date", today).apply();
            prefsEditor.putString("firsttime", "false").apply();
            launchState = 13421;
        } else if (!today.equals(AdManager.preferences.getString("date", ""))) {
            prefsEditor.putString("date", today).apply();
            launchState = 26894;
        } else {
            launchState = 87332;
        }

        /*Strating app api call*/
        try {
            // CipherHelper gives the config server's base URL; the API path is appended.
            configUrl = CipherHelper.decryptHex("CFCB12C8C5BDA0BA370AAF248CD37493D2A80807D17BE7B42E64634DCEA292EC34E2522371F859641BD97EBF8BFC85CC8A159CF542BFCE2FB1E42EE2764B99F688820B4BB7FBD233E590E50039F40638");
            configUrl = configUrl + "v1/get_app.php";
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Creates the request queue and starts its dispatcher threads
        BasicNetwork network = new BasicNetwork(new HurlStack());
        Context applicationContext = getApplicationContext();
        // Responses are cached on disk under a "volley" folder in the app's cache directory.
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(new File(applicationContext.getCacheDir(), "volley")), network);
        requestQueue.start();

        // Adds the app config request to the queue
        AdConfigRequest configRequest = new AdConfigRequest(this, 1, configUrl,
                new SplashConfigResponseListener(this, adEditor, this, retryDialog, retryButton, splashCallback, appOpenAdEnabled, appOpenAdId, versionCode),
                new SplashConfigErrorListener(this, retryDialog, retryButton, this, splashCallback), this, launchState, "YOUR_REQUEST_KEY");
        // With caching off, the request skips the cache queue and goes straight to the network
        // queue.
        configRequest.setShouldCache(false);
        requestQueue.add(configRequest);
    }
}
