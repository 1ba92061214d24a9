/*
 * Loads, caches and shows ads from two mobile ads accounts and from a locally stored list of
 * promotional items, all driven by a JSON response kept in SharedPreferences under "response".
 * getInstance builds one shared manager whose constructor runs parseSettings to copy that response
 * into static fields; fetchSettings parses it again and then sends the caller to onWarning,
 * onLoadFailed or onComplete. Each show request walks a queue of platform names: a show method
 * tries the head, and on failure a next* method drops it and tries the following one, ending in a
 * fallback card or the close listener. Ad unit ids come either from a persisted per-type rotation
 * counter or from a stored comma list that is used up one id at a time. Nearly all state is static
 * or in preferences, so the constructor must have set preferences before any static method runs.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.pesonal.adsdk.ADS_SplashActivity;
import com.dravotor.videoeditor.photovideomaker.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Holds both the static configuration parsed from the stored response and the per-instance loaded
 * ads, queues and preloaded lists. The instance methods read the static fields directly, so a
 * second AdManager object would share all configuration but keep its own loaded ads.
 */
public class AdManager {
    /**
     * Set once by getInstance; never reset here, so later calls reuse the first manager and only
     * swap currentActivity.
     */
    public static AdManager instance;
    /**
     * Replaced on every getInstance call and used as the context for ad loaders, view inflation,
     * Glide and the custom dialogs, so those always attach to the most recently passed activity.
     */
    public static Activity currentActivity;
    /**
     * Built anew on each showInterstitial or showRewarded call, and shown only when
     * dialogBeforeAdShow is 1; the countdown's onFinish dismisses it just before the ad is shown.
     */
    public Dialog progressDialog;

    // Variables For Global Setting
    public static int updateAppDialogStatus = 0;
    /**
     * A value of 1 puts a 2-second progress dialog before each loaded interstitial or rewarded ad;
     * any other value shows the ad at once.
     */
    public static int dialogBeforeAdShow = 0;
    /**
     * When 1, fetchSettings calls onWarning with the stored new package name instead of completing
     * start-up; this check runs before the update check.
     */
    public static int redirectOtherAppStatus = 0;
    /**
     * A value of 0 makes every load method return before requesting anything and makes
     * showInterstitialSequence call the close listener straight away.
     */
    public static int adShowStatus = 1;
    /**
     * Parsed from app_howShowAd and saved back to preferences under the same key; the per-format
     * modes are read from their own keys instead.
     */
    public static int howShowAd = 0;
    /**
     * Both click counts are parsed from APP_SETTINGS and persisted by parseSettings and
     * fetchSettings under their app_ keys.
     */
    public static int mainClickCntSwAd = 0;
    public static int innerClickCntSwAd = 0;
    /**
     * Read by openPrivacyPolicy; while it is empty that method returns without starting any
     * activity.
     */
    public static String privacyPolicyLink = "";
    /**
     * Taken from AppOpen1 of the first account and also persisted under AppOpenID.
     */
    public static String appOpenId = "";
    /**
     * Filled only when the response carries app_onesignal_id; otherwise it keeps its previous
     * value.
     */
    public static String oneSignalId = "";
    /**
     * Named after the app package and assigned in the constructor; parseSettings, isVersionInList
     * and the id pickers dereference it, so they need a manager to exist first.
     */
    public static SharedPreferences preferences;

    // Ads Ids for First
    public static String admobAppId = "";
    /**
     * Five id slots per format: slot 0 is a required JSON key, slots 1 to 4 are filled only when
     * present. Empty strings mark unused slots, and getRotatingAdId and joinAdIds skip them.
     */
    public static String[] admobBannerIds = {"", "", "", "", ""};
    public static String[] admobInterstitialIds = {"", "", "", "", ""};
    public static String[] admobNativeIds = {"", "", "", "", ""};
    /**
     * Slot 0 is the id loadNativeBannerAdmob and the on-demand banner loader use; slot 1 feeds the
     * batch preload in preloadNativeBannerAdmob.
     */
    public static String[] admobNativeBannerIds = {"", "", "", "", ""};
    /**
     * The rewarded ids are read both by getRotatingAdId and by getNextAdId, depending on
     * admobLoadIdsType.
     */
    public static String[] admobRewardedIds = {"", "", "", "", ""};

    // Ads Ids for Second
    public static String appOpenId2 = "";
    /**
     * The second account mirrors the first: the same JSON key names under PLACEMENT.Admob2, the
     * same five-slot layout and the same empty-slot rule.
     */
    public static String admob2AppId = "";
    public static String[] admob2BannerIds = {"", "", "", "", ""};
    public static String[] admob2InterstitialIds = {"", "", "", "", ""};
    public static String[] admob2NativeIds = {"", "", "", "", ""};
    public static String[] admob2NativeBannerIds = {"", "", "", "", ""};
    /**
     * Rewarded ids for the second account, consumed the same way as admobRewardedIds but with the
     * ADMOB_R2 and count_admob_R2 keys.
     */
    public static String[] admob2RewardedIds = {"", "", "", "", ""};

    // All Ads Show or Hide Status Flag
    public static int admobEnabled = 0;
    /**
     * Only the value 1 lets the matching account load or show anything; parseSettings copies it
     * from ad_showAdStatus of each placement block.
     */
    public static int admob2Enabled = 0;
    /**
     * Copied from MyCustomAds.ad_showAdStatus; only 1 allows the promotional-item path in the show
     * methods.
     */
    public static int customAdsEnabled = 0;

    /**
     * A value of 2 makes interstitial and rewarded loads take ids through getNextAdId in First
     * mode; any other value uses getRotatingAdId. Native formats always rotate.
     */
    public static int admobLoadIdsType = 0;
    public static int admob2LoadIdsType = 0;

    // Custom ads
    public static List<AdItem> adItems = new ArrayList<>();
    /**
     * The two counters are raised after each promotional card is shown and serve as rotation
     * indexes in getAdItem; interstitialIndex is read there as the index for interstitial items.
     */
    public static int nativeBannerCounter = 0, nativeCounter = 0, interstitialIndex = 0;

    // Screen and qureka settings
    public static int exitScreen = 0;
    /**
     * A non-zero showQurekaAd turns on the fallback cards built by showQurekaNative and
     * showQurekaNativeBanner and the extra dialog in closeAdDialog.
     */
    public static int showQurekaAd = 0, closeQurekaAd = 0;
    public static int bottomNavigationGone = 0;

    // Native Ad Color
    public static String nativeAdBg = "#FFFFFF";
    /**
     * These colour strings go straight to Color.parseColor in the fallback cards, which throws
     * IllegalArgumentException for a value it cannot parse; the response may replace the defaults.
     */
    public static String nativeAdButton = "#000000";
    public static String nativeAdButtonText = "#FFFFFF";
    public static String nativeAdText = "#000000";
    /**
     * Filled from ad_button_text when present; otherwise keeps 0.
     */
    public static int adButtonText = 0;

    // Interstitial Var
    public static int interstitialRequests = -1;

    /**
     * interstitialRequests and interstitialShowCount both start at -1 and are pre-incremented, so
     * the first request counts as 0, passes the modulo test, and the first shown ad uses alternate
     * slot 0.
     */
    public static int interstitialShowCount = -1;

    /**
     * A null reference means no loaded ad for that account; the show methods test these to choose
     * between showing now and requesting a load.
     */
    public InterstitialAd interstitialAdmob, interstitialAdmob2;
    public NativeAd nativeAdmob, nativeAdmob2, nativeBannerAdmob, nativeBannerAdmob2;
    public RewardedAd rewardedAdmob, rewardedAdmob2;

    /**
     * While a flag is true the matching load method skips its request; the show methods clear it
     * after binding the cached ad so the following preload can request again.
     */
    public boolean nativeAdmobLoaded = false, nativeAdmob2Loaded = false;
    public boolean nativeBannerAdmobLoaded = false, nativeBannerAdmob2Loaded = false;
    /**
     * Set by the earned-reward listeners in showRewarded; nothing shown here resets them.
     */
    public boolean rewardEarned = false, rewardEarned2 = false;

    /**
     * Each queue holds platform names such as "Admob", "Admob2" or "MyCustomAds"; index 0 is the
     * current attempt and the next* methods remove it before trying the new head.
     */
    public ArrayList<String> nativeQueue = new ArrayList<>(),
            interstitialQueue = new ArrayList<>(), nativeBannerQueue = new ArrayList<>(), rewardedQueue = new ArrayList<>();
    /**
     * The pending callback for the current interstitial or rewarded flow. closeAd, the early-exit
     * branches of showInterstitialSequence and fetchSettings each call it once and then set it to
     * null.
     */
    public static AdCloseListener closeListener;
    /**
     * Cleared by showAdWithCallback before a sequence starts and set back only where a pending
     * close listener is invoked, so while it is false further showAdWithCallback calls do nothing.
     */
    public Boolean readyFlag = true;

    // Preloaded Native Ads
    public ArrayList<NativeAd> nativeAdsList = new ArrayList<>();
    /**
     * Lists 1 and 2 receive native ads in batches of up to five; the size check before each batch
     * is below 15, so a list can grow to 19.
     */
    public ArrayList<NativeAd> nativeAdsList2 = new ArrayList<>();
    public ArrayList<NativeAd> nativeBannerAdsList = new ArrayList<>();
    public ArrayList<NativeAd> nativeBannerAdsList2 = new ArrayList<>();
    /**
     * One cursor is shared by nativeAdsList and nativeAdsList2, so showing from one list moves the
     * position in the other.
     */
    public int nativeAdIndex = 0;

    // Qureka Ad Image List
    public int[] qurekaRoundImages = {
            R.drawable.qureka_round1,
            R.drawable.qureka_round2,
            R.drawable.qureka_round3,
            R.drawable.qureka_round4,
            R.drawable.qureka_round5,
    };
    /**
     * Both image arrays have five entries, matching the 0 to 4 range of qurekaIndex.
     */
    public int[] qurekaInterImages = {
            R.drawable.qureka_inter1,
            R.drawable.qureka_inter2,
            R.drawable.qureka_inter3,
            R.drawable.qureka_inter4,
            R.drawable.qureka_inter5,
    };
    /**
     * Cycled by the fallback card methods: 4 wraps to 0, any other value is raised by one, so
     * starting from 0 the first card uses index 1.
     */
    public static int qurekaIndex = 0;

    // Ad Tick time
    public static int tickSnapshot = -1;

    /**
     * Stores the activity and its package-named preferences first, because parseSettings reads the
     * static preferences field.
     */
    public AdManager(Activity activity) {

        currentActivity = activity;
        preferences = currentActivity.getSharedPreferences(currentActivity.getPackageName(), Context.MODE_PRIVATE);
        parseSettings();

    }

