package app.listeners;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_ArrangeActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;

import java.util.Objects;

/**
 * Clears Glide's disk cache for this activity.
 */
public final class ClearArrangeCacheRunnable implements Runnable {
    public final PS_ArrangeActivity activity;

    @Override
    public final void run() {
        PS_ArrangeActivity activity = this.activity;
        Glide cacheManager = Glide.get(activity);
        Objects.requireNonNull(cacheManager);
        // When Util.isOnBackgroundThread() returns false, this throws IllegalArgumentException instead of clearing
        // the cache.
        if (Util.isOnBackgroundThread()) {
            cacheManager.clearDiskCache();
            return;
        }
        throw new IllegalArgumentException("You must call this method on a background thread");
    }

    public ClearArrangeCacheRunnable(PS_ArrangeActivity activity) {
        this.activity = activity;
    }
}
