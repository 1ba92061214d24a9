package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import com.pesonal.adsdk.ADS_SplashActivity;

/**
 * Answer side of the splash config request; holds splash state for SplashAdCallback and the
 * status task. appOpenAdEnabled and appOpenAdId decide whether the app-open fetch path is taken;
 * onResponse stores the lists through editor and routes with versionCode.
 */
public class SplashConfigResponseListener implements Response.Listener<String> {
    public final ADS_SplashActivity splashActivity;
    public final SharedPreferences.Editor editor;
    public final Activity activity;
    public final Dialog dialog;
    public final TextView statusText;
    public final AdCallback callback;
    public final boolean appOpenAdEnabled;
    public final String appOpenAdId;
    public final int versionCode;

    public SplashConfigResponseListener(ADS_SplashActivity adS_SplashActivity, SharedPreferences.Editor editor, Activity activity, Dialog dialog, TextView textView, AdCallback adCallback, boolean appOpenAdEnabled, String appOpenAdId, int versionCode) {
        this.splashActivity = adS_SplashActivity;
        this.editor = editor;
        this.activity = activity;
        this.dialog = dialog;
        this.statusText = textView;
        this.callback = adCallback;
        this.appOpenAdEnabled = appOpenAdEnabled;
        this.appOpenAdId = appOpenAdId;
        this.versionCode = versionCode;
    }

    /**
     * Stores the config as the settings the ad engine reads ("response") and the lists in ad_pref,
     * then routes through fetchSettings. A body that is not a JSON object shows the retry status
     * loop, or goes on to the next screen when nothing was ever stored.
     */
    @Override
    public void onResponse(String response) {
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            if (AdManager.preferences.getString("response", "").isEmpty()) {
                callback.onComplete();
            } else {
                splashActivity.handler.post(new SplashDialogTask(this));
            }
            return;
        }
        AdManager.preferences.edit().putString("response", response).commit();
        for (String key : new String[]{"MORE_APP_SPLASH", "MORE_APP_EXIT", "Advertise_List"}) {
            JSONArray list = json.optJSONArray(key);
            editor.putString(key, list == null ? "[]" : list.toString());
        }
        editor.putBoolean("need_internet", json.optBoolean("need_internet", false));
        editor.apply();
        JSONObject settings = json.optJSONObject("APP_SETTINGS");
        if (settings != null) {
            ADS_SplashActivity.adStatus = settings.optInt("app_adShowStatus", 0);
            ADS_SplashActivity.appOpenAdStatus = settings.optInt("app_AppOpenAdStatus", 0);
        }
        AdManager.getInstance(activity).fetchSettings(new SplashAdCallback(this), versionCode);
    }
}