    /**
     * Returns true only when the persisted update status is 1 and the persisted comma list holds
     * the exact decimal text of versionCode.
     */
    public static boolean isVersionInList(int versionCode) {
        int updateStatus = preferences.getInt("app_updateAppDialogStatus", 0);
        if (updateStatus == 1) {
            // Example: with "12,15" stored, versionCode 15 gives "15" and matches; a stored "12,
            // 15" splits into "12" and " 15", which does not match.
            String versionListStr = preferences.getString("app_versionCode", "");
            String[] versionList = versionListStr.split(",");
            try {
                if (Arrays.asList(versionList).contains(versionCode + ""))
                    return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Always updates currentActivity, even when the instance already exists, so callers should
     * pass the activity that is on screen.
     */
    public static AdManager getInstance(Activity activity) {
        currentActivity = activity;
        if (instance == null) {
            instance = new AdManager(activity);
        }
        return instance;
    }

    /**
     * Copies the stored response into the static fields and back into individual preference keys;
     * it runs from the constructor, so it needs preferences already assigned.
     */
    public static void parseSettings() {

        // An absent "response" key reads as an empty string, which skips all parsing below.
        String jsonResponse = preferences.getString("response", "");

        // Resets the persisted rotation counters before any id is picked, so getRotatingAdId
        // starts each cycle from slot 1 again; count_admob_NB and count_admob_NB2 are not among
        // these keys and keep their stored values.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("count_admob_B", 0);
        editor.putInt("count_admob_I", 0);
        editor.putInt("count_admob_N", 0);
        editor.putInt("count_admob_R", 0);
        editor.putInt("count_admob_B2", 0);
        editor.putInt("count_admob_I2", 0);
        editor.putInt("count_admob_N2", 0);
        editor.putInt("count_admob_R2", 0);
        editor.commit();

        // With an empty response only the counter reset above happens and every static field keeps
        // its current value.
        if (!jsonResponse.isEmpty()) {
            try {

                // getJSONObject, getString and getInt throw JSONException for a missing key or
                // wrong type, so each required key below ends parsing at the first one absent.
                JSONObject rootObj = new JSONObject(jsonResponse);
                JSONObject appSettings = rootObj.getJSONObject("APP_SETTINGS");
                String bulkLink = appSettings.getString("app_accountLink");
                privacyPolicyLink = appSettings.getString("app_privacyPolicyLink");
                updateAppDialogStatus = appSettings.getInt("app_updateAppDialogStatus");
                redirectOtherAppStatus = appSettings.getInt("app_redirectOtherAppStatus");
                dialogBeforeAdShow = appSettings.getInt("app_dialogBeforeAdShow");
                adShowStatus = appSettings.getInt("app_adShowStatus");
                howShowAd = appSettings.getInt("app_howShowAd");
                mainClickCntSwAd = appSettings.getInt("app_mainClickCntSwAd");
                innerClickCntSwAd = appSettings.getInt("app_innerClickCntSwAd");

                // one signal app id
                if (appSettings.has("app_onesignal_id")) {
                    // The keys from app_onesignal_id to ad_button_text are read only when has()
                    // finds them, so a missing key leaves the field with its default or earlier
                    // value instead of stopping the parse.
                    oneSignalId = appSettings.getString("app_onesignal_id");
                }

                // back count
                if (appSettings.has("back_click_count")) {
                    int back_count = appSettings.getInt("back_click_count");
                }

                // more app page
                if (appSettings.has("more_app_page")) {
                    int more_app_pager = appSettings.getInt("more_app_page");
                }

                // exit screen
                if (appSettings.has("exit_screen")) {
                    exitScreen = appSettings.getInt("exit_screen");
                }

                // show qureka
                if (appSettings.has("show_qureka")) {
                    int show_qureka = appSettings.getInt("show_qureka");
                }

                // show qureka ad
                if (appSettings.has("show_qureka_ad")) {
                    showQurekaAd = appSettings.getInt("show_qureka_ad");
                }

                // close qureka ad
                if (appSettings.has("close_qureka_ad")) {
                    closeQurekaAd = appSettings.getInt("close_qureka_ad");
                }

                // button on bottom
                if (appSettings.has("button_on_bottom")) {
                    int button_on_bottom = appSettings.getInt("button_on_bottom");
                }

                // bottom navigation gone
                if (appSettings.has("bottom_navigation_gone")) {
                    bottomNavigationGone = appSettings.getInt("bottom_navigation_gone");
                }

                // native ad bg
                if (appSettings.has("native_ad_bg")) {
                    nativeAdBg = appSettings.getString("native_ad_bg");
                }

                // native ad button
                if (appSettings.has("native_ad_button")) {
                    nativeAdButton = appSettings.getString("native_ad_button");
                }

                // native ad button text
                if (appSettings.has("native_ad_button_text")) {
                    nativeAdButtonText = appSettings.getString("native_ad_button_text");
                }

                // native ad text
                if (appSettings.has("native_ad_text")) {
                    nativeAdText = appSettings.getString("native_ad_text");
                }

                // notification time
                if (appSettings.has("notification_time")) {
                    int notification_time = appSettings.getInt("notification_time");
                }

                // ad button text
                if (appSettings.has("ad_button_text")) {
                    adButtonText = appSettings.getInt("ad_button_text");
                }

                // The integer flag becomes a boolean: only 1 maps to true.
                boolean appOpenAdStatus = appSettings.getInt("app_AppOpenAdStatus") == 1;

                // These values are written back under their own keys so preference readers such as
                // showInterstitialSequence, showOnStart and isVersionInList see them; several are
                // copied straight from JSON without a matching static field.
                SharedPreferences.Editor editor2 = preferences.edit();
                editor2.putString("app_name", appSettings.getString("app_name"));
                editor2.putString("app_logo", appSettings.getString("app_logo"));
                editor2.putString("app_privacyPolicyLink", privacyPolicyLink);
                editor2.putInt("app_updateAppDialogStatus", updateAppDialogStatus);
                editor2.putString("app_versionCode", appSettings.getString("app_versionCode"));
                editor2.putInt("app_redirectOtherAppStatus", redirectOtherAppStatus);
                editor2.putString("app_newPackageName", appSettings.getString("app_newPackageName"));
                editor2.putInt("app_adShowStatus", adShowStatus);
                editor2.putInt("app_howShowAd", howShowAd);
                editor2.putInt("app_howShowAdInterstitial", appSettings.getInt("app_howShowAdInterstitial"));
                editor2.putString("app_adPlatformSequenceInterstitial", appSettings.getString("app_adPlatformSequenceInterstitial"));
                editor2.putString("app_alernateAdShowInterstitial", appSettings.getString("app_alernateAdShowInterstitial"));
                editor2.putInt("app_howShowAdNative", appSettings.getInt("app_howShowAdNative"));
                editor2.putString("app_adPlatformSequenceNative", appSettings.getString("app_adPlatformSequenceNative"));
                editor2.putString("app_alernateAdShowNative", appSettings.getString("app_alernateAdShowNative"));
                editor2.putInt("app_howShowAdBanner", appSettings.getInt("app_howShowAdBanner"));
                editor2.putString("app_adPlatformSequenceBanner", appSettings.getString("app_adPlatformSequenceBanner"));
                editor2.putString("app_alernateAdShowBanner", appSettings.getString("app_alernateAdShowBanner"));
                editor2.putInt("app_mainClickCntSwAd", mainClickCntSwAd);
                editor2.putInt("app_innerClickCntSwAd", innerClickCntSwAd);
                editor2.putBoolean("app_AppOpenAdStatus", appOpenAdStatus);
                editor2.commit();

                // PLACEMENT.Admob supplies the first account; Banner1, Interstitial1, Native1,
                // NativeBanner1, RewardedVideo1 and AppOpen1 are required, while slots 2 to 5 are
                // optional and leave the old slot value when absent.
                JSONObject admobIds = rootObj.getJSONObject("PLACEMENT").getJSONObject("Admob");
                admobEnabled = admobIds.getInt("ad_showAdStatus");
                admobLoadIdsType = admobIds.getInt("ad_loadAdIdsType");
                admobAppId = admobIds.getString("AppID");
                admobBannerIds[0] = admobIds.getString("Banner1");
                if (admobIds.has("Banner2")) {
                    admobBannerIds[1] = admobIds.getString("Banner2");
                }
                if (admobIds.has("Banner3")) {
                    admobBannerIds[2] = admobIds.getString("Banner3");
                }
                if (admobIds.has("Banner4")) {
                    admobBannerIds[3] = admobIds.getString("Banner4");
                }
                if (admobIds.has("Banner5")) {
                    admobBannerIds[4] = admobIds.getString("Banner5");
                }
                admobInterstitialIds[0] = admobIds.getString("Interstitial1");
                if (admobIds.has("Interstitial2")) {
                    admobInterstitialIds[1] = admobIds.getString("Interstitial2");
                }
                if (admobIds.has("Interstitial3")) {
                    admobInterstitialIds[2] = admobIds.getString("Interstitial3");
                }
                if (admobIds.has("Interstitial4")) {
                    admobInterstitialIds[3] = admobIds.getString("Interstitial4");
                }
                if (admobIds.has("Interstitial5")) {
                    admobInterstitialIds[4] = admobIds.getString("Interstitial5");
                }
                admobNativeIds[0] = admobIds.getString("Native1");
                if (admobIds.has("Native2")) {
                    admobNativeIds[1] = admobIds.getString("Native2");
                }
                if (admobIds.has("Native3")) {
                    admobNativeIds[2] = admobIds.getString("Native3");
                }
                if (admobIds.has("Native4")) {
                    admobNativeIds[3] = admobIds.getString("Native4");
                }
                if (admobIds.has("Native5")) {
                    admobNativeIds[4] = admobIds.getString("Native5");
                }
                admobNativeBannerIds[0] = admobIds.getString("NativeBanner1");
                if (admobIds.has("NativeBanner2")) {
                    admobNativeBannerIds[1] = admobIds.getString("NativeBanner2");
                }
                if (admobIds.has("NativeBanner3")) {
                    admobNativeBannerIds[2] = admobIds.getString("NativeBanner3");
                }
                if (admobIds.has("NativeBanner4")) {
                    admobNativeBannerIds[3] = admobIds.getString("NativeBanner4");
                }
                if (admobIds.has("NativeBanner5")) {
                    admobNativeBannerIds[4] = admobIds.getString("NativeBanner5");
                }
                admobRewardedIds[0] = admobIds.getString("RewardedVideo1");
                if (admobIds.has("RewardedVideo2")) {
                    admobRewardedIds[1] = admobIds.getString("RewardedVideo2");
                }
                if (admobIds.has("RewardedVideo3")) {
                    admobRewardedIds[2] = admobIds.getString("RewardedVideo3");
                }
                if (admobIds.has("RewardedVideo4")) {
                    admobRewardedIds[3] = admobIds.getString("RewardedVideo4");
                }
                if (admobIds.has("RewardedVideo5")) {
                    admobRewardedIds[4] = admobIds.getString("RewardedVideo5");
                }
                // The app-open id is also persisted, as AppOpenID, with its own commit.
                appOpenId = admobIds.getString("AppOpen1");
                SharedPreferences.Editor edit1 = preferences.edit();
                edit1.putString("AppOpenID", appOpenId);
                edit1.commit();

                // The second account is read from PLACEMENT.Admob2 with the same required and
                // optional keys as the first.
                JSONObject admob2Ids = rootObj.getJSONObject("PLACEMENT").getJSONObject("Admob2");
                admob2Enabled = admob2Ids.getInt("ad_showAdStatus");
                admob2LoadIdsType = admob2Ids.getInt("ad_loadAdIdsType");
                admob2AppId = admob2Ids.getString("AppID");
                admob2BannerIds[0] = admob2Ids.getString("Banner1");
                if (admob2Ids.has("Banner2")) {
                    admob2BannerIds[1] = admob2Ids.getString("Banner2");
                }
                if (admob2Ids.has("Banner3")) {
                    admob2BannerIds[2] = admob2Ids.getString("Banner3");
                }
                if (admob2Ids.has("Banner4")) {
                    admob2BannerIds[3] = admob2Ids.getString("Banner4");
                }
                if (admob2Ids.has("Banner5")) {
                    admob2BannerIds[4] = admob2Ids.getString("Banner5");
                }
                admob2InterstitialIds[0] = admob2Ids.getString("Interstitial1");
                if (admob2Ids.has("Interstitial2")) {
                    admob2InterstitialIds[1] = admob2Ids.getString("Interstitial2");
                }
                if (admob2Ids.has("Interstitial3")) {
                    admob2InterstitialIds[2] = admob2Ids.getString("Interstitial3");
                }
                if (admob2Ids.has("Interstitial4")) {
                    admob2InterstitialIds[3] = admob2Ids.getString("Interstitial4");
                }
                if (admob2Ids.has("Interstitial5")) {
                    admob2InterstitialIds[4] = admob2Ids.getString("Interstitial5");
                }
                admob2NativeIds[0] = admob2Ids.getString("Native1");
                if (admob2Ids.has("Native2")) {
                    admob2NativeIds[1] = admob2Ids.getString("Native2");
                }
                if (admob2Ids.has("Native3")) {
                    admob2NativeIds[2] = admob2Ids.getString("Native3");
                }
                if (admob2Ids.has("Native4")) {
                    admob2NativeIds[3] = admob2Ids.getString("Native4");
                }
                if (admob2Ids.has("Native5")) {
                    admob2NativeIds[4] = admob2Ids.getString("Native5");
                }
                admob2NativeBannerIds[0] = admob2Ids.getString("NativeBanner1");
                if (admob2Ids.has("NativeBanner2")) {
                    admob2NativeBannerIds[1] = admob2Ids.getString("NativeBanner2");
                }
                if (admob2Ids.has("NativeBanner3")) {
                    admob2NativeBannerIds[2] = admob2Ids.getString("NativeBanner3");
                }
                if (admob2Ids.has("NativeBanner4")) {
                    admob2NativeBannerIds[3] = admob2Ids.getString("NativeBanner4");
                }
                if (admob2Ids.has("NativeBanner5")) {
                    admob2NativeBannerIds[4] = admob2Ids.getString("NativeBanner5");
                }
                admob2RewardedIds[0] = admob2Ids.getString("RewardedVideo1");
                if (admob2Ids.has("RewardedVideo2")) {
                    admob2RewardedIds[1] = admob2Ids.getString("RewardedVideo2");
                }
                if (admob2Ids.has("RewardedVideo3")) {
                    admob2RewardedIds[2] = admob2Ids.getString("RewardedVideo3");
                }
                if (admob2Ids.has("RewardedVideo4")) {
                    admob2RewardedIds[3] = admob2Ids.getString("RewardedVideo4");
                }
                if (admob2Ids.has("RewardedVideo5")) {
                    admob2RewardedIds[4] = admob2Ids.getString("RewardedVideo5");
                }
                appOpenId2 = admob2Ids.getString("AppOpen1");
                SharedPreferences.Editor edit2 = preferences.edit();
                edit2.putString("AppOpenID2", appOpenId2);
                edit2.commit();

                // Only the status flag is read from MyCustomAds; the promotional items themselves
                // come from a separate preference file in getAdItem.
                JSONObject myCustomAdIds = rootObj.getJSONObject("PLACEMENT").getJSONObject("MyCustomAds");
                customAdsEnabled = myCustomAdIds.getInt("ad_showAdStatus");

            } catch (Exception e) {
                // Fields assigned before the failing key keep their new values and later ones keep
                // their old values, so a partial response gives a mixed configuration.
                e.printStackTrace();
            }
        }

    }

    /**
     * Parses the stored response like parseSettings, hands EXTRA_DATA to callback.onResponse, and
     * then makes one routing call: onWarning, onLoadFailed or onComplete. With an empty response
     * no callback method is called at all.
     */
    public void fetchSettings(AdCallback callback, int currentVersionCode) {

        String jsonResponse = preferences.getString("response", "");

        // The same counter reset as in parseSettings, so each fetch restarts the id rotation for
        // the banner, interstitial, native and rewarded types.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("count_admob_B", 0);
        editor.putInt("count_admob_I", 0);
        editor.putInt("count_admob_N", 0);
        editor.putInt("count_admob_R", 0);
        editor.putInt("count_admob_B2", 0);
        editor.putInt("count_admob_I2", 0);
        editor.putInt("count_admob_N2", 0);
        editor.putInt("count_admob_R2", 0);
        editor.commit();

        if (!jsonResponse.isEmpty()) {
            try {

                JSONObject rootObj = new JSONObject(jsonResponse);
                JSONObject appSettings = rootObj.getJSONObject("APP_SETTINGS");

                String bulkLink = appSettings.getString("app_accountLink");
                privacyPolicyLink = appSettings.getString("app_privacyPolicyLink");
                updateAppDialogStatus = appSettings.getInt("app_updateAppDialogStatus");
                redirectOtherAppStatus = appSettings.getInt("app_redirectOtherAppStatus");
                dialogBeforeAdShow = appSettings.getInt("app_dialogBeforeAdShow");
                adShowStatus = appSettings.getInt("app_adShowStatus");
                howShowAd = appSettings.getInt("app_howShowAd");
                mainClickCntSwAd = appSettings.getInt("app_mainClickCntSwAd");
                innerClickCntSwAd = appSettings.getInt("app_innerClickCntSwAd");

                // one signal app id
                if (appSettings.has("app_onesignal_id")) {
                    oneSignalId = appSettings.getString("app_onesignal_id");
                }

                // back count
                if (appSettings.has("back_click_count")) {
                    int back_count = appSettings.getInt("back_click_count");
                }

                // more app page
                if (appSettings.has("more_app_page")) {
                    int more_app_pager = appSettings.getInt("more_app_page");
                }

                // exit screen
                if (appSettings.has("exit_screen")) {
                    exitScreen = appSettings.getInt("exit_screen");
                }

                // show qureka
                if (appSettings.has("show_qureka")) {
                    int show_qureka = appSettings.getInt("show_qureka");
                }

                // show qureka ad
                if (appSettings.has("show_qureka_ad")) {
                    showQurekaAd = appSettings.getInt("show_qureka_ad");
                }

                // close qureka ad
                if (appSettings.has("close_qureka_ad")) {
                    closeQurekaAd = appSettings.getInt("close_qureka_ad");
                }

                // button on bottom
                if (appSettings.has("button_on_bottom")) {
                    int button_on_bottom = appSettings.getInt("button_on_bottom");
                }

                // bottom navigation gone
                if (appSettings.has("bottom_navigation_gone")) {
                    bottomNavigationGone = appSettings.getInt("bottom_navigation_gone");
                }

                // native ad bg
                if (appSettings.has("native_ad_bg")) {
                    nativeAdBg = appSettings.getString("native_ad_bg");
                }

                // native ad button
                if (appSettings.has("native_ad_button")) {
                    nativeAdButton = appSettings.getString("native_ad_button");
                }

                // native ad button text
                if (appSettings.has("native_ad_button_text")) {
                    nativeAdButtonText = appSettings.getString("native_ad_button_text");
                }

                // native ad text
                if (appSettings.has("native_ad_text")) {
                    nativeAdText = appSettings.getString("native_ad_text");
                }

                // notification time
                if (appSettings.has("notification_time")) {
                    int notification_time = appSettings.getInt("notification_time");
                }

                // ad button text
                if (appSettings.has("ad_button_text")) {
                    adButtonText = appSettings.getInt("ad_button_text");
                }

                boolean appOpenAdStatus = appSettings.getInt("app_AppOpenAdStatus") == 1;

                SharedPreferences.Editor editor2 = preferences.edit();
                editor2.putString("app_name", appSettings.getString("app_name"));
                editor2.putString("app_logo", appSettings.getString("app_logo"));
                editor2.putString("app_privacyPolicyLink", privacyPolicyLink);
                editor2.putInt("app_updateAppDialogStatus", updateAppDialogStatus);
                editor2.putString("app_versionCode", appSettings.getString("app_versionCode"));
                editor2.putInt("app_redirectOtherAppStatus", redirectOtherAppStatus);
                editor2.putString("app_newPackageName", appSettings.getString("app_newPackageName"));
                editor2.putInt("app_adShowStatus", adShowStatus);
                editor2.putInt("app_howShowAd", howShowAd);
                editor2.putInt("app_howShowAdInterstitial", appSettings.getInt("app_howShowAdInterstitial"));
                editor2.putString("app_adPlatformSequenceInterstitial", appSettings.getString("app_adPlatformSequenceInterstitial"));
                editor2.putString("app_alernateAdShowInterstitial", appSettings.getString("app_alernateAdShowInterstitial"));
                editor2.putInt("app_howShowAdNative", appSettings.getInt("app_howShowAdNative"));
                editor2.putString("app_adPlatformSequenceNative", appSettings.getString("app_adPlatformSequenceNative"));
                editor2.putString("app_alernateAdShowNative", appSettings.getString("app_alernateAdShowNative"));
                editor2.putInt("app_howShowAdBanner", appSettings.getInt("app_howShowAdBanner"));
                editor2.putString("app_adPlatformSequenceBanner", appSettings.getString("app_adPlatformSequenceBanner"));
                editor2.putString("app_alernateAdShowBanner", appSettings.getString("app_alernateAdShowBanner"));
                editor2.putInt("app_mainClickCntSwAd", mainClickCntSwAd);
                editor2.putInt("app_innerClickCntSwAd", innerClickCntSwAd);
                editor2.putBoolean("app_AppOpenAdStatus", appOpenAdStatus);
                editor2.commit();

                JSONObject admobIds = rootObj.getJSONObject("PLACEMENT").getJSONObject("Admob");
                admobEnabled = admobIds.getInt("ad_showAdStatus");
                admobLoadIdsType = admobIds.getInt("ad_loadAdIdsType");
                admobAppId = admobIds.getString("AppID");
                admobBannerIds[0] = admobIds.getString("Banner1");
                if (admobIds.has("Banner2")) {
                    admobBannerIds[1] = admobIds.getString("Banner2");
                }
                if (admobIds.has("Banner3")) {
                    admobBannerIds[2] = admobIds.getString("Banner3");
                }
                if (admobIds.has("Banner4")) {
                    admobBannerIds[3] = admobIds.getString("Banner4");
                }
                if (admobIds.has("Banner5")) {
                    admobBannerIds[4] = admobIds.getString("Banner5");
                }
                admobInterstitialIds[0] = admobIds.getString("Interstitial1");
                if (admobIds.has("Interstitial2")) {
                    admobInterstitialIds[1] = admobIds.getString("Interstitial2");
                }
                if (admobIds.has("Interstitial3")) {
                    admobInterstitialIds[2] = admobIds.getString("Interstitial3");
                }
                if (admobIds.has("Interstitial4")) {
                    admobInterstitialIds[3] = admobIds.getString("Interstitial4");
                }
                if (admobIds.has("Interstitial5")) {
                    admobInterstitialIds[4] = admobIds.getString("Interstitial5");
                }
                admobNativeIds[0] = admobIds.getString("Native1");
                if (admobIds.has("Native2")) {
                    admobNativeIds[1] = admobIds.getString("Native2");
                }
                if (admobIds.has("Native3")) {
                    admobNativeIds[2] = admobIds.getString("Native3");
                }
                if (admobIds.has("Native4")) {
                    admobNativeIds[3] = admobIds.getString("Native4");
                }
                if (admobIds.has("Native5")) {
                    admobNativeIds[4] = admobIds.getString("Native5");
                }
                admobNativeBannerIds[0] = admobIds.getString("NativeBanner1");
                if (admobIds.has("NativeBanner2")) {
                    admobNativeBannerIds[1] = admobIds.getString("NativeBanner2");
                }
                if (admobIds.has("NativeBanner3")) {
                    admobNativeBannerIds[2] = admobIds.getString("NativeBanner3");
                }
                if (admobIds.has("NativeBanner4")) {
                    admobNativeBannerIds[3] = admobIds.getString("NativeBanner4");
                }
                if (admobIds.has("NativeBanner5")) {
                    admobNativeBannerIds[4] = admobIds.getString("NativeBanner5");
                }
                admobRewardedIds[0] = admobIds.getString("RewardedVideo1");
                if (admobIds.has("RewardedVideo2")) {
                    admobRewardedIds[1] = admobIds.getString("RewardedVideo2");
                }
                if (admobIds.has("RewardedVideo3")) {
                    admobRewardedIds[2] = admobIds.getString("RewardedVideo3");
                }
                if (admobIds.has("RewardedVideo4")) {
                    admobRewardedIds[3] = admobIds.getString("RewardedVideo4");
                }
                if (admobIds.has("RewardedVideo5")) {
                    admobRewardedIds[4] = admobIds.getString("RewardedVideo5");
                }
                appOpenId = admobIds.getString("AppOpen1");
                SharedPreferences.Editor edit1 = preferences.edit();
                edit1.putString("AppOpenID", appOpenId);
                edit1.commit();

                JSONObject admob2Ids = rootObj.getJSONObject("PLACEMENT").getJSONObject("Admob2");
                admob2Enabled = admob2Ids.getInt("ad_showAdStatus");
                admob2LoadIdsType = admob2Ids.getInt("ad_loadAdIdsType");
                admob2AppId = admob2Ids.getString("AppID");
                admob2BannerIds[0] = admob2Ids.getString("Banner1");
                if (admob2Ids.has("Banner2")) {
                    admob2BannerIds[1] = admob2Ids.getString("Banner2");
                }
                if (admob2Ids.has("Banner3")) {
                    admob2BannerIds[2] = admob2Ids.getString("Banner3");
                }
                if (admob2Ids.has("Banner4")) {
                    admob2BannerIds[3] = admob2Ids.getString("Banner4");
                }
                if (admob2Ids.has("Banner5")) {
                    admob2BannerIds[4] = admob2Ids.getString("Banner5");
                }
                admob2InterstitialIds[0] = admob2Ids.getString("Interstitial1");
                if (admob2Ids.has("Interstitial2")) {
                    admob2InterstitialIds[1] = admob2Ids.getString("Interstitial2");
                }
                if (admob2Ids.has("Interstitial3")) {
                    admob2InterstitialIds[2] = admob2Ids.getString("Interstitial3");
                }
                if (admob2Ids.has("Interstitial4")) {
                    admob2InterstitialIds[3] = admob2Ids.getString("Interstitial4");
                }
                if (admob2Ids.has("Interstitial5")) {
                    admob2InterstitialIds[4] = admob2Ids.getString("Interstitial5");
                }
                admob2NativeIds[0] = admob2Ids.getString("Native1");
                if (admob2Ids.has("Native2")) {
                    admob2NativeIds[1] = admob2Ids.getString("Native2");
                }
                if (admob2Ids.has("Native3")) {
                    admob2NativeIds[2] = admob2Ids.getString("Native3");
                }
                if (admob2Ids.has("Native4")) {
                    admob2NativeIds[3] = admob2Ids.getString("Native4");
                }
                if (admob2Ids.has("Native5")) {
                    admob2NativeIds[4] = admob2Ids.getString("Native5");
                }
                admob2NativeBannerIds[0] = admob2Ids.getString("NativeBanner1");
                if (admob2Ids.has("NativeBanner2")) {
                    admob2NativeBannerIds[1] = admob2Ids.getString("NativeBanner2");
                }
                if (admob2Ids.has("NativeBanner3")) {
                    admob2NativeBannerIds[2] = admob2Ids.getString("NativeBanner3");
                }
                if (admob2Ids.has("NativeBanner4")) {
                    admob2NativeBannerIds[3] = admob2Ids.getString("NativeBanner4");
                }
                if (admob2Ids.has("NativeBanner5")) {
                    admob2NativeBannerIds[4] = admob2Ids.getString("NativeBanner5");
                }
                admob2RewardedIds[0] = admob2Ids.getString("RewardedVideo1");
                if (admob2Ids.has("RewardedVideo2")) {
                    admob2RewardedIds[1] = admob2Ids.getString("RewardedVideo2");
                }
                if (admob2Ids.has("RewardedVideo3")) {
                    admob2RewardedIds[2] = admob2Ids.getString("RewardedVideo3");
                }
                if (admob2Ids.has("RewardedVideo4")) {
                    admob2RewardedIds[3] = admob2Ids.getString("RewardedVideo4");
                }
                if (admob2Ids.has("RewardedVideo5")) {
                    admob2RewardedIds[4] = admob2Ids.getString("RewardedVideo5");
                }
                appOpenId2 = admob2Ids.getString("AppOpen1");
                SharedPreferences.Editor edit2 = preferences.edit();
                edit2.putString("AppOpenID2", appOpenId2);
                edit2.commit();

                JSONObject myCustomAdIds = rootObj.getJSONObject("PLACEMENT").getJSONObject("MyCustomAds");
                customAdsEnabled = myCustomAdIds.getInt("ad_showAdStatus");

                // Get EXTRA_DATA
                try {
                    // Kept in its own try so that a missing EXTRA_DATA block, or an exception
                    // thrown by the caller's onResponse, is swallowed here and does not reach the
                    // outer catch.
                    JSONObject extraData = rootObj.getJSONObject("EXTRA_DATA");
                    callback.onResponse(extraData);

                    rootObj.getJSONObject("EXTRA_DATA").toString();
                } catch (Exception ex) {
                    ex.getMessage();
                }


            } catch (Exception e) {
                e.getMessage();
            }

            // Routing runs whenever the response is non-empty, even if parsing failed, and uses
            // whatever the static fields hold at that moment. The redirect status wins over the
            // update check, and onComplete is reached only when neither applies.
            if (redirectOtherAppStatus == 1) {

                // Read from preferences rather than from the JSON, so it is the value the editor2
                // block committed, or "" if that block was never reached.
                String other_app_package_name = preferences.getString("app_newPackageName", "");
                callback.onWarning(other_app_package_name);

            } else if (updateAppDialogStatus == 1 && isVersionInList(currentVersionCode)) {

                // The store details URL is built from the running package name and passed to
                // onLoadFailed, but only when isVersionInList finds the current version code.
                String url_play_store = "https://play.google.com/store/apps/details?id=" + currentActivity.getPackageName();
                callback.onLoadFailed(url_play_store);

            } else {
                // After onComplete the SDK is initialised, and a close listener stored by an
                // earlier interstitial request is called and cleared.
                callback.onComplete();
                initMobileAds();
                if (closeListener != null) {
                    closeListener.onClosed();
                    closeListener = null;
                }
            }

        }

    }

    /**
     * Initialises the ads SDK once per enabled account with that account's app id; with both
     * accounts enabled it is called twice, and with neither it is not called.
     */
    public static void initMobileAds() {
        if (admobEnabled == 1) {
            MobileAds.initialize(currentActivity, admobAppId);
        }
        if (admob2Enabled == 1) {
            MobileAds.initialize(currentActivity, admob2AppId);
        }
    }

    // Show Ad

    public void showAdWithCallback(Context context, AdCloseListener listener, String platformSequence, int adToShow) {
        // A zero adStatus calls the listener at once without touching readyFlag. When readyFlag is
        // already false the call is ignored and this listener is never called.
        if (ADS_SplashActivity.adStatus != 0) {
            if (readyFlag) {
                readyFlag = false;
                showInterstitialSequence(context, listener, adToShow, platformSequence);
            }
        } else {
            listener.onClosed();
        }
    }

    /**
     * Asks for up to five native ads with the given id; each one that arrives is appended to
     * nativeAdsList, and a failure is only formatted into a local string.
     */
    public void preloadNativeAds(String admobNativeId) {
        AdLoader adLoader = new AdLoader.Builder(currentActivity, admobNativeId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        nativeAdsList.add(ad);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        String err = "onNativeAdFailedToLoad: " + error;
                    }
                })
                .build();
        adLoader.loadAds(new AdRequest.Builder().build(), 5);
    }

    /**
     * Warms up interstitial, native, native banner and rewarded ads for each account named in the
     * interstitial plan; nothing loads while adStatus is 0.
     */
    public void showOnStart(Activity activity) {

        if (ADS_SplashActivity.adStatus != 0) {

            String interstitialPriorityPlatform = preferences.getString("app_adPlatformSequenceInterstitial", "");
            String interstitialAlternatePlatform = preferences.getString("app_alernateAdShowInterstitial", "");
            // contains("Admob") is also true for a plan that lists only "Admob2", so this load is
            // attempted then too; loadInterstitialAdmob still returns early unless admobEnabled is
            // 1 and the id is not empty.
            if (interstitialPriorityPlatform.contains("Admob") || interstitialAlternatePlatform.contains("Admob")) {
                String interId = admobLoadIdsType == 2 ? getNextAdId("Admob", "I", "First") : getRotatingAdId("Admob", "I");
                loadInterstitialAdmob(activity, interId);
            }
            if (interstitialPriorityPlatform.contains("Admob2") || interstitialAlternatePlatform.contains("Admob2")) {
                String interId = admob2LoadIdsType == 2 ? getNextAdId("Admob2", "I", "First") : getRotatingAdId("Admob2", "I");
                loadInterstitialAdmob2(activity, interId);
            }

            preloadNativeAdmob(activity);
            preloadNativeBannerAdmob(activity);

            // Rewarded loads are gated by the same interstitial sequence and alternate keys, since
            // no separate rewarded plan is stored.
            String rewardedPriorityPlatform = preferences.getString("app_adPlatformSequenceInterstitial", "");
            String rewardedAlternatePlatform = preferences.getString("app_alernateAdShowInterstitial", "");

            if (rewardedPriorityPlatform.contains("Admob") || rewardedAlternatePlatform.contains("Admob")) {
                String rewardedId = admobLoadIdsType == 2 ? getNextAdId("Admob", "R", "First") : getRotatingAdId("Admob", "R");
                loadRewardedAdmob(activity, rewardedId);
            }
            if (rewardedPriorityPlatform.contains("Admob2") || rewardedAlternatePlatform.contains("Admob2")) {
                String rewardedId = admob2LoadIdsType == 2 ? getNextAdId("Admob2", "R", "First") : getRotatingAdId("Admob2", "R");
                loadRewardedAdmob2(activity, rewardedId);
            }

        }
    }

    /**
     * Each call moves the native rotation counter for each account it handles, requests a single
     * cached ad when none is held, and tops up the preloaded list when it holds fewer than 15.
     */
    public final void preloadNativeAdmob(Activity activity) {
        String nativePriority = preferences.getString("app_adPlatformSequenceNative", "");
        String nativeAlternate = preferences.getString("app_alernateAdShowNative", "");
        if (nativePriority.contains("Admob") || nativeAlternate.contains("Admob")) {
            String nativeAdId = getRotatingAdId("Admob", "N");
            loadNativeAdmob(activity, nativeAdId);
            // The size check comes before a request for five more, so with 14 ads held the list
            // can reach 19.
            if (nativeAdsList.size() < 15) {
                preloadNativeAds(nativeAdId);
            }
        }
        if (nativePriority.contains("Admob2") || nativeAlternate.contains("Admob2")) {
            String nativeAdId = getRotatingAdId("Admob2", "N");
            loadNativeAdmob2(activity, nativeAdId);

            if (nativeAdsList2.size() < 15) {
                // The second account's batch loader is built inline, reporting to
                // Admob2NativeListLoadedListener and Admob2LoadFailListener, both given this
                // manager.
                AdLoader adLoader = new AdLoader.Builder(currentActivity, nativeAdId)
                        .forNativeAd(new Admob2NativeListLoadedListener(this))
                        .withAdListener(new Admob2LoadFailListener(this))
                        .build();
                adLoader.loadAds(new AdRequest.Builder().build(), 5);
            }

        }
    }

    /**
     * The native banner preload uses fixed slots instead of the rotated id: slot 0 for the single
     * cached ad and slot 1 for the batch of five.
     */
    public final void preloadNativeBannerAdmob(Activity activity) {
        String nativePriority = preferences.getString("app_adPlatformSequenceNative", "");
        String nativeAlternate = preferences.getString("app_alernateAdShowNative", "");
        if (nativePriority.contains("Admob") || nativeAlternate.contains("Admob")) {
            String nativeAdId = getRotatingAdId("Admob", "NB");
            // loadNativeBannerAdmob skips the request when the flag shows an ad is already loaded
            // or when slot 0 is empty.
            loadNativeBannerAdmob(activity, admobNativeBannerIds[0]);
            if (nativeBannerAdsList.size() < 15) {
                // When slot 1 is empty this empty id is still passed to AdLoader.Builder, because
                // only the list size is checked here.
                nativeAdId = admobNativeBannerIds[1];
                AdLoader adLoader = new AdLoader.Builder(currentActivity, nativeAdId)
                        .forNativeAd(new AdmobNativeBannerListLoadedListener(this))
                        .withAdListener(new AdmobLoadFailListener(this))
                        .build();
                adLoader.loadAds(new AdRequest.Builder().build(), 5);
            }
        }
        if (nativePriority.contains("Admob2") || nativeAlternate.contains("Admob2")) {
            String nativeAdId = getRotatingAdId("Admob2", "NB");
            loadNativeBannerAdmob2(activity, admob2NativeBannerIds[0]);
            if (nativeBannerAdsList2.size() < 15) {
                nativeAdId = admob2NativeBannerIds[1];
                AdLoader adLoader = new AdLoader.Builder(currentActivity, nativeAdId)
                        .forNativeAd(new Admob2NativeBannerListLoadedListener(this))
                        .withAdListener(new Admob2LoadFailListener(this))
                        .build();
                adLoader.loadAds(new AdRequest.Builder().build(), 5);
            }

        }
    }

    /**
     * Requests one native ad only when ads are on, the first account is enabled, the id is not
     * empty and no cached native ad is flagged; results go to AdmobNativeLoadedListener and
     * AdmobNativeFailListener.
     */
    public void loadNativeAdmob(Activity activity, String adId) {
        if (adShowStatus == 0) {
            return;
        }
        if (admobEnabled == 1 && !adId.isEmpty()) {
            if (!nativeAdmobLoaded) {
                AdLoader adLoader = new AdLoader.Builder(activity, adId)
                        .forNativeAd(new AdmobNativeLoadedListener(this))
                        .withAdListener(new AdmobNativeFailListener(this, activity))
                        .build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    public void loadNativeAdmob2(Activity activity, String adId) {
        if (adShowStatus == 0) {
            return;
        }
        if (admob2Enabled == 1 && !adId.isEmpty()) {
            if (!nativeAdmob2Loaded) {
                AdLoader adLoader = new AdLoader.Builder(activity, adId)
                        .forNativeAd(new Admob2NativeLoadedListener(this))
                        .withAdListener(new Admob2NativeFailListener(this, activity))
                        .build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    /**
     * Unlike the native loaders there is no loaded-ad check, so each call starts a new rewarded
     * request; the outcome goes to RewardedLoadCallback with this manager and the activity.
     */
    public void loadRewardedAdmob(Activity activity, String adId) {
        if (adShowStatus == 0) {
            return;
        }
        if (admobEnabled == 1 && !adId.isEmpty()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(activity, adId, adRequest, new RewardedLoadCallback(this, activity));
        }
    }

    public void loadRewardedAdmob2(Activity activity, String adId) {
        if (adShowStatus == 0) {
            return;
        }
        if (admob2Enabled == 1 && !adId.isEmpty()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(activity, adId, adRequest, new RewardedLoadCallback2(this, activity));
        }
    }

    /**
     * Same guards as loadNativeAdmob, using nativeBannerAdmobLoaded to skip a second request while
     * one ad is held.
     */
    public void loadNativeBannerAdmob(Activity activity, String adId) {
        if (adShowStatus == 0) {
            return;
        }
        if (admobEnabled == 1 && !adId.isEmpty()) {
            if (!nativeBannerAdmobLoaded) {
                AdLoader adLoader = new AdLoader.Builder(activity, adId)
                        .forNativeAd(new AdmobNativeBannerLoadedListener(this))
                        .withAdListener(new AdmobNativeBannerFailListener(this, activity))
                        .build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    public void loadNativeBannerAdmob2(Activity activity, String adId) {
        if (adShowStatus == 0) {
            return;
        }
        if (admob2Enabled == 1 && !adId.isEmpty()) {
            if (!nativeBannerAdmob2Loaded) {
                AdLoader adLoader = new AdLoader.Builder(activity, adId)
                        .forNativeAd(new Admob2NativeBannerLoadedListener(this))
                        .withAdListener(new Admob2NativeBannerFailListener(this, activity))
                        .build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    /**
     * Fills adContainer from the named platform: a cached ad if one exists, otherwise a direct
     * load into the container for the ad accounts, or a promotional card. Any other name, or a
     * disabled platform, moves on through nextNativeAdmob.
     */
    public final void showNativeAd(String showNativePlatform, ViewGroup adContainer) {

        if (showNativePlatform.equals("Admob") && admobEnabled == 1) {

            if (nativeAdmob != null) {

                NativeAdBinder nativeAdBinder = new NativeAdBinder(currentActivity);
                nativeAdBinder.populateNativeAd(nativeAdmob, adContainer);
                // Clearing the flag is what lets the preloadNativeAdmob call just below request a
                // fresh native ad.
                nativeAdmobLoaded = false;
                preloadNativeAdmob(currentActivity);

            } else {
                // With nothing cached the ad is loaded straight into this container, and the
                // render listeners receive the container so they can bind or fall back.
                String adId = getRotatingAdId("Admob", "N");
                AdLoader adLoader = new AdLoader.Builder(currentActivity, adId)
                        .forNativeAd(new AdmobNativeRenderListener(this, adContainer))
                        .withAdListener(new AdmobNativeRenderFailListener(this, adContainer))
                        .build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }

        } else if (showNativePlatform.equals("Admob2") && admob2Enabled == 1) {

            if (nativeAdmob2 != null) {

                NativeAdBinder nativeAdBinder = new NativeAdBinder(currentActivity);
                nativeAdBinder.populateNativeAd(nativeAdmob2, adContainer);
                nativeAdmob2Loaded = false;
                preloadNativeAdmob(currentActivity);

            } else {
                String adId = getRotatingAdId("Admob2", "N");
                AdLoader adLoader = new AdLoader.Builder(currentActivity, adId)
                        .forNativeAd(new Admob2NativeRenderListener(this, adContainer))
                        .withAdListener(new Admob2NativeRenderFailListener(this, adContainer))
                        .build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }

        } else if (showNativePlatform.equals("MyCustomAds") && customAdsEnabled == 1) {

            // Picks the next promotional item tagged "Native", rotated by nativeCounter; null when
            // no item carries that tag.
            AdItem nativeAd = getAdItem("Native");
            if (nativeAd != null) {
                // Inflated with attachToRoot false and added only after removeAllViews, so the
                // container ends up holding just this card.
                View adView = LayoutInflater.from(currentActivity).inflate(R.layout.cust_native, adContainer, false);
                ImageView media_view = adView.findViewById(R.id.media_view);
                ImageView icon_view = adView.findViewById(R.id.icon);
                TextView primary_text = adView.findViewById(R.id.primary);
                TextView secondary_text = adView.findViewById(R.id.body);
                TextView rating = adView.findViewById(R.id.txt_rate);
                TextView download_view = adView.findViewById(R.id.txt_download);

                primary_text.setText(nativeAd.appName);
                secondary_text.setText(nativeAd.shortDescription);
                rating.setText(nativeAd.rating);
                download_view.setText(nativeAd.download);

                // Call To Action

                adView.findViewById(R.id.cta).setOnClickListener(new PromoLinkClickListener(this, nativeAd));

                // Media and Icon View

                Glide.with(currentActivity).load(nativeAd.banner).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new ContainerResetImageListener(this, adContainer)).into(media_view);
                Glide.with(currentActivity).load(nativeAd.logo).diskCacheStrategy(DiskCacheStrategy.ALL).into(icon_view);

                icon_view.setOnClickListener(new PromoTapListener(this, nativeAd));

                adContainer.removeAllViews();
                adContainer.addView(adView);
                // Raising the counter makes the next getAdItem("Native") call return the following
                // matching item.
                nativeCounter++;

            } else {
                // No matching item counts as a failure for this platform, so the queue advances.
                nextNativeAdmob(adContainer);
            }

        } else {
            nextNativeAdmob(adContainer);
        }
    }

    /**
     * Same flow as showNativeAd for the smaller banner layout, but the on-demand loads use slot 0
     * of the banner id arrays, and failures advance through nextNativeBanner.
     */
    public void showNativeBannerAd(String showBannerPlatform, ViewGroup adContainer) {

        if (showBannerPlatform.equals("Admob") && admobEnabled == 1) {

            if (nativeBannerAdmob != null) {

                NativeAdBinder nativeAdBinder = new NativeAdBinder(currentActivity);
                nativeAdBinder.populateBannerAd(nativeBannerAdmob, adContainer);
                nativeBannerAdmobLoaded = false;
                preloadNativeBannerAdmob(currentActivity);

            } else {

                // Slot 0 is used directly, without rotation.
                AdLoader adLoader = new AdLoader.Builder(currentActivity, admobNativeBannerIds[0])
                        .forNativeAd(new AdmobNativeBannerRenderListener(this, adContainer))
                        .withAdListener(new AdmobNativeBannerRenderFailListener(this, adContainer))
                        .build();
                adLoader.loadAd(new AdRequest.Builder().build());

            }
        } else if (showBannerPlatform.equals("Admob2") && admob2Enabled == 1) {

            if (nativeBannerAdmob2 != null) {

                NativeAdBinder nativeAdBinder = new NativeAdBinder(currentActivity);
                nativeAdBinder.populateBannerAd(nativeBannerAdmob2, adContainer);
                nativeBannerAdmob2Loaded = false;
                preloadNativeBannerAdmob(currentActivity);

            } else {
                AdLoader adLoader = new AdLoader.Builder(currentActivity, admob2NativeBannerIds[0])
                        .forNativeAd(new Admob2NativeBannerRenderListener(this, adContainer))
                        .withAdListener(new Admob2NativeBannerRenderFailListener(this, adContainer))
                        .build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }

        } else if (showBannerPlatform.equals("MyCustomAds") && customAdsEnabled == 1) {

            AdItem nativeAd = getAdItem("NativeBanner");
            if (nativeAd != null) {
                View adView = LayoutInflater.from(currentActivity).inflate(R.layout.cust_native_banner, adContainer, false);
                ImageView media_view = adView.findViewById(R.id.media_view);
                ImageView icon_view = adView.findViewById(R.id.icon);
                TextView primary_text = adView.findViewById(R.id.primary);
                TextView secondary_text = adView.findViewById(R.id.secondary);
                TextView rating = adView.findViewById(R.id.txt_rate);
                TextView download_view = adView.findViewById(R.id.txt_download);

                // Media and Icon View

                Glide.with(currentActivity).load(nativeAd.banner).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new ViewGroupLoadListener(this, adContainer)).into(media_view);
                Glide.with(currentActivity).load(nativeAd.logo).diskCacheStrategy(DiskCacheStrategy.ALL).into(icon_view);

                primary_text.setText(nativeAd.appName);
                secondary_text.setText(nativeAd.shortDescription);
                rating.setText(nativeAd.rating);
                download_view.setText(nativeAd.download);

                // Call To Action

                adView.findViewById(R.id.cta).setOnClickListener(new MarketClickListener(this, nativeAd));

                adContainer.removeAllViews();
                adContainer.addView(adView);
                // Moves the rotation for the next "NativeBanner" item.
                nativeBannerCounter++;

            } else {
                nextNativeBanner(adContainer);
            }
        } else {
            nextNativeBanner(adContainer);
        }
    }

    /**
     * Decides whether this request shows an interstitial, builds the platform queue for it and
     * starts with its head; every path that shows nothing calls the close listener and sets
     * readyFlag back to true.
     */
    public void showInterstitialSequence(Context context, AdCloseListener listener, int interstitialCount, String customPlatform) {

        // Stored first so every early exit below, and closeAd later, can reach the caller's
        // listener.
        AdManager.closeListener = listener;
        ++interstitialRequests;

        if (adShowStatus != 0 && interstitialCount != 0) {
            // Only every interstitialCount-th request shows an ad. Example with 3: the counter
            // goes 0, 1, 2, 3, so requests 0 and 3 show and 1 and 2 close at once.
            if (interstitialCount == 0 || interstitialRequests % interstitialCount == 0) {
                ++interstitialShowCount;
                int interstitialDisplayMode = AdManager.preferences.getInt("app_howShowAdInterstitial", 0);
                String interstitialPlanSequence = AdManager.preferences.getString("app_adPlatformSequenceInterstitial", "");
                String interstitialPlanAlternate = AdManager.preferences.getString("app_alernateAdShowInterstitial", "");

                // A non-empty custom platform string forces sequence mode and replaces the stored
                // sequence for this request only.
                if (!customPlatform.isEmpty()) {
                    interstitialDisplayMode = 0;
                    interstitialPlanSequence = customPlatform;
                }

                // A new list each time, so leftovers from an earlier sequence never carry over.
                interstitialQueue = new ArrayList<>();

                // Sequence mode queues the platforms in the stored comma order and tries them left
                // to right.
                if (interstitialDisplayMode == 0 && !interstitialPlanSequence.isEmpty()) {

                    String[] sequencePlatforms = interstitialPlanSequence.split(",");
                    for (int i = 0; i < sequencePlatforms.length; i++) {
                        interstitialQueue.add(sequencePlatforms[i]);
                    }

                } else if (interstitialDisplayMode == 1 && !interstitialPlanAlternate.isEmpty()) {

                    // Alternate mode puts one alternate platform at the head, chosen by the show
                    // count. Example: alternates "Admob,Admob2" give Admob when the count is 0 and
                    // Admob2 when it is 1; the loop reaches i = 10, so only the first 11
                    // alternates can be chosen.
                    String[] alternatePlatforms = interstitialPlanAlternate.split(",");
                    for (int i = 0; i <= 10; i++) {
                        if (interstitialShowCount % alternatePlatforms.length == i) {
                            interstitialQueue.add(alternatePlatforms[i]);
                        }
                    }
                    // The sequence platforms are then appended, skipping any equal to the chosen
                    // head. Example: head Admob2 with sequence "Admob,Admob2,MyCustomAds" gives
                    // Admob2, Admob, MyCustomAds.
                    String[] sequencePlatforms = interstitialPlanSequence.split(",");
                    for (int i = 0; i < sequencePlatforms.length; i++) {
                        if (interstitialQueue.size() != 0) {
                            if (!interstitialQueue.get(0).equals(sequencePlatforms[i])) {
                                interstitialQueue.add(sequencePlatforms[i]);
                            }
                        }
                    }

                } else {
                    // No usable plan for the mode in force, so the caller continues at once.
                    if (AdManager.closeListener != null) {
                        AdManager.closeListener.onClosed();
                        readyFlag = true;
                        AdManager.closeListener = null;
                    }
                }

                // Starts with the head; showInterstitial and nextInterstitial take over from here.
                if (interstitialQueue.size() != 0) {
                    showInterstitial(interstitialQueue.get(0), context);
                }

            } else {
                // Skipped by the interstitialCount modulo rule.
                if (AdManager.closeListener != null) {
                    AdManager.closeListener.onClosed();
                    readyFlag = true;
                    AdManager.closeListener = null;
                }
            }
        } else {
            // Ads are switched off or the caller asked for a count of 0.
            if (AdManager.closeListener != null) {
                AdManager.closeListener.onClosed();
                readyFlag = true;
                AdManager.closeListener = null;
            }
        }
    }

    /**
     * Shows the head platform's interstitial if it is ready. A missing ad or disabled platform
     * starts a load where it applies and falls through to nextInterstitial; the ready-ad and
     * custom-dialog paths return early.
     */
    public final void showInterstitial(String interstitialPlatform, Context context) {
        // The dialog is built on every call, though only the dialogBeforeAdShow path shows it.
        progressDialog = new Dialog(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View adDialogRemoteView = inflater.inflate(R.layout.ad_progress_dialog, null);
        progressDialog.setContentView(adDialogRemoteView);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (interstitialPlatform.equals("Admob") && admobEnabled == 1) {

            if (interstitialAdmob != null) {

                if (dialogBeforeAdShow == 1) {

                    progressDialog.show();
                    // Counts down 2000 ms in 10 ms ticks; only onFinish has an effect, dismissing
                    // the dialog and then showing the ad.
                    CountDownTimer counter = new CountDownTimer(2000, 10) {
                        public void onTick(long millisUntilFinished) {
                            int snapshot = tickSnapshot;
                            long progress = millisUntilFinished / 10 / 2;
                        }

                        public void onFinish() {
                            progressDialog.dismiss();
                            // The context is cast to Activity, so a context that is not an
                            // activity throws ClassCastException here.
                            interstitialAdmob.show((Activity) context);
                        }
                    };
                    counter.start();

                } else {
                    interstitialAdmob.show((Activity) context);
                }
                // After a successful show the queue is not advanced, closeListener stays stored
                // and readyFlag stays false; closeAd is what releases them.
                return;

            } else {

                // Requests a fresh ad for later and moves on to the next platform for this
                // request.
                String loadPlatformID = admobLoadIdsType == 2 ? getNextAdId("Admob", "I", "First") : getRotatingAdId("Admob", "I");
                loadInterstitialAdmob(currentActivity, loadPlatformID);

            }

        } else if (interstitialPlatform.equals("Admob2") && admob2Enabled == 1) {

            if (interstitialAdmob2 != null) {

                if (dialogBeforeAdShow == 1) {

                    progressDialog.show();
                    CountDownTimer counter = new CountDownTimer(2000, 10) {
                        public void onTick(long millisUntilFinished) {
                            int snapshot = tickSnapshot;
                            long progress = millisUntilFinished / 10 / 2;

                        }

                        public void onFinish() {
                            progressDialog.dismiss();

                            interstitialAdmob2.show((Activity) context);
                        }
                    };
                    counter.start();

                } else {
                    interstitialAdmob2.show((Activity) context);
                }
                return;

            } else {

                String loadPlatformID = admob2LoadIdsType == 2 ? getNextAdId("Admob2", "I", "First") : getRotatingAdId("Admob2", "I");
                loadInterstitialAdmob2(currentActivity, loadPlatformID);

            }

        } else if (interstitialPlatform.equals("MyCustomAds") && customAdsEnabled == 1) {

            // getInstance re-stores currentActivity with its own value and returns this manager;
            // the item comes from the "Interstitial" rotation.
            AdItem interstitial = getInstance(currentActivity).getAdItem("Interstitial");
            if (interstitial != null) {

                try {

                    NativeAdDialog bannerAdViewDialog = new NativeAdDialog(currentActivity, interstitial);
                    bannerAdViewDialog.setCanceledOnTouchOutside(false);
                    bannerAdViewDialog.setCancelable(false);

                    // Closing the promotional dialog dismisses it and ends the flow through
                    // closeAd.
                    bannerAdViewDialog.closeListener = new NativeAdDialog.CloseListener() {
                        @Override
                        public void close() {
                            bannerAdViewDialog.dismiss();
                            closeAd();
                        }
                    };
                    bannerAdViewDialog.show();
                    return;

                } catch (Exception ex) {
                    // A failure while building or showing the dialog falls through to the next
                    // platform.
                    ex.printStackTrace();
                }

            }

        }

        // Reached when the head platform could not show anything.
        nextInterstitial(context);
    }

    /**
     * Calls the pending listener once, reopens showAdWithCallback by setting readyFlag, and drops
     * the listener so a repeated call does nothing.
     */
    public void closeAd() {
        if (closeListener != null) {
            closeListener.onClosed();
            readyFlag = true;
            closeListener = null;
        }
    }

    /**
     * End of an interstitial queue: with showQurekaAd on, an extra dialog appears first and its
     * onClose ends the flow; otherwise the flow ends at once.
     */
    public final void closeAdDialog(Context context) {
        if (AdManager.showQurekaAd != 0) {
            QurekaCloseDialog closeQurekaAdDialog = new QurekaCloseDialog(context);
            closeQurekaAdDialog.setCanceledOnTouchOutside(false);
            closeQurekaAdDialog.setCancelable(false);
            closeQurekaAdDialog.listener = new QurekaCloseDialog.DialogListener() {
                public void onNativeShow() {
                }

                public void onClose() {
                    closeAd();
                }
            };
            closeQurekaAdDialog.show();
        } else {
            closeAd();
        }
    }

    public interface AdCloseListener {
        void onClosed();
    }

    /**
     * Drops the failed head and tries the next platform; when none is left, closeAdDialog finishes
     * the request.
     */
    public final void nextInterstitial(Context context) {
        if (interstitialQueue.size() != 0) {
            interstitialQueue.remove(0);
            if (interstitialQueue.size() != 0) {
                showInterstitial(interstitialQueue.get(0), context);
                return;
            }
        }
        closeAdDialog(context);
    }

    /**
     * When no banner platform remains, the fallback banner card is shown, and only if showQurekaAd
     * is on; otherwise the container is left untouched.
     */
    public final void nextNativeBanner(ViewGroup adContainer) {
        if (nativeBannerQueue.size() != 0) {
            nativeBannerQueue.remove(0);
            if (nativeBannerQueue.size() != 0) {
                showNativeBannerAd(nativeBannerQueue.get(0), adContainer);
                return;
            }
        }
        showQurekaNativeBanner(adContainer);
    }

    /**
     * The successor used by showNativeAdFromList; it shares nativeQueue with nextNativeAdmob.
     */
    public final void nextNativeCustom(ViewGroup adContainer) {
        if (nativeQueue.size() != 0) {
            nativeQueue.remove(0);
            if (nativeQueue.size() != 0) {
                showNativeAdFromList(nativeQueue.get(0), adContainer);
                return;
            }
        }
        showQurekaNative(adContainer);
    }

    /**
     * The successor used by showNativeAd; on an empty queue the fallback native card is shown when
     * enabled.
     */
    public final void nextNativeAdmob(ViewGroup adContainer) {
        if (nativeQueue.size() != 0) {
            nativeQueue.remove(0);
            if (nativeQueue.size() != 0) {
                showNativeAd(nativeQueue.get(0), adContainer);
                return;
            }
        }
        showQurekaNative(adContainer);
    }

    /**
     * When no rewarded platform is left, an interstitial is tried instead; a count of 1 always
     * passes the modulo test, so the interstitial sequence runs whenever ads are on.
     */
    public final void nextRewarded(Context context) {
        if (rewardedQueue.size() != 0) {
            rewardedQueue.remove(0);
            if (rewardedQueue.size() != 0) {
                showRewarded(rewardedQueue.get(0), context);
                return;
            }
        }
        showInterstitialSequence(context, AdManager.closeListener, 1, "");
    }

    /**
     * Shows a rewarded ad from the named platform, using the same optional 2-second dialog as
     * interstitials. A missing ad moves to the next platform before a new load is requested, and
     * the custom platform shows an interstitial-tagged promotional item.
     */
    public final void showRewarded(String platform, Context context) {

        progressDialog = new Dialog(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View adDialogRemoteView = inflater.inflate(R.layout.ad_progress_dialog, null);
        progressDialog.setContentView(adDialogRemoteView);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (platform.equals("Admob") && admobEnabled == 1) {

            if (rewardedAdmob != null) {
                // Records only that a reward was earned; the amount and type in RewardItem are not
                // read.
                OnUserEarnedRewardListener onUserEarnedRewardListener = new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        rewardEarned = true;
                    }
                };

                if (dialogBeforeAdShow == 1) {
                    progressDialog.show();
                    CountDownTimer counter = new CountDownTimer(2000, 10) {
                        public void onTick(long millisUntilFinished) {
                            int snapshot = tickSnapshot;
                            long progress = millisUntilFinished / 10 / 2;

                        }

                        public void onFinish() {
                            progressDialog.dismiss();

                            rewardedAdmob.show((Activity) context, onUserEarnedRewardListener);
                        }
                    };
                    counter.start();
                } else {
                    rewardedAdmob.show((Activity) context, onUserEarnedRewardListener);
                }

            } else {
                // nextRewarded runs before the load request, so the fallback chain starts before a
                // replacement rewarded ad is asked for.
                nextRewarded(context);
                String loadID = admobLoadIdsType == 2 ? getNextAdId("Admob", "R", "First") : getRotatingAdId("Admob", "R");
                loadRewardedAdmob(currentActivity, loadID);
            }
        } else if (platform.equals("Admob2") && admob2Enabled == 1) {

            if (rewardedAdmob2 != null) {
                OnUserEarnedRewardListener onUserEarnedRewardListener = new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        rewardEarned2 = true;
                    }
                };
                if (dialogBeforeAdShow == 1) {
                    progressDialog.show();
                    CountDownTimer counter = new CountDownTimer(2000, 10) {
                        public void onTick(long millisUntilFinished) {
                            int snapshot = tickSnapshot;
                            long progress = millisUntilFinished / 10 / 2;

                        }

                        public void onFinish() {
                            progressDialog.dismiss();

                            rewardedAdmob2.show((Activity) context, onUserEarnedRewardListener);
                        }
                    };
                    counter.start();
                } else {
                    rewardedAdmob2.show((Activity) context, onUserEarnedRewardListener);
                }
            } else {
                nextRewarded(context);
                String loadID = admob2LoadIdsType == 2 ? getNextAdId("Admob2", "R", "First") : getRotatingAdId("Admob2", "R");
                loadRewardedAdmob2(currentActivity, loadID);
            }
        } else if (platform.equals("MyCustomAds") && customAdsEnabled == 1) {

            // Rewarded requests on the custom platform use items tagged "Interstitial".
            AdItem interstitial = getInstance(currentActivity).getAdItem("Interstitial");
            if (interstitial != null) {

                try {

                    NativeAdDialog bannerAdViewDialog = new NativeAdDialog(currentActivity, interstitial);
                    bannerAdViewDialog.setCanceledOnTouchOutside(false);
                    bannerAdViewDialog.setCancelable(false);

                    bannerAdViewDialog.closeListener = new NativeAdDialog.CloseListener() {
                        @Override
                        public void close() {
                            bannerAdViewDialog.dismiss();
                            closeAd();
                        }
                    };
                    bannerAdViewDialog.show();
                    return;

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            // Reached when no interstitial-tagged item exists or the dialog failed.
            nextRewarded(context);

        } else {
            nextRewarded(context);
        }

    }

    /**
     * Like showNativeAd, but the ad accounts draw from the preloaded lists instead of a single
     * cached ad, cycling through them without removing entries; an empty list asks for a new batch
     * and moves to the next platform.
     */
    public final void showNativeAdFromList(String platform, ViewGroup adContainer) {

        if (platform.equals("Admob") && admobEnabled == 1) {
            if (nativeAdsList.size() > 0) {

                // Wraps the shared cursor. Example: with 3 ads held and nativeAdIndex at 3 the
                // cursor goes to 0, so the same ads are shown again in turn.
                if (nativeAdIndex > nativeAdsList.size() - 1) {
                    nativeAdIndex = 0;
                }

                NativeAd adItem = nativeAdsList.get(nativeAdIndex);
                NativeAdBinder nativeAdBinder = new NativeAdBinder(currentActivity);
                nativeAdBinder.populateNativeAd(adItem, adContainer);
                nativeAdIndex++;

            } else {
                String adId = getRotatingAdId("Admob", "N");
                // The list is empty at this point, so the size check always passes and a batch of
                // five is requested.
                if (nativeAdsList.size() < 15) {
                    preloadNativeAds(adId);
                }
                nextNativeCustom(adContainer);
            }

        } else if (platform.equals("Admob2") && admob2Enabled == 1) {
            if (nativeAdsList2.size() > 0) {

                if (nativeAdIndex > nativeAdsList2.size() - 1) {
                    nativeAdIndex = 0;
                }

                NativeAd adItem = nativeAdsList2.get(nativeAdIndex);
                NativeAdBinder nativeAdBinder = new NativeAdBinder(currentActivity);
                nativeAdBinder.populateNativeAd(adItem, adContainer);
                nativeAdIndex++;

            } else {
                String adId = getRotatingAdId("Admob2", "N");
                if (nativeAdsList2.size() < 15) {
                    // The second account's batch is built inline, with the same listeners used by
                    // preloadNativeAdmob.
                    new AdLoader.Builder(currentActivity, adId).forNativeAd(new Admob2NativeListLoadedListener(this))
                            .withAdListener(new Admob2LoadFailListener(this)).build().loadAds(new AdRequest.Builder().build(), 5);
                }
                nextNativeCustom(adContainer);
            }

        } else if (platform.equals("MyCustomAds") && customAdsEnabled == 1) {

            // Same promotional card as in showNativeAd, but its image listener and click listeners
            // are different classes.
            AdItem nativeAd = getAdItem("Native");
            if (nativeAd != null) {
                View adView = LayoutInflater.from(currentActivity).inflate(R.layout.cust_native, adContainer, false);
                ImageView media_view = adView.findViewById(R.id.media_view);
                ImageView icon_view = adView.findViewById(R.id.icon);
                TextView primary_text = adView.findViewById(R.id.primary);
                TextView secondary_text = adView.findViewById(R.id.body);
                TextView rating = adView.findViewById(R.id.txt_rate);
                TextView download_view = adView.findViewById(R.id.txt_download);

                primary_text.setText(nativeAd.appName);
                secondary_text.setText(nativeAd.shortDescription);
                rating.setText(nativeAd.rating);
                download_view.setText(nativeAd.download);

                // Call To Action

                adView.findViewById(R.id.cta).setOnClickListener(new PromoLinkClickListener(this, nativeAd));

                // Media and Icon View

                Glide.with(currentActivity).load(nativeAd.banner).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new ContainerClearingImageListener(this, adContainer)).into(media_view);
                Glide.with(currentActivity).load(nativeAd.logo).diskCacheStrategy(DiskCacheStrategy.ALL).into(icon_view);

                icon_view.setOnClickListener(new PromoClickListener(this, nativeAd));

                adContainer.removeAllViews();
                adContainer.addView(adView);
                nativeCounter++;
            } else {
                nextNativeCustom(adContainer);
            }
        } else {
            nextNativeCustom(adContainer);
        }
    }

    /**
     * Returns one promotional item whose comma-separated format list contains the exact type,
     * rotated by the counter for that type, or null when none matches.
     */
    public AdItem getAdItem(String type) {

        // The list is loaded only while the cache is empty, so a file with no valid items is
        // parsed again on every call.
        if (adItems.size() == 0) {

            List<AdItem> list = new ArrayList<>();
            SharedPreferences prefs = currentActivity.getSharedPreferences("ad_pref", Context.MODE_PRIVATE);

            try {

                // A missing Advertise_List reads as an empty string, which JSONArray rejects, so
                // the cache stays empty.
                JSONArray array = new JSONArray(prefs.getString("Advertise_List", ""));
                for (int i = 0; i < array.length(); i++) {

                    JSONObject jsonObject = array.getJSONObject(i);

                    AdItem item = new AdItem();
                    // ad_id is required: getInt throws when it is absent or not an integer, which
                    // ends loading at that entry.
                    jsonObject.getInt("ad_id");
                    item.appName = jsonObject.getString("app_name");
                    item.packageName = jsonObject.getString("app_packageName");
                    item.logo = jsonObject.getString("app_logo");
                    item.banner = jsonObject.getString("app_banner");
                    item.shortDescription = jsonObject.getString("app_shortDecription");
                    item.rating = jsonObject.getString("app_rating");
                    item.download = jsonObject.getString("app_download");
                    item.adFormat = jsonObject.getString("app_AdFormat");
                    list.add(item);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Items parsed before a failing entry are kept, so a bad entry cuts the list short
            // instead of emptying it.
            adItems = list;

        }

        List<AdItem> availableItems = new ArrayList<>();
        if (adItems.size() != 0) {
            for (int i = 0; i < adItems.size(); i++) {

                // Format matching is exact per comma part. Example: "Native,Interstitial" matches
                // "Native" and "Interstitial" but not "NativeBanner".
                if (!adItems.get(i).adFormat.isEmpty()) {

                    if (Arrays.asList(adItems.get(i).adFormat.split(",")).contains(type)) {
                        availableItems.add(adItems.get(i));
                    }

                }

            }
        }

        // Banner and AppOpen always take the first match; the other types use their counters, and
        // an unknown type also gets index 0.
        int index = 0;
        if (type.equals("Banner")) {

            index = 0;

        } else if (type.equals("NativeBanner")) {

            index = nativeBannerCounter;

        } else if (type.equals("Native")) {

            index = nativeCounter;

        } else if (type.equals("Interstitial")) {

            index = interstitialIndex;

        } else if (type.equals("AppOpen")) {

            index = 0;

        }

        AdItem item = null;
        if (availableItems.size() != 0) {
            // Picks index modulo the match count. Example: 3 matches and nativeCounter 4 give 4 %
            // 3 = 1, the second match; the loop bound lets no index past the last be chosen.
            for (int i = 0; i <= availableItems.size(); i++) {
                if (index % availableItems.size() == i) {
                    item = availableItems.get(i);
                }
            }
        }
        return item;
    }

    public void loadInterstitialAdmob2(Activity activity, String adId) {
        if (adShowStatus == 0) {
            return;
        }
        // There is no held-ad check for the second account, so each call starts a new request,
        // reported to Admob2InterstitialLoadCallback.
        if (admob2Enabled == 1 && !adId.isEmpty()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(activity, adId, adRequest, new Admob2InterstitialLoadCallback(this, activity));
        }
    }

    public void loadInterstitialAdmob(Activity activity, String adId) {
        if (adShowStatus == 0) {
            return;
        }
        if (admobEnabled == 1 && !adId.isEmpty()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // A request is made only while no first-account interstitial is held.
            if (interstitialAdmob == null) {
                InterstitialAd.load(activity, adId, adRequest, new AdmobInterstitialLoadCallback(this, activity));
            }
        }
    }

    /**
     * Shows a local fallback card with the configured colours and the next image pair; nothing
     * happens while showQurekaAd is 0.
     */
    public void showQurekaNative(ViewGroup adContainer) {
        if (showQurekaAd != 0) {

            // Moves the index before use, cycling 1, 2, 3, 4, 0 from the default start of 0.
            if (qurekaIndex == 4) {
                qurekaIndex = 0;
            } else {
                qurekaIndex = qurekaIndex + 1;
            }

            View adView = LayoutInflater.from(currentActivity).inflate(R.layout.qureka_native, adContainer, false);
            CardView cv_native_ad = adView.findViewById(R.id.cv_native_ad);
            // Each colour string must parse, or Color.parseColor throws and the card is not added.
            cv_native_ad.setCardBackgroundColor(Color.parseColor(nativeAdBg));

            CardView ad_native_button = adView.findViewById(R.id.cv_ad_text);
            ad_native_button.setCardBackgroundColor(Color.parseColor(nativeAdButton));

            TextView ad_button_txt = adView.findViewById(R.id.tv_ad_text);
            ad_button_txt.setTextColor(Color.parseColor(nativeAdButtonText));

            TextView ad_headline_txt = adView.findViewById(R.id.ad_headline);
            ad_headline_txt.setTextColor(Color.parseColor(nativeAdText));

            TextView ad_body_txt = adView.findViewById(R.id.ad_body);
            ad_body_txt.setTextColor(Color.parseColor(nativeAdText));


            CardView ad_button = adView.findViewById(R.id.cv_ad_call_to_action);
            ad_button.setCardBackgroundColor(Color.parseColor(nativeAdButton));

            TextView ad_button_txt2 = adView.findViewById(R.id.ad_call_to_action);
            ad_button_txt2.setTextColor(Color.parseColor(nativeAdButtonText));

            CardView ad_button2 = adView.findViewById(R.id.cv_ad_call_to_action2);
            ad_button2.setCardBackgroundColor(Color.parseColor(nativeAdButton));

            TextView ad_button_txt3 = adView.findViewById(R.id.tvExit);
            ad_button_txt3.setTextColor(Color.parseColor(nativeAdButtonText));

            GifImageView gif_inter_round = adView.findViewById(R.id.gif_inter_round);
            ImageView qurekaAds = adView.findViewById(R.id.qurekaAds);
            ImageView qurekaAds1 = adView.findViewById(R.id.qurekaAds1);

            // The round image and both larger images come from the same index; the two larger
            // views load the same drawable.
            gif_inter_round.setImageResource(qurekaRoundImages[qurekaIndex]);
            Glide.with(currentActivity).load(currentActivity.getResources().getDrawable(qurekaInterImages[qurekaIndex])).diskCacheStrategy(DiskCacheStrategy.ALL).into(qurekaAds);
            Glide.with(currentActivity).load(currentActivity.getResources().getDrawable(qurekaInterImages[qurekaIndex])).diskCacheStrategy(DiskCacheStrategy.ALL).into(qurekaAds1);

            // Tapping the action button or the card runs openPrivacyPolicy, which does nothing
            // while privacyPolicyLink is empty.
            ad_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPrivacyPolicy(AdManager.this, currentActivity);
                }
            });
            cv_native_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPrivacyPolicy(AdManager.this, currentActivity);
                }
            });
            // The container is cleared first so only this card remains.
            adContainer.removeAllViews();
            adContainer.addView(adView);
        }
    }

    /**
     * The banner variant of the fallback card: same index cycling, colours and click handling, but
     * a different layout and no second action button or exit text.
     */
    public final void showQurekaNativeBanner(ViewGroup adContainer) {
        if (showQurekaAd != 0) {

            // Shares qurekaIndex with showQurekaNative, so mixing both card types advances one
            // common cycle.
            if (qurekaIndex == 4) {
                qurekaIndex = 0;
            } else {
                qurekaIndex = qurekaIndex + 1;
            }

            View adView = LayoutInflater.from(currentActivity).inflate(R.layout.qureka_native_banner, adContainer, false);
            GifImageView gif_inter_round = adView.findViewById(R.id.gif_inter_round);
            ImageView qurekaAds = adView.findViewById(R.id.qurekaAds);
            ImageView qurekaAds1 = adView.findViewById(R.id.qurekaAds1);

            CardView cv_native_ad = adView.findViewById(R.id.cv_native_ad);
            cv_native_ad.setCardBackgroundColor(Color.parseColor(nativeAdBg));

            CardView ad_native_button = adView.findViewById(R.id.cv_ad_text);
            ad_native_button.setCardBackgroundColor(Color.parseColor(nativeAdButton));

            TextView ad_button_txt = adView.findViewById(R.id.tv_ad_text);
            ad_button_txt.setTextColor(Color.parseColor(nativeAdButtonText));

            TextView ad_headline_txt = adView.findViewById(R.id.ad_headline);
            ad_headline_txt.setTextColor(Color.parseColor(nativeAdText));

            TextView ad_body_txt = adView.findViewById(R.id.ad_body);
            ad_body_txt.setTextColor(Color.parseColor(nativeAdText));


            CardView ad_button = adView.findViewById(R.id.cv_ad_call_to_action);
            ad_button.setCardBackgroundColor(Color.parseColor(nativeAdButton));

            TextView ad_button_txt2 = adView.findViewById(R.id.ad_call_to_action);
            ad_button_txt2.setTextColor(Color.parseColor(nativeAdButtonText));


            gif_inter_round.setImageResource(qurekaRoundImages[qurekaIndex]);
            Glide.with(currentActivity).load(currentActivity.getResources().getDrawable(qurekaInterImages[qurekaIndex])).diskCacheStrategy(DiskCacheStrategy.ALL).into(qurekaAds);
            Glide.with(currentActivity).load(currentActivity.getResources().getDrawable(qurekaInterImages[qurekaIndex])).diskCacheStrategy(DiskCacheStrategy.ALL).into(qurekaAds1);

            ad_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPrivacyPolicy(AdManager.this, currentActivity);
                }
            });
            cv_native_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPrivacyPolicy(AdManager.this, currentActivity);
                }
            });
            adContainer.removeAllViews();
            adContainer.addView(adView);
        }
    }

