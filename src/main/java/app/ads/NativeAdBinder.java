/*
 * Binds a loaded AdMob NativeAd into a container, in either a full layout with media or a banner
 * layout. Each method inflates its layout and replaces the container's children with it. It tints
 * the cards, labels, stars and button from the color strings in AdManager's static fields, and
 * registers every asset view with the NativeAdView. It then fills or hides each asset depending on
 * whether the ad supplies it, and registers the ad last. The two methods differ only in layout, in
 * hiding a missing body (GONE versus INVISIBLE), and in capping the body to one line when a rating
 * is shown.
 */
package app.ads;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.dravotor.videoeditor.photovideomaker.R;

/**
 * Holds only the context used for inflating and keeps no ad state between calls, so one instance
 * can bind any number of ads.
 */
public class NativeAdBinder {
    public Context context;

    public NativeAdBinder(Context activity) {
        this.context = activity;
    }

    /**
     * Makes the container visible and swaps its contents for a freshly inflated full native layout
     * bound to nativeAd. It touches views, so it must run on the UI thread.
     */
    public void populateNativeAd(NativeAd nativeAd, ViewGroup container) {
        container.setVisibility(View.VISIBLE);
        // Inflated without a parent, so the root's layout attributes are dropped and addView
        // attaches it with the container's default layout params. Clearing the container first
        // means a repeat call replaces the old ad instead of stacking a second one.
        View view = LayoutInflater.from(this.context).inflate(R.layout.ads_nativ_admob, null);
        container.removeAllViews();
        container.addView(view);
        CardView card = (CardView) view.findViewById(R.id.cv_native_ad);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. Each
        // AdManager color field read here must therefore hold a form such as "#RRGGBB" or
        // "#AARRGGBB" before this runs.
        card.setCardBackgroundColor(Color.parseColor(AdManager.nativeAdBg));
        NativeAdView adView = (NativeAdView) view.findViewById(R.id.uadview);
        CardView adTextContainer = (CardView) adView.findViewById(R.id.cv_ad_text);
        adTextContainer.setCardBackgroundColor(Color.parseColor(AdManager.nativeAdButton));
        TextView adTextView = (TextView) adView.findViewById(R.id.tv_ad_text);
        adTextView.setTextColor(Color.parseColor(AdManager.nativeAdButtonText));
        TextView headlineView = (TextView) adView.findViewById(R.id.ad_headline);
        headlineView.setTextColor(Color.parseColor(AdManager.nativeAdText));
        TextView bodyView = (TextView) adView.findViewById(R.id.ad_body);
        bodyView.setTextColor(Color.parseColor(AdManager.nativeAdText));
        RatingBar starRatingView = (RatingBar) adView.findViewById(R.id.ad_stars);
        // The stars take the button color as their progress tint, matching the ad-label and
        // call-to-action cards.
        starRatingView.setProgressTintList(ColorStateList.valueOf(Color.parseColor(AdManager.nativeAdButton)));
        CardView callToActionContainer = (CardView) adView.findViewById(R.id.cv_ad_call_to_action);
        callToActionContainer.setCardBackgroundColor(Color.parseColor(AdManager.nativeAdButton));
        TextView callToActionView = (TextView) adView.findViewById(R.id.ad_call_to_action);
        callToActionView.setTextColor(Color.parseColor(AdManager.nativeAdButtonText));
        // Registering each asset view lets the SDK associate clicks and impressions with it. The
        // getters used below read these same views back.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionView);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(starRatingView);
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Headline and media are set without checks; each optional asset below is hidden when the
        // ad returns null for it.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // A missing body becomes GONE, so neighbouring views take its space. The banner variant
        // uses INVISIBLE instead.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        // A missing call to action becomes INVISIBLE rather than GONE, so the button's space stays
        // reserved.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            // adButtonText picks the label: 0 shows the ad's own call-to-action text, and any
            // other value shows the fixed "OPEN". For example, adButtonText 1 with an ad's
            // "Install" still displays "OPEN".
            if (AdManager.adButtonText == 0) {
                ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            } else {
                ((TextView) adView.getCallToActionView()).setText("OPEN");
            }
        }

