package app.listeners;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_ArrangeActivity;

import java.util.Objects;

/**
 * Clears the cache held by n3.b_2 for this activity.
 */
public final class ClearArrangeCacheRunnable implements Runnable {
    public final PS_ArrangeActivity activity;

    @Override
    public final void run() {
        PS_ArrangeActivity activity = this.activity;
        n3.b_2 cacheManager = n3.b_2.b(activity);
        Objects.requireNonNull(cacheManager);
        // When n4.j_2.h() returns false, this throws IllegalArgumentException instead of clearing
        // the cache.
        if (n4.j_2.h()) {
            cacheManager.b.f.a().clear();
            return;
        }
        throw new IllegalArgumentException("You must call this method on a background thread");
    }

    public ClearArrangeCacheRunnable(PS_ArrangeActivity activity) {
        this.activity = activity;
    }
}
