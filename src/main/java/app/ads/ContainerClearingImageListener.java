/*
 * Acts as a Glide request listener for an image shown inside a native ad container. When the image
 * fails to load, the container is emptied and nextNativeAdmob is asked to fill it again. A
 * successful load is left entirely to Glide.
 */
package app.ads;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ContainerClearingImageListener implements RequestListener<Drawable> {
    public final AdManager adManager;
    public final ViewGroup container;

    public ContainerClearingImageListener(AdManager adManager, ViewGroup viewGroup) {
        this.adManager = adManager;
        this.container = viewGroup;
    }

    @Override
    public boolean onResourceReady(@NonNull Drawable drawable, @NonNull Object obj, Target<Drawable> target, @NonNull DataSource dataSource, boolean z) {
        // Returning false lets Glide hand the drawable to its target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, @NonNull Object obj, @NonNull Target<Drawable> target, boolean z) {
        // Views are removed before nextNativeAdmob runs, so the failed content is gone before
        // anything new is placed in the container.
        this.container.removeAllViews();
        this.adManager.nextNativeAdmob(this.container);
        // Returning false keeps Glide's own failure handling for the target, such as an error
        // placeholder.
        return false;
    }
}
