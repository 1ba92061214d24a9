package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MainActivity;

/**
 * Keeps imageView visible only after a load failure. It is hidden once a resource is ready and
 * shown again on failure.
 */
public class ImageLoadListener implements j4.e_2 {
    public final ImageView imageView;

    @Override
    public boolean a(Object resource, Object model, k4.h_2 target, q3.a_2 dataSource, boolean flag) {
        Drawable drawable = (Drawable) resource;
        this.imageView.setVisibility(View.GONE);
        return false;
    }

    /**
     * The activity parameter is not kept.
     */
    public ImageLoadListener(PS_MainActivity activity, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean b(t3.r_2 imageLoadException, Object model, k4.h_2 target, boolean flag) {
        this.imageView.setVisibility(View.VISIBLE);
        return false;
    }
}
