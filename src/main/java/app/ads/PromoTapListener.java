/*
 * Launches a promoted item on tap, starting an ACTION_VIEW intent from AdManager.currentActivity.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class PromoTapListener implements View.OnClickListener {
    public final AdItem promo;

    public PromoTapListener(AdManager adManager, AdItem adItem) {
        this.promo = adItem;
    }

    public void onClick(View view) {
        String code = this.promo.packageName;
        if (code.contains("http")) {
            Uri link = Uri.parse(code);
            Intent i = new Intent(Intent.ACTION_VIEW, link);
            AdManager.currentActivity.startActivity(i);
            return;
        }
        AdManager.currentActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + code)));
    }
}
