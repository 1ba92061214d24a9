package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class MarketClickListener implements View.OnClickListener {
    public final AdItem item;

    public MarketClickListener(AdManager adManager, AdItem adItem) {
        item = adItem;
    }

    /**
     * The link must not be null. Any link containing "http" opens as a web URL; anything else is
     * treated as a package name for a market URI.
     */
    @Override
    public void onClick(View view) {
        String link = item.packageName;
        if (link.contains("http")) {
            AdManager.currentActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
            return;
        }
        AdManager.currentActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + link)));
    }
}
