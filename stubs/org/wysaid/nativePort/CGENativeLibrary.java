// Stand-in for org.wysaid.nativePort.CGENativeLibrary (android-gpuimage-plus, native GL filters): the texture loader hook.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {

    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    static LoadImageCallback loadImageCallback;
    static Object callbackArg;

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        callbackArg = arg;
    }

    /** Asks the app for a texture; the copy is taken before loadImageOK, which may recycle the original. */
    static Bitmap loadTexture(String name) {
        LoadImageCallback callback = loadImageCallback;
        Bitmap bmp = callback == null ? null : callback.loadImage(name, callbackArg);
        if (bmp == null) {
            return null;
        }
        Bitmap copy = bmp.copy(Bitmap.Config.ARGB_8888, false);
        callback.loadImageOK(bmp, callbackArg);
        return copy;
    }
}
