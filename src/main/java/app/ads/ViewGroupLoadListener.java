/*
 * Glide listener for an image shown inside an ad container. If the image fails to load, it empties
 * the container and asks the host for the next native banner for it. A successful load needs no
 * action here.
 */
package app.ads;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ViewGroupLoadListener implements RequestListener<Drawable> {
    public final AdManager host;
    public final ViewGroup container;

    public ViewGroupLoadListener(AdManager adManager, ViewGroup view) {
        this.host = adManager;
        this.container = view;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        this.container.removeAllViews();
        this.host.nextNativeBanner(this.container);
        // Returning false in both callbacks leaves Glide's default handling in place, such as
        // putting the error placeholder or the loaded image on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