    /**
     * Opens privacyPolicyLink with Custom Tabs extras aimed at one browser package, falling back
     * to a plain view intent. A null manager throws NullPointerException before anything else.
     */
    public static void openPrivacyPolicy(AdManager adManager, Context context) {

        Objects.requireNonNull(adManager);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle bundle = new Bundle();
        // A null session binder together with the toolbar colour extra below are the Custom Tabs
        // extras for a session-less tab with a tinted toolbar.
        bundle.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(bundle);

        // modify toolbar color
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(context, R.color.colorPrimary));

        // With no link the extras are built but nothing is launched.
        if (privacyPolicyLink.equals("")) {
            return;
        }

        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        String url = privacyPolicyLink;

        Uri urlLink = Uri.parse(url);
        try {
            // Limiting the intent to one package makes startActivity throw when that package
            // cannot handle it, which sends control to the catch block.
            intent.setPackage("com.android.chrome");
            intent.setData(urlLink);
            ContextCompat.startActivity(context, intent, null);
        } catch (Exception e) {
            // Chrome not installed, open the link with another app
            e.printStackTrace();
            // Without a package restriction the system chooses any handler; if none exists, this
            // call throws and the exception leaves the method.
            Intent openLinkIntent = new Intent(Intent.ACTION_VIEW, urlLink);
            context.startActivity(openLinkIntent);
        }

    }

    /**
     * Returns an interstitial or rewarded id from a per-account list. First mode returns slot 0
     * and stores slots 1 to 4; Next mode returns the head of the stored list and stores the rest.
     * Other formats give an empty string.
     */
    public final String getNextAdId(String platformName, String adType, String mode) {

        String accountId = "";
        SharedPreferences.Editor editor;

        // Example: interstitial ids "a", "b", "c", "", "" make First return "a" and store "b,c"
        // under ADMOB_I.
        if (mode.equals("First")) {

            editor = preferences.edit();
            if (platformName.equals("Admob")) {
                if (adType.equals("I")) {
                    accountId = admobInterstitialIds[0];
                    editor.putString("ADMOB_I", joinAdIds(admobInterstitialIds));
                } else if (adType.equals("R")) {
                    accountId = admobRewardedIds[0];
                    editor.putString("ADMOB_R", joinAdIds(admobRewardedIds));
                }
            } else if (platformName.equals("Admob2")) {
                if (adType.equals("I")) {
                    accountId = admob2InterstitialIds[0];
                    editor.putString("ADMOB_I2", joinAdIds(admob2InterstitialIds));
                } else if (adType.equals("R")) {
                    accountId = admob2RewardedIds[0];
                    editor.putString("ADMOB_R2", joinAdIds(admob2RewardedIds));
                }
            }

        } else if (mode.equals("Next")) {

            // Continuing the example: Next returns "b" and stores "c", then returns "c" and stores
            // an empty string, then returns "" because the stored list is empty.
            editor = preferences.edit();
            if (platformName.equals("Admob")) {

                if (adType.equals("I")) {

                    String adIds = preferences.getString("ADMOB_I", "");

                    if (!adIds.isEmpty()) {

                        String[] splitIds = adIds.split(",");

                        accountId = splitIds[0];
                        // joinAdIds skips index 0, so storing the joined split array drops the id
                        // just returned.
                        editor.putString("ADMOB_I", joinAdIds(splitIds));

                    }

                } else if (adType.equals("R")) {

                    String adIds = preferences.getString("ADMOB_R", "");

                    if (!adIds.isEmpty()) {

                        String[] splitIds = adIds.split(",");

                        accountId = splitIds[0];
                        editor.putString("ADMOB_R", joinAdIds(splitIds));

                    }

                }

            } else if (platformName.equals("Admob2")) {

                if (adType.equals("I")) {

                    String adIds = preferences.getString("ADMOB_I2", "");

                    if (!adIds.isEmpty()) {

                        String[] splitIds = adIds.split(",");

                        accountId = splitIds[0];
                        editor.putString("ADMOB_I2", joinAdIds(splitIds));

                    }
                } else if (adType.equals("R")) {

                    String adIds = preferences.getString("ADMOB_R2", "");

                    if (!adIds.isEmpty()) {

                        String[] splitIds = adIds.split(",");

                        accountId = splitIds[0];
                        editor.putString("ADMOB_R2", joinAdIds(splitIds));

                    }

                }

            }

        } else {
            // An unknown mode returns the empty id without editing preferences.
            return accountId;
        }

        // A known mode with an unmatched platform or type still commits an unchanged editor and
        // returns "".
        editor.commit();
        return accountId;
    }

    /**
     * Picks an id for any account and format by raising a persisted per-type counter and taking
     * that count modulo the number of non-empty slots; an unknown platform or type gives an empty
     * string.
     */
    public final String getRotatingAdId(String platformName, String adType) {

        int platformLength = 0;
        SharedPreferences.Editor editor = preferences.edit();

        String[] adIds = {"", "", "", "", ""};
        if (platformName.equals("Admob")) {

            if (adType.equals("B")) {
                adIds = admobBannerIds;
                // Each counter is read, raised by one and written back before use, so successive
                // calls move through the ids and the position survives restarts until a settings
                // parse resets it.
                platformLength = preferences.getInt("count_admob_B", 0) + 1;
                editor.putInt("count_admob_B", platformLength);
            } else if (adType.equals("I")) {
                adIds = admobInterstitialIds;
                platformLength = preferences.getInt("count_admob_I", 0) + 1;
                editor.putInt("count_admob_I", platformLength);
            } else if (adType.equals("N")) {
                adIds = admobNativeIds;
                platformLength = preferences.getInt("count_admob_N", 0) + 1;
                editor.putInt("count_admob_N", platformLength);
            } else if (adType.equals("NB")) {
                adIds = admobNativeBannerIds;
                platformLength = preferences.getInt("count_admob_NB", 0) + 1;
                editor.putInt("count_admob_NB", platformLength);
            } else if (adType.equals("R")) {
                adIds = admobRewardedIds;
                platformLength = preferences.getInt("count_admob_R", 0) + 1;
                editor.putInt("count_admob_R", platformLength);
            }

        } else if (platformName.equals("Admob2")) {

            if (adType.equals("B")) {
                adIds = admob2BannerIds;
                platformLength = preferences.getInt("count_admob_B2", 0) + 1;
                editor.putInt("count_admob_B2", platformLength);
            } else if (adType.equals("I")) {
                adIds = admob2InterstitialIds;
                platformLength = preferences.getInt("count_admob_I2", 0) + 1;
                editor.putInt("count_admob_I2", platformLength);
            } else if (adType.equals("N")) {
                adIds = admob2NativeIds;
                platformLength = preferences.getInt("count_admob_N2", 0) + 1;
                editor.putInt("count_admob_N2", platformLength);
            } else if (adType.equals("NB")) {
                adIds = admob2NativeBannerIds;
                platformLength = preferences.getInt("count_admob_NB2", 0) + 1;
                editor.putInt("count_admob_NB2", platformLength);
            } else if (adType.equals("R")) {
                adIds = admob2RewardedIds;
                platformLength = preferences.getInt("count_admob_R2", 0) + 1;
                editor.putInt("count_admob_R2", platformLength);
            }

        }
        // The commit is synchronous, so the new count is stored before the id is chosen.
        editor.commit();


        // Empty slots are left out, so the modulo runs over the real ids only and gaps between
        // slots do not matter.
        List<String> adIdsList = new ArrayList<>();
        for (int i = 0; i < adIds.length; i++) {
            if (!adIds[i].isEmpty()) {
                adIdsList.add(adIds[i]);
            }
        }

        String admobId = "";
        // With at most five ids the remainder is 0 to 4, so one branch always matches. Example:
        // ids "a" and "b" with a counter of 1 after a reset give 1 % 2 = 1, so "b" comes first and
        // "a" comes next.
        if (adIdsList.size() != 0) {
            if (platformLength % adIdsList.size() == 0) {
                admobId = adIdsList.get(0);
            } else if (platformLength % adIdsList.size() == 1) {
                admobId = adIdsList.get(1);
            } else if (platformLength % adIdsList.size() == 2) {
                admobId = adIdsList.get(2);
            } else if (platformLength % adIdsList.size() == 3) {
                admobId = adIdsList.get(3);
            } else if (platformLength % adIdsList.size() == 4) {
                admobId = adIdsList.get(4);
            }
        }

        return admobId;
    }

    // Joins all non-empty ids after the first one, comma separated
    public final String joinAdIds(String[] adIds) {
        // Example: "a", "", "b", "c" yields "b,c"; an array with only one non-empty id at index 0
        // yields an empty string.
        String combinedAdIds = "";

        for (int i = 1; i < adIds.length; i++) {
            if (!adIds[i].isEmpty()) {
                if (combinedAdIds.isEmpty()) {
                    combinedAdIds = adIds[i];
                } else {
                    combinedAdIds = combinedAdIds + "," + adIds[i];
                }
            }
        }

        return combinedAdIds;
    }

}
