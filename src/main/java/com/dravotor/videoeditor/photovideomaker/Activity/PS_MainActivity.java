/*
 * Runs the home screen: onCreate picks a home image for the stored language, starts native ad
 * loads through AdController, fills a promo tile from the first entry of AdController.adList,
 * unpacks three bundled zip assets and sends every menu tile to onClick. Tiles that need storage
 * first request both storage permissions, and the answer returns to onRequestPermissionsResult
 * under request code 100 or 200. A refusal shows a snackbar that leads to the settings screen.
 * Most navigation goes through startWithInterstitial, which hands the launch to AdController. Back
 * presses toggle an exit panel that onBackPressed fills with an AdMob native ad, a rotating promo
 * layout or a plain exit card.
 */
package com.dravotor.videoeditor.photovideomaker.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.pesonal.adsdk.ADS_SplashActivity;
import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;

import java.io.File;

import adcontrol.AdController;

import app.ads.AdManager;
import app.ads.AdmobLoadFailListener;
import app.ads.Admob2LoadFailListener;
import app.ads.AppUtils;
import app.ads.AdmobNativeLoadedListener;
import app.ads.Admob2NativeLoadedListener;

import app.listeners.ExitClickListener;
import app.listeners.PlainExitClickListener;
import app.listeners.FullscreenBaseActivity;
import app.listeners.ImageLoadListener;
import app.listeners.MainExitClickListener;
import app.listeners.PromoActionClickListener;
import app.listeners.PromoCardClickListener;

import pl.droidsonroids.gif.GifImageView;

import utils.AppHelper;

public class PS_MainActivity extends FullscreenBaseActivity implements View.OnClickListener {
    /**
     * Index into roundImages and interImages for the promo layout. It is static, so the rotation
     * carries over between instances in the same process. onBackPressed keeps it in 0..4, which
     * matches the five entries of each array.
     */
    public static int currentAdIndex;
    /**
     * Both entries are checked by hasStoragePermissions and requested together, but
     * onRequestPermissionsResult reads only the first result.
     */
    public final String[] storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Paired by index with interImages. Both arrays must keep exactly five entries, or the wrap at
     * 4 in onBackPressed will overrun them or skip entries.
     */
    public int[] roundImages = {
            R.drawable.qureka_round1, R.drawable.qureka_round2,
            R.drawable.qureka_round3, R.drawable.qureka_round4, R.drawable.qureka_round5};
    public int[] interImages = {R.drawable.qureka_inter1,
            R.drawable.qureka_inter2, R.drawable.qureka_inter3,
            R.drawable.qureka_inter4, R.drawable.qureka_inter5};
    /**
     * Package opened by the layoutAds tile. It is the first adList entry's package when that list
     * has entries, otherwise this app's own package.
     */
    public String promoPackage;

    /**
     * Assigned in onCreate and read by onBackPressed and hideExitLayout, so neither of those may
     * run before onCreate.
     */
    public LinearLayout exitLayout, nativeAdContainer;

