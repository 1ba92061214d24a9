/*
 * Sends a Volley string request whose form body carries the app's package name, its version code,
 * the launch state and a key given at construction. Volley calls getParams when it builds the
 * body, so the package info is read at send time.
 */
package app.ads;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.pesonal.adsdk.ADS_SplashActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The splash's config request: a form POST naming this app, its version and the launch state.
 */
public class AdConfigRequest extends StringRequest {
    public final ADS_SplashActivity splashActivity;
    public final Activity activity;
    public final int launchState;
    public final String key;

    public AdConfigRequest(ADS_SplashActivity splashActivity, int method, String url, Response.Listener<String> listener,
                           Response.ErrorListener errorListener, Activity activity, int launchState, String key) {
        super(method, url, listener, errorListener);
        this.splashActivity = splashActivity;
        this.activity = activity;
        this.launchState = launchState;
        this.key = key;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("package_name", activity.getPackageName());
        // Stays 0 if the package manager cannot find this package, so the request is still sent.
        int versionCode = 0;
        try {
            versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.put("version_code", String.valueOf(versionCode));
        // Numbers are sent as decimal strings; for example, launch state 1 becomes "1".
        params.put("launch_state", String.valueOf(launchState));
        params.put("key", key);
        return params;
    }
}
