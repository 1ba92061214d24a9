package app.ads2;

import android.app.Activity;
import android.view.ViewGroup;

import com.pesonal.adsdk.ADS_SplashActivity;

import java.util.ArrayList;
import java.util.Arrays;

import app.ads.AdConfig;

/**
 * The screens' ad facade over the app's ad engine (app.ads.AdManager). Every gate calls its
 * listener exactly once, at once when no ad is shown; the rewarded gate then answers the engine's
 * reward flags.
 */
public class AdManager {
    public static AdManager instance;
    /** Every n-th main-screen / inner-screen action shows an interstitial (server counts). */
    public static int showIntervalA = 0, showIntervalB = 0;
    /** Promo apps from the config: the splash list and the exit / more-apps list. */
    public static ArrayList<AdConfig> splashAdList = new ArrayList<>();
    public static ArrayList<AdConfig> adList = new ArrayList<>();
    private static int nativeShowCount = -1, bannerShowCount = -1;
    public Activity activity;

    public static AdManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdManager();
        }
        instance.activity = activity;
        app.ads.AdManager.getInstance(activity);
        showIntervalA = app.ads.AdManager.mainClickCntSwAd;
        showIntervalB = app.ads.AdManager.innerClickCntSwAd;
        return instance;
    }

    public void showAd(AdCompletionListener listener, int interval) {
        app.ads.AdManager.getInstance(activity).showAdWithCallback(activity, listener::onComplete, "", interval);
    }

    public void showInterstitial(AdCompletionListener listener, int interval) {
        showAd(listener, interval);
    }

    /**
     * Rewarded gate: the listener learns whether a reward was earned. With no rewarded ad to show,
     * it is told the engine's reward flags at once, so an item stays locked until an ad was watched.
     */
    public void showInterstitial(AdResultListener listener) {
        app.ads.AdManager engine = app.ads.AdManager.getInstance(activity);
        String plan = app.ads.AdManager.preferences.getString("app_adPlatformSequenceInterstitial", "");
        if (ADS_SplashActivity.adStatus == 0 || app.ads.AdManager.adShowStatus == 0 || plan.isEmpty() || !engine.readyFlag) {
            listener.onResult(engine.rewardEarned, engine.rewardEarned2);
            return;
        }
        engine.readyFlag = false;
        app.ads.AdManager.closeListener = () -> listener.onResult(engine.rewardEarned, engine.rewardEarned2);
        engine.rewardedQueue = new ArrayList<>(Arrays.asList(plan.split(",")));
        engine.showRewarded(engine.rewardedQueue.get(0), activity);
    }

    /** Full native ad. */
    public void loadNativeAd(ViewGroup container) {
        app.ads.AdManager engine = app.ads.AdManager.getInstance(activity);
        String platform = nextNativePlatform(engine);
        if (platform != null) {
            engine.showNativeAd(platform, container);
        }
    }

    /** Full native ad in a list row, from the preloaded ads. */
    public void loadNativeAdAlternate(ViewGroup container) {
        app.ads.AdManager engine = app.ads.AdManager.getInstance(activity);
        String platform = nextNativePlatform(engine);
        if (platform != null) {
            engine.showNativeAdFromList(platform, container);
        }
    }

    /** Plans the native queue for this show; its head, or null while ads are off or unplanned. */
    private static String nextNativePlatform(app.ads.AdManager engine) {
        engine.nativeQueue = queue("Native", ++nativeShowCount);
        return ADS_SplashActivity.adStatus != 0 && !engine.nativeQueue.isEmpty() ? engine.nativeQueue.get(0) : null;
    }

    /** Native banner. */
    public void showNativeAd(ViewGroup container) {
        app.ads.AdManager engine = app.ads.AdManager.getInstance(activity);
        engine.nativeBannerQueue = queue("Banner", ++bannerShowCount);
        if (ADS_SplashActivity.adStatus != 0 && !engine.nativeBannerQueue.isEmpty()) {
            engine.showNativeBannerAd(engine.nativeBannerQueue.get(0), container);
        }
    }

    public void loadNativeBannerAd(ViewGroup container) {
        showNativeAd(container);
    }

    /**
     * The platform order for one format, planned as the engine plans interstitials: mode 0 takes
     * the sequence as it is; mode 1 puts the alternate entry for this show first, then the
     * sequence entries that differ from it.
     */
    private static ArrayList<String> queue(String format, int showCount) {
        ArrayList<String> queue = new ArrayList<>();
        if (app.ads.AdManager.preferences == null) {
            return queue;
        }
        int mode = app.ads.AdManager.preferences.getInt("app_howShowAd" + format, 0);
        String sequence = app.ads.AdManager.preferences.getString("app_adPlatformSequence" + format, "");
        String alternate = app.ads.AdManager.preferences.getString("app_alernateAdShow" + format, "");
        if (mode == 1 && !alternate.isEmpty()) {
            String[] platforms = alternate.split(",");
            queue.add(platforms[showCount % platforms.length]);
        }
        if (!sequence.isEmpty()) {
            for (String platform : sequence.split(",")) {
                if (queue.isEmpty() || !queue.get(0).equals(platform)) {
                    queue.add(platform);
                }
            }
        }
        return queue;
    }

    public interface AdCompletionListener {
        void onComplete();
    }

    public interface AdResultListener {
        void onResult(boolean rewarded, boolean rewarded2);
    }
}
