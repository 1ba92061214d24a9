/*
 * Glide request listener that toggles one ImageView by load outcome: hidden once the image is
 * ready, shown when loading fails. Both callbacks return false, so Glide still sets the resource
 * or error drawable on the target itself.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MainActivity;

public class ImageLoadListener implements RequestListener<Drawable> {
    public final ImageView imageView;

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean flag) {
        this.imageView.setVisibility(View.GONE);
        return false;
    }

    public ImageLoadListener(PS_MainActivity activity, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(GlideException imageLoadException, Object model, Target<Drawable> target, boolean flag) {
        this.imageView.setVisibility(View.VISIBLE);
        return false;
    }
}