    // Slides the exit panel out of view.
    public static void hideExitLayout(PS_MainActivity activity) {
        // Uses the same slide-out as the first branch of onBackPressed and starts it before the
        // panel is set GONE.
        activity.exitLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.chinky_top_to_bottom));
        activity.exitLayout.setVisibility(View.GONE);
    }

    /**
     * Shows an indefinite snackbar on R.id.root that stays until the user acts. Its Open action
     * opens this app's system details page, where permissions can be granted, and then finishes
     * this activity. Any exception while building the snackbar is printed and no snackbar appears.
     */
    public final void showPermissionSnackbar() {
        try {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.root),
                    "Please Give Storage Permission.", BaseTransientBottomBar.LENGTH_INDEFINITE);
            View.OnClickListener openSettingsListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The "package" scheme together with this app's package name points the
                    // settings screen at this app rather than at the list of all apps.
                    intent.setData(Uri.fromParts("package", PS_MainActivity.this.getPackageName(), null));
                    PS_MainActivity.this.startActivity(intent);
                    finish();
                }
            };
            snackbar.setAction("Open", openSettingsListener);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Runs before setContentView, so whatever AppUtils.setLocale changes is already applied
        // when the layout is inflated.
        AppUtils.setLocale(PS_MainActivity.this, AppUtils.getPrefString(PS_MainActivity.this, "Language"));
        setContentView(R.layout.activity_main);

        AdController.getInstance(PS_MainActivity.this).loadNativeAd((LinearLayout) findViewById(R.id.ad_native));
        AdController.getInstance(PS_MainActivity.this).showNativeAd((LinearLayout) findViewById(R.id.ad_native_banner));
        exitLayout = findViewById(R.id.ll_exit);
        nativeAdContainer = findViewById(R.id.ll_native_ad);
        // Pick the home image for the current language
        ImageView imgHome = findViewById(R.id.imgHome);
        String currentLanguage = AppUtils.getPrefString(PS_MainActivity.this, "Language");
        // Only a case-insensitive match with the Arabic code selects the Arabic image. Any other
        // stored value, including an unknown code, falls back to the English image.
        if (currentLanguage.equalsIgnoreCase(MyApplication.instance.arabicLangCode)) {
            imgHome.setImageResource(R.drawable.home_img_arabic);
        } else {
            imgHome.setImageResource(R.drawable.home_img_eng);
        }

        ImageView imgAdIcon = findViewById(R.id.imgAdIcon),
                imgPlaceholder = findViewById(R.id.imgPlaceholder);
        TextView txtAdName = findViewById(R.id.txtAdName);
        findViewById(R.id.layoutAds).setOnClickListener(this);
        // Default target for the promo tile when adList is empty: this app's own package.
        String packageName = "com.dravotor.videoeditor.photovideomaker";
        // With adList empty, the tile keeps its layout defaults. Otherwise the loading gif fills
        // imgPlaceholder while the first entry's icon loads, and the tile shows that entry's name.
        if (AdController.adList.size() > 0) {
            imgPlaceholder.setVisibility(View.VISIBLE);
            Glide.with(PS_MainActivity.this).load(R.drawable.load_gif).into(imgPlaceholder);
            // The icon is cached on disk with DiskCacheStrategy.ALL. ImageLoadListener is given
            // imgPlaceholder along with the load result.
            Glide.with(PS_MainActivity.this).load(AdController.adList.get(0).iconUrl).listener(new ImageLoadListener(PS_MainActivity.this, imgPlaceholder)).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgAdIcon);
            txtAdName.setText(AdController.adList.get(0).appName);
            packageName = AdController.adList.get(0).packageName;
        }
        promoPackage = packageName;
        // Unpacks the bundled sticker pack and the portrait and square themes into AppHelper's
        // directories. These calls run on each onCreate, and each name and zip pair must match an
        // asset file.
        AppHelper.getInstance().extractAsset(PS_MainActivity.this, "Love Sticker", "Love Sticker.zip", AppHelper.getInstance().getStickerDir(PS_MainActivity.this));
        AppHelper.getInstance().extractAsset(PS_MainActivity.this, "red_love_portrait", "red_love_portrait.zip", AppHelper.getInstance().getPortraitThemeDir());
        AppHelper.getInstance().extractAsset(PS_MainActivity.this, "red_love_square", "red_love_square.zip", AppHelper.getInstance().getSquareThemeDir());
        findViewById(R.id.layoutLanguage).setOnClickListener(this);
        findViewById(R.id.layoutShare).setOnClickListener(this);
        findViewById(R.id.layoutPrivacyPolicy).setOnClickListener(this);
        findViewById(R.id.layoutRate).setOnClickListener(this);
        findViewById(R.id.layoutSlideShow).setOnClickListener(this);
        findViewById(R.id.layoutCreation).setOnClickListener(this);
        findViewById(R.id.layoutMoreApp).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // A press while the panel is open only closes it, and only a press while it is closed
        // builds and shows it. This method never finishes the activity itself; leaving goes
        // through the panel's exit listeners.
        if (exitLayout.getVisibility() == View.VISIBLE) {
            Animation slideDown = AnimationUtils.loadAnimation(PS_MainActivity.this, R.anim.chinky_top_to_bottom);
            exitLayout.startAnimation(slideDown);
            exitLayout.setVisibility(View.GONE);
        } else {
            // The first AdMob flag is tried before admob2Enabled. If neither equals 1, nativeAd
            // stays null and the panel falls through to the promo or plain branch.
            AdManager adManager = AdManager.getInstance(PS_MainActivity.this);
            NativeAd nativeAd = null;
            if (AdManager.admobEnabled == 1) {
                // With no cached ad, a load starts using the rotating unit id for type "N".
                // AdLoader completes asynchronously, so the read just below still sees the old
                // field value, and this press gets nothing from this load.
                if (adManager.nativeAdmob == null) {
                    String adUnitId = adManager.getRotatingAdId("Admob", "N");
                    new AdLoader.Builder(AdManager.currentActivity, adUnitId).forNativeAd(new AdmobNativeLoadedListener(adManager))
                            .withAdListener(new AdmobLoadFailListener(adManager)).build().loadAd(new AdRequest.Builder().build());
                }
                nativeAd = adManager.nativeAdmob;
            } else if (AdManager.admob2Enabled == 1) {
                if (adManager.nativeAdmob2 == null) {
                    String adUnitId = adManager.getRotatingAdId("Admob2", "N");
                    new AdLoader.Builder(AdManager.currentActivity, adUnitId).forNativeAd(new Admob2NativeLoadedListener(adManager))
                            .withAdListener(new Admob2LoadFailListener(adManager)).build().loadAd(new AdRequest.Builder().build());
                }
                nativeAd = adManager.nativeAdmob2;
            }
            // The AdMob layout is always inflated and added first, because its colored cards also
            // serve the plain branch. The promo branch later replaces it.
            nativeAdContainer.setVisibility(View.VISIBLE);
            View nativeLay = LayoutInflater.from(PS_MainActivity.this).inflate(R.layout.aaa_ads_nativ_admob, null);
            nativeAdContainer.removeAllViews();
            nativeAdContainer.addView(nativeLay);
            ((CardView) nativeLay.findViewById(R.id.cv_native_ad)).setCardBackgroundColor(Color.parseColor(AdManager.nativeAdBg));
            NativeAdView adView = nativeLay.findViewById(R.id.uadview);

            ((CardView) adView.findViewById(R.id.cv_ad_text)).setCardBackgroundColor(Color.parseColor(AdManager.nativeAdButton));
            TextView tvAdText = adView.findViewById(R.id.tv_ad_text);
            tvAdText.setTextColor(Color.parseColor(AdManager.nativeAdButtonText));
            ((TextView) adView.findViewById(R.id.ad_headline)).setTextColor(Color.parseColor(AdManager.nativeAdText));
            ((TextView) adView.findViewById(R.id.ad_body)).setTextColor(Color.parseColor(AdManager.nativeAdText));
            ((RatingBar) adView.findViewById(R.id.ad_stars)).setProgressTintList(ColorStateList.valueOf(Color.parseColor(AdManager.nativeAdButton)));
            ((CardView) adView.findViewById(R.id.cv_ad_call_to_action)).setCardBackgroundColor(Color.parseColor(AdManager.nativeAdButton));
            ((TextView) adView.findViewById(R.id.ad_call_to_action)).setTextColor(Color.parseColor(AdManager.nativeAdButtonText));
            ((CardView) adView.findViewById(R.id.cv_ad_call_to_action2)).setCardBackgroundColor(Color.parseColor(AdManager.nativeAdButton));
            ((TextView) adView.findViewById(R.id.tvExit)).setTextColor(Color.parseColor(AdManager.nativeAdButtonText));
            ((TextView) adView.findViewById(R.id.tv_ad)).setTextColor(Color.parseColor(AdManager.nativeAdButtonText));
            ((CardView) adView.findViewById(R.id.cv_ad)).setCardBackgroundColor(Color.parseColor(AdManager.nativeAdButton));
            // There are three outcomes. A loaded native ad is used only when ADS_SplashActivity.adStatus
            // is 1. Otherwise the promo layout is used when showQurekaAd is 1 and adStatus is 1. Anything
            // else gets the plain exit panel.
            if (nativeAd != null && ADS_SplashActivity.adStatus == 1) {
                // The fallback card is hidden because the real ad takes its place.
                adView.findViewById(R.id.cv_ad).setVisibility(View.GONE);
                // Each asset view is registered with the NativeAdView before setNativeAd is called
                // below. The Mobile Ads SDK needs this to attach the ad's clicks and impressions
                // to those views.
                adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

                // A missing text asset is set INVISIBLE so it keeps its space in the layout. Only
                // a missing icon is set GONE, which collapses it.
                if (nativeAd.getBody() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                }

                if (nativeAd.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                }

                if (nativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }

                if (nativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                if (nativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());

                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                // Called after every asset view has been filled, so the ad binds to the finished
                // view.
                adView.setNativeAd(nativeAd);
                adView.findViewById(R.id.cv_ad_call_to_action2).setVisibility(View.VISIBLE);
                // The AdMob branch's exit button goes to ExitClickListener; the promo and plain
                // branches use MainExitClickListener and PlainExitClickListener instead.
                adView.findViewById(R.id.cv_ad_call_to_action2).setOnClickListener(new ExitClickListener(PS_MainActivity.this));
            } else if (AdManager.showQurekaAd == 1 && ADS_SplashActivity.adStatus == 1) {
                // The index advances before it is used. In a fresh process the first promo shows
                // entry 1, then 2, 3 and 4, then wraps back to 0, so two presses after 4 give 0
                // and then 1.
                if (currentAdIndex == 4) {
                    currentAdIndex = 0;
                } else {
                    currentAdIndex++;
                }
                // Inflated against nativeAdContainer with attach set to false, so it gets the
                // container's layout params but is added only by the addView call below.
                View qurekaLayout = LayoutInflater.from(PS_MainActivity.this).inflate(R.layout.qureka_native, nativeAdContainer, false);
                CardView parent_layout, inter_layout1;
                ImageView qurekaAds, qurekaAds1;
                parent_layout = qurekaLayout.findViewById(R.id.cv_native_ad);
                parent_layout.setCardBackgroundColor(Color.parseColor(AdManager.nativeAdBg));

                ((CardView) qurekaLayout.findViewById(R.id.cv_ad_text)).setCardBackgroundColor(Color.parseColor(AdManager.nativeAdButton));
                ((TextView) qurekaLayout.findViewById(R.id.tv_ad_text)).setTextColor(Color.parseColor(AdManager.nativeAdButtonText));
                ((TextView) qurekaLayout.findViewById(R.id.ad_headline)).setTextColor(Color.parseColor(AdManager.nativeAdText));
                ((TextView) qurekaLayout.findViewById(R.id.ad_body)).setTextColor(Color.parseColor(AdManager.nativeAdText));
                inter_layout1 = qurekaLayout.findViewById(R.id.cv_ad_call_to_action);
                inter_layout1.setCardBackgroundColor(Color.parseColor(AdManager.nativeAdButton));
                ((TextView) qurekaLayout.findViewById(R.id.ad_call_to_action)).setTextColor(Color.parseColor(AdManager.nativeAdButtonText));
                ((CardView) qurekaLayout.findViewById(R.id.cv_ad_call_to_action2)).setCardBackgroundColor(Color.parseColor(AdManager.nativeAdButton));
                ((TextView) qurekaLayout.findViewById(R.id.tvExit)).setTextColor(Color.parseColor(AdManager.nativeAdButtonText));

                GifImageView gif_inter_round = qurekaLayout.findViewById(R.id.gif_inter_round);
                qurekaAds = qurekaLayout.findViewById(R.id.qurekaAds);
                qurekaAds1 = qurekaLayout.findViewById(R.id.qurekaAds1);

                // currentAdIndex is within 0..4 at this point, which matches both five-entry
                // arrays.
                gif_inter_round.setImageResource(roundImages[currentAdIndex]);
                // The same inter image is loaded into both qurekaAds and qurekaAds1.
                Glide.with(PS_MainActivity.this).load(getResources().getDrawable(interImages[currentAdIndex])).diskCacheStrategy(DiskCacheStrategy.ALL).into(qurekaAds);
                Glide.with(PS_MainActivity.this).load(getResources().getDrawable(interImages[currentAdIndex])).diskCacheStrategy(DiskCacheStrategy.ALL).into(qurekaAds1);

                // The call-to-action card and the whole card each get their own promo listener.
                inter_layout1.setOnClickListener(new PromoActionClickListener(PS_MainActivity.this));
                parent_layout.setOnClickListener(new PromoCardClickListener(PS_MainActivity.this));
                qurekaLayout.findViewById(R.id.cv_ad_call_to_action2).setVisibility(View.VISIBLE);
                qurekaLayout.findViewById(R.id.cv_ad_call_to_action2).setOnClickListener(new MainExitClickListener(PS_MainActivity.this));
                // Replaces the AdMob layout added above, so the panel shows only the promo layout.
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(qurekaLayout);
                adView.findViewById(R.id.cv_ad).setVisibility(View.GONE);
            } else {
                // Plain exit: the AdMob layout stays in place, showing its cv_ad card and an exit
                // button handled by PlainExitClickListener.
                adView.findViewById(R.id.cv_ad).setVisibility(View.VISIBLE);
                adView.findViewById(R.id.cv_ad_call_to_action2).setVisibility(View.VISIBLE);
                adView.findViewById(R.id.cv_ad_call_to_action2).setOnClickListener(new PlainExitClickListener(PS_MainActivity.this));
            }
            // All three branches end here, sliding the filled panel in from the bottom.
            Animation slideUp = AnimationUtils.loadAnimation(PS_MainActivity.this, R.anim.chinky_bottom_to_top);
            exitLayout.startAnimation(slideUp);
            exitLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutAds:
                try {
                    // Opens the Play Store web page for promoPackage. If nothing can handle the
                    // intent, the exception is printed and the tap has no effect.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + promoPackage));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.layoutCreation:
                AppHelper.getInstance().playClick(view);
                // Without both permissions, the request goes out with code 100 and the tap ends
                // there. onRequestPermissionsResult continues the flow.
                if (!hasStoragePermissions()) {
                    ActivityCompat.requestPermissions(PS_MainActivity.this, storagePermissions, 100);
                    return;
                }
                File file = MyApplication.instance.outputDir;
                // Creates the output folder on first use so that listFiles has a directory to
                // read. The result of mkdirs is not checked.
                if (!file.exists()) {
                    file.mkdirs();
                }
                // listFiles returns null when the path is not a directory, and that case is
                // handled like an empty folder. A folder with files shows the interstitial first;
                // an empty folder opens the screen directly.
                File[] list = file.listFiles();
                if (list != null && list.length > 0) {
                    startWithInterstitial(new Intent(PS_MainActivity.this, PS_MyCreationActivity.class));
                    return;
                } else {
                    startActivity(new Intent(PS_MainActivity.this, PS_MyCreationActivity.class));
                    return;
                }
            case R.id.layoutLanguage:
                AppHelper.getInstance().playClick(view);
                startWithInterstitial(new Intent(PS_MainActivity.this, PS_LanguageActivity.class));
                break;
            case R.id.layoutMoreApp:
                AppHelper.getInstance().playClick(view);
                // More Apps needs entries in adList. With none, a toast is shown and nothing
                // opens.
                if (AdController.adList.size() > 0) {
                    Intent first = new Intent(PS_MainActivity.this, PS_MoreAppActivity.class);
                    first.putExtra("isFromMoreApps", true);
                    startWithInterstitial(first);
                } else {
                    Toast.makeText(PS_MainActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layoutPrivacyPolicy:
                AppHelper.getInstance().playClick(view);
                startWithInterstitial(new Intent(PS_MainActivity.this, PS_PrivacyPolicyActivity.class).putExtra("isFromHome", true));
                break;
            case R.id.layoutRate:
                AppHelper.getInstance().playClick(view);
                // The market: link opens the store app. If no app handles it, the
                // ActivityNotFoundException branch falls back to the web page.
                Uri uri = Uri.parse("market://details?id=com.dravotor.videoeditor.photovideomaker");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store out of this task's back stack. MULTIPLE_TASK together
                // with NEW_DOCUMENT opens it as a separate recents entry.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.dravotor.videoeditor.photovideomaker")));
                }
                break;
            case R.id.layoutShare:
                AppHelper.getInstance().playClick(view);
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    String shareMessage = "\nLet me recommend you this application\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.dravotor.videoeditor.photovideomaker" + "\n\n";
                    share.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    // A chooser lets the user pick the target app. Any exception on the way is
                    // printed and the tap has no effect.
                    startActivity(Intent.createChooser(share, "choose one"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.layoutSlideShow:
                AppHelper.getInstance().playClick(view);
                // Uses the same permission gate as My Creation, but with code 200. After a grant,
                // onRequestPermissionsResult opens PS_OptionActivity through the interstitial.
                if (hasStoragePermissions()) {
                    startWithInterstitial(new Intent(PS_MainActivity.this, PS_OptionActivity.class));
                } else {
                    ActivityCompat.requestPermissions(PS_MainActivity.this, storagePermissions, 200);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // A result of 0 is PackageManager.PERMISSION_GRANTED. Only the first result is
                // checked, and an empty array, as when the request is cancelled, counts as a
                // denial and shows the snackbar.
                if (grantResults.length <= 0 || grantResults[0] != 0) {
                    showPermissionSnackbar();
                } else {
                    // After a grant from My Creation, the screen opens directly, with no
                    // interstitial and no check of the output folder.
                    startActivity(new Intent(PS_MainActivity.this, PS_MyCreationActivity.class));
                }
                break;
            case 200:
                if (grantResults.length <= 0 || grantResults[0] != 0) {
                    showPermissionSnackbar();
                } else {
                    // After a grant from Slide Show, PS_OptionActivity opens through the
                    // interstitial, just as when the permissions were already held.
                    startWithInterstitial(new Intent(PS_MainActivity.this, PS_OptionActivity.class));
                }
                break;
            default:
                break;
        }
    }

    public final boolean hasStoragePermissions() {
        // Both permissions must return 0, which is PERMISSION_GRANTED. If either is missing, the
        // tiles request both again.
        return ContextCompat.checkSelfPermission(PS_MainActivity.this, storagePermissions[0]) == 0 && ContextCompat.checkSelfPermission(PS_MainActivity.this, storagePermissions[1]) == 0;
    }

    public void startWithInterstitial(Intent intent) {
        // The launch is wrapped in a callback and handed to AdController.showAd together with
        // showIntervalA. AdController decides when, or whether, the callback runs.
        AdController.getInstance(PS_MainActivity.this).showAd(() -> startActivity(intent), AdController.showIntervalA);
    }
}
