package filter;

import android.graphics.Bitmap;

/** Receives a rendered bitmap. */
public interface BitmapCallback {
    void setResult(Bitmap bitmap);
}
