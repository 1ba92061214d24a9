package com.dravotor.videoeditor.photovideomaker.EditPhoto.editphoto.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.wysaid.view.ImageGLSurfaceView;

import sticker.StickerView;

/**
 * The editor's photo: the unfiltered source at the bottom (seen while comparing), the filtered
 * preview over it, and the stickers drawn on top.
 */
public class PhotoEditorView extends StickerView {

    public final ImageView sourceView;
    public final ImageGLSurfaceView glSurfaceView;
    private Bitmap currentBitmap;

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sourceView = new ImageView(context);
        sourceView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        glSurfaceView = new ImageGLSurfaceView(context, null);
        addView(sourceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(glSurfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ImageGLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    public void setImageSource(Bitmap bitmap) {
        currentBitmap = bitmap;
        sourceView.setImageBitmap(bitmap);
        glSurfaceView.setImageBitmap(bitmap);
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    /** Previews a CGE rule string on the photo; "" shows it unfiltered. */
    public void setFilterEffect(String config) {
        glSurfaceView.setFilterWithConfig(config);
    }

    public void setFilterIntensity(float intensity) {
        glSurfaceView.setFilterIntensity(intensity);
    }
}
