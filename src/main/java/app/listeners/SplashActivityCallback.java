/*
 * Handles the splash screen's ad-configuration results. On completion it saves the ad and push
 * settings to the app preferences, starts OneSignal when an ID is present, and rebuilds the splash
 * and exit more-apps lists from JSON cached in the "ad_pref" preferences into static lists of the
 * second AdManager. It then leaves the splash for the main screen or the privacy policy. On
 * failure or warning it shows a dialog the user cannot cancel, and its button receives the string
 * passed in.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.ads.AdConfig;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MainActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_PrivacyPolicyActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_SplashActivity;
import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivityCallback implements AdCallback {
    public final PS_SplashActivity activity;

    @Override
    public void onAdClicked() {
        PS_SplashActivity activity = this.activity;
        // A new splash activity is started; this one is not finished here.
        activity.startActivity(new Intent(activity, PS_SplashActivity.class));
    }

    @Override
    public void onResponse(JSONObject jSONObject) {
        jSONObject.toString();
    }

    @Override
    public void onComplete() {
        SharedPreferences.Editor edit = MyApplication.prefs.edit();
        // The values come from AdManager's static fields as they stand when this runs.
        edit.putString("app_open_ad", AdManager.appOpenId);
        edit.putString("app_open_ad2", AdManager.appOpenId2);
        edit.putInt("app_how_show_ad", AdManager.howShowAd);
        edit.putString("app_one_signal_id", AdManager.oneSignalId);
        // apply() writes to disk in the background, but the in-memory preferences read on the next
        // line already hold the new ID.
        edit.apply();
        // An empty or missing ID skips OneSignal setup.
        if (!MyApplication.prefs.getString("app_one_signal_id", "").equals("")) {
            OneSignal.setAppId(MyApplication.prefs.getString("app_one_signal_id", ""));
        }
        // Cached more-apps lists for the splash and exit screens
        Objects.requireNonNull(AdManager.getInstance(this.activity));
        ArrayList<AdConfig> splashList = new ArrayList<>();
        // The preferences are opened through AdManager.currentActivity rather than this.activity;
        // mode 0 is MODE_PRIVATE.
        SharedPreferences sharedPreferences = AdManager.currentActivity.getSharedPreferences("ad_pref", 0);
        try {
            // A missing key yields "", which JSONArray rejects with JSONException, so the list
            // stays empty.
            JSONArray jsonArray = new JSONArray(sharedPreferences.getString("MORE_APP_SPLASH", ""));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Each entry needs all five string keys; a missing key throws JSONException and
                // stops the loop, keeping only entries added before it.
                splashList.add(new AdConfig(jsonObject.getString("app_id"), jsonObject.getString("app_name"),
                        jsonObject.getString("app_packageName"), jsonObject.getString("app_logo"),
                        jsonObject.getString("app_status")));
            }
        } catch (JSONException e) {
            // Parse errors are only printed, and the possibly partial list is still published
            // below.
            e.printStackTrace();
        }
        // The splash list goes to the other AdManager's splashAdList field, and the exit list
        // goes to adList.
        app.ads2.AdManager.splashAdList = splashList;
        Objects.requireNonNull(AdManager.getInstance(this.activity));
        ArrayList<AdConfig> exitList = new ArrayList<>();
        SharedPreferences sharedPreferences1 = AdManager.currentActivity.getSharedPreferences("ad_pref", 0);
        try {
            // The exit list is built the same way from the "MORE_APP_EXIT" key.
            JSONArray jsonArray = new JSONArray(sharedPreferences1.getString("MORE_APP_EXIT", ""));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                exitList.add(new AdConfig(jsonObject.getString("app_id"), jsonObject.getString("app_name"),
                        jsonObject.getString("app_packageName"), jsonObject.getString("app_logo"),
                        jsonObject.getString("app_status")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        app.ads2.AdManager.adList = exitList;
        PS_SplashActivity activity = this.activity;
        Intent intent;
        // IsFirstTimeLaunch defaults to false, so a device that never stored it goes to the
        // privacy policy screen; only a stored true leads straight to the main screen.
        if (activity.getSharedPreferences("NatureEffectVideoMaker", 0).getBoolean("IsFirstTimeLaunch", false)) {
            intent = new Intent(activity, PS_MainActivity.class);
        } else {
            intent = new Intent(activity, PS_PrivacyPolicyActivity.class);
            // The extra isFromSplash is set to true only on this path.
            intent.putExtra("isFromSplash", true);
        }
        activity.startActivity(intent);
        // finish() removes the splash from the back stack, so Back does not return to it.
        activity.finish();
    }

    @Override
    public void onLoadFailed(String str) {
        PS_SplashActivity activity = this.activity;
        Objects.requireNonNull(activity);
        Dialog dialog = new Dialog(activity);
        // setCancelable(false) stops Back and outside touches from closing the dialog.
        dialog.setCancelable(false);
        View inflate = activity.getLayoutInflater().inflate(R.layout.installnewappdialog, null);
        dialog.setContentView(inflate);
        TextView textView = (TextView) inflate.findViewById(R.id.update);
        TextView textView2 = (TextView) inflate.findViewById(R.id.txt_title);
        TextView textView3 = (TextView) inflate.findViewById(R.id.txt_decription);
        textView.setText("Update Now");
        textView2.setText("Update our new app now and enjoy");
        // The description is blanked and hidden, leaving the title and the button text.
        textView3.setText("");
        textView3.setVisibility(View.GONE);
        textView.setOnClickListener(new UrlOpenClickListener(activity, str));
        dialog.create();
        dialog.show();
        Window window = dialog.getWindow();
        // This runs after show(), once the window exists.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background replaces the default dialog background.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public SplashActivityCallback(PS_SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows a dialog that cannot be cancelled or closed from outside, so the button is the only
     * way out. It passes str and the dialog to InstallNewAppClickListener.
     */
    @Override
    public void onWarning(String str) {
        PS_SplashActivity activity = this.activity;
        Objects.requireNonNull(activity);
        Dialog dialog = new Dialog(activity, R.style.FullWidth_Dialog);
        // FEATURE_NO_TITLE must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A Dialog creates its window in the constructor, so the background and full-width layout
        // can be set before any content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_update);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.img);
        ImageView imageView2 = (ImageView) dialog.findViewById(R.id.img1);
        imageView.setVisibility(View.GONE);
        imageView2.setVisibility(View.VISIBLE);
        imageView2.setImageResource(R.drawable.ic_new_app_install);
        TextView textView = (TextView) dialog.findViewById(R.id.txtUpdate);
        TextView textView2 = (TextView) dialog.findViewById(R.id.txtMsg);
        ((TextView) dialog.findViewById(R.id.txtTitle)).setText("Install our new app now and enjoy");
        textView2.setText("We have transferred our server, so install our new app by clicking the button below to enjoy the new features of app.");
        textView.setText("Install Now");
        // setTint recolours the button's background green; getBackground() must be non-null, so
        // txtUpdate needs a background in the layout.
        textView.getBackground().setTint(Color.parseColor("#00771D"));
        // Unlike the failure dialog, this listener also receives the dialog object.
        textView.setOnClickListener(new InstallNewAppClickListener(activity, str, dialog));
        dialog.show();
    }
}
