/*
 * A full-screen dialog that shows a house ad item. onCreate inflates cust_int, loads the item's
 * logo and banner with Glide, fills the title, description, rating and download texts, and wires
 * the call-to-action and close buttons. Every path that gives up on showing the ad, and every key
 * event, calls closeListener if it is set. That public field has no setter here, so it stays null
 * until assigned from outside. The dialog never dismisses itself; closing is left to the listener.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.widget.TextView;

import com.dravotor.videoeditor.photovideomaker.R;

public class NativeAdDialog extends Dialog {
    public CloseListener closeListener;
    public Context context;
    public AdItem nativeAd;
    public ImageView mediaView;
    public TextView downloadView;
    public TextView rateView;
    public TextView secondaryTitleView;
    public TextView socialContextView;
    public TextView titleView;

    /**
     * Called for close clicks, setup failures and key events; the implementation decides whether
     * and how the dialog goes away.
     */
    public interface CloseListener {
        void close();
    }

    public NativeAdDialog(Context context, AdItem nativeAd) {
        super(context);
        this.context = context;
        this.nativeAd = nativeAd;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cust_int);

        // The window is stretched to full screen and the default dialog background is dropped, so
        // the layout alone supplies all visible styling.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        if (nativeAd != null) {
            // Any exception thrown while finding or filling views, such as a missing view id, ends
            // in a close just like a null item. Glide image failures arrive later and are not
            // caught here.
            try {
                mediaView = (ImageView) findViewById(R.id.native_ad_media);
                titleView = (TextView) findViewById(R.id.native_ad_title);
                secondaryTitleView = (TextView) findViewById(R.id.native_ad_title2);
                socialContextView = (TextView) findViewById(R.id.native_ad_social_context);
                rateView = (TextView) findViewById(R.id.txt_rate);
                downloadView = (TextView) findViewById(R.id.txt_download);
                // DiskCacheStrategy.ALL caches both the downloaded data and the transformed image,
                // so reopening the same item avoids a second download.
                Glide.with(context).load(this.nativeAd.logo).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) findViewById(R.id.native_ad_icon));
                Glide.with(context).load(this.nativeAd.banner).diskCacheStrategy(DiskCacheStrategy.ALL).into(mediaView);

                titleView.setText(nativeAd.appName);
                secondaryTitleView.setText(nativeAd.appName);
                socialContextView.setText(nativeAd.shortDescription);
                rateView.setText(nativeAd.rating);
                downloadView.setText(nativeAd.download);

                findViewById(R.id.native_ad_call_to_action).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same link rule as MarketClickListener: a value containing "http" opens
                        // as a URL, otherwise as a market details id, started from the dialog's
                        // context.
                        String lLink = nativeAd.packageName;
                        if (lLink.contains("http")) {
                            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(lLink)));
                        } else {
                            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + lLink)));
                        }
                    }
                });
                findViewById(R.id.ImgClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (closeListener != null) {
                            closeListener.close();
                        }
                    }
                });
                // The shared interstitialIndex advances only after all setup above succeeded, so a
                // failed setup leaves the counter unchanged.
                AdManager.interstitialIndex++;
            } catch (Exception e) {
                if (closeListener != null) {
                    closeListener.close();
                }
            }
        } else if (closeListener != null) {
            // A null item means there is nothing to show, so a close is requested at once.
            closeListener.close();
        }
        // Any key, not only Back, triggers the close listener. Both the down and the up event of
        // one press arrive here, so close can run twice per press. Returning false lets the dialog
        // still handle the key normally.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (closeListener != null) {
                    closeListener.close();
                }
                return false;
            }
        });
    }

    /**
     * The key listener above sees Back first and, since it returns false, this default handling
     * still runs.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