        // Visibility is set in both branches, so the result does not depend on the layout's
        // initial visibility for the icon, stars or advertiser.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
            // With stars shown, the body is capped at one line. Each call inflates a new body
            // view, so the cap does not carry over to the next ad.
            bodyView.setMaxLines(1);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // The ad is registered only after every asset view is registered and filled, so the SDK
        // works with the populated views.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Banner counterpart of populateNativeAd, called by AdmobNativeBannerRenderListener for the
     * container that listener was created with.
     */
    public void populateBannerAd(NativeAd ad, ViewGroup container) {
        container.setVisibility(View.VISIBLE);
        // This layout must contain the same view ids as the full one, because the lookups below
        // are identical. A missing id gives null from findViewById and a NullPointerException on
        // first use.
        View adView = LayoutInflater.from(this.context).inflate(R.layout.ads_nativ_banner_admob, null);
        container.removeAllViews();
        container.addView(adView);
        CardView card = (CardView) adView.findViewById(R.id.cv_native_ad);
        card.setCardBackgroundColor(Color.parseColor(AdManager.nativeAdBg));
        NativeAdView nativeView = (NativeAdView) adView.findViewById(R.id.uadview);
        CardView adTextContainer = (CardView) nativeView.findViewById(R.id.cv_ad_text);
        adTextContainer.setCardBackgroundColor(Color.parseColor(AdManager.nativeAdButton));
        TextView adTextView = (TextView) nativeView.findViewById(R.id.tv_ad_text);
        adTextView.setTextColor(Color.parseColor(AdManager.nativeAdButtonText));
        TextView headlineView = (TextView) nativeView.findViewById(R.id.ad_headline);
        headlineView.setTextColor(Color.parseColor(AdManager.nativeAdText));
        TextView bodyView = (TextView) nativeView.findViewById(R.id.ad_body);
        bodyView.setTextColor(Color.parseColor(AdManager.nativeAdText));
        RatingBar starRatingView = (RatingBar) nativeView.findViewById(R.id.ad_stars);
        starRatingView.setProgressTintList(ColorStateList.valueOf(Color.parseColor(AdManager.nativeAdButton)));
        CardView callToActionContainer = (CardView) nativeView.findViewById(R.id.cv_ad_call_to_action);
        callToActionContainer.setCardBackgroundColor(Color.parseColor(AdManager.nativeAdButton));
        TextView callToActionView = (TextView) nativeView.findViewById(R.id.ad_call_to_action);
        callToActionView.setTextColor(Color.parseColor(AdManager.nativeAdButtonText));
        nativeView.setMediaView((MediaView) nativeView.findViewById(R.id.ad_media));
        nativeView.setHeadlineView(headlineView);
        nativeView.setBodyView(bodyView);
        nativeView.setCallToActionView(callToActionView);
        nativeView.setIconView(nativeView.findViewById(R.id.ad_app_icon));
        nativeView.setPriceView(nativeView.findViewById(R.id.ad_price));
        nativeView.setStarRatingView(starRatingView);
        nativeView.setStoreView(nativeView.findViewById(R.id.ad_store));
        nativeView.setAdvertiserView(nativeView.findViewById(R.id.ad_advertiser));

        ((TextView) nativeView.getHeadlineView()).setText(ad.getHeadline());
        nativeView.getMediaView().setMediaContent(ad.getMediaContent());

        if (ad.getBody() == null) {
            // A missing body is INVISIBLE here, so it still occupies its space in the banner.
            nativeView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeView.getBodyView()).setText(ad.getBody());
        }

        if (ad.getCallToAction() == null) {
            nativeView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeView.getCallToActionView().setVisibility(View.VISIBLE);
            if (AdManager.adButtonText == 0) {
                ((TextView) nativeView.getCallToActionView()).setText(ad.getCallToAction());
            } else {
                ((TextView) nativeView.getCallToActionView()).setText("OPEN");
            }
        }

        if (ad.getIcon() == null) {
            nativeView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            nativeView.getIconView().setVisibility(View.VISIBLE);
        }

        // No one-line body cap here when a rating is present, unlike populateNativeAd.
        if (ad.getStarRating() == null) {
            nativeView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) nativeView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
            nativeView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (ad.getAdvertiser() == null) {
            nativeView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) nativeView.getAdvertiserView()).setText(ad.getAdvertiser());
            nativeView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Registered last, for the same reason as in populateNativeAd.
        nativeView.setNativeAd(ad);
    }
}
