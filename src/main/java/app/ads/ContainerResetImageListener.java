/*
 * Watches a Glide image load inside a native ad container. On failure it clears the container and
 * passes it to nextNativeAdmob for another ad. On success it does nothing and leaves Glide to
 * display the drawable.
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

public class ContainerResetImageListener implements RequestListener<Drawable> {
    public final AdManager adManager;
    public final ViewGroup container;

    public ContainerResetImageListener(AdManager adManager, ViewGroup viewGroup) {
        this.adManager = adManager;
        this.container = viewGroup;
    }

    @Override
    public boolean onResourceReady(@NonNull Drawable drawable, @NonNull Object obj, Target<Drawable> target, @NonNull DataSource dataSource, boolean z) {
        // A false result means Glide still sets the drawable on its target.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, @NonNull Object obj, @NonNull Target<Drawable> target, boolean z) {
        // The container is cleared first so nextNativeAdmob receives an empty view group.
        this.container.removeAllViews();
        this.adManager.nextNativeAdmob(this.container);
        // Returning false leaves Glide's normal failure handling for the target in place.
        return false;
    }
}
