/*
 * Helpers that write a solid-colour JPEG into the cache directory, open the photo editor on it,
 * and drive its background work from a test. The main path is photo() to make the file, then
 * open() to build the activity and waitFor() until its loading view is gone. tool() and click()
 * press a control the same way and wait again. DecodingMediaStore is a Robolectric shadow that a
 * test can install so bitmaps read through MediaStore carry the file's real pixels.
 */
package com.dravotor.videoeditor.photovideomaker.EditPhoto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Opens the editor on a photo file and drives its background tasks. */
public abstract class EditorTestSupport {

    /** Robolectric's MediaStore hands back a blank 100x100 bitmap; this one decodes the file. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMediaStore {
        /**
         * Decodes whatever the resolver streams for the Uri, so the returned bitmap has the file's
         * size and colour; try-with-resources closes the stream even when decoding fails.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * Fills a w×h ARGB bitmap with one colour and saves it as a JPEG at quality 95 under the app
     * cache directory. A second call with the same name overwrites the file. JPEG is lossy, so
     * tests should compare colours loosely rather than expect exact pixel values.
     */
    static File photo(String name, int w, int h, int color) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        File file = new File(ApplicationProvider.getApplicationContext().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /**
     * The photo path, the "no" flag and the position go in as the extras EditImageActivity reads.
     * setup() drives the activity through create, start and resume before the wait for its loading
     * view to hide.
     */
    static ActivityController<EditImageActivity> open(File photo, boolean fromOption, int pos) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EditImageActivity.class)
                .putExtra("SELECTED_PHOTOS", photo.getAbsolutePath()).putExtra("no", fromOption).putExtra("selectedPos", pos);
        ActivityController<EditImageActivity> controller = Robolectric.buildActivity(EditImageActivity.class, intent).setup();
        waitFor(() -> controller.get().loadingView.getVisibility() == View.GONE);
        return controller;
    }

    /**
     * Shortcut used by most editor tests: a 200×100 red photo, opened with the flag true and
     * position 0.
     */
    static EditImageActivity openRed() throws Exception {
        return open(photo("red.jpg", 200, 100, Color.RED), true, 0).get();
    }

    /** Runs the main looper (and its delayed posts) until the condition holds; background tasks run meanwhile. */
    static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, 10 seconds from the first call.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Advances the main looper's clock by 100 ms per round and runs everything that falls
            // due, including delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so a condition that becomes true in
            // the last round still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // A short real sleep gives worker threads time to finish and post their results
                // back to the main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Layout is forced at 1080 px wide and at most 800 px high, because a RecyclerView has no view
     * holders until it is measured and laid out. The position must fall inside the rows that fit
     * in that height, or no holder is found for it.
     */
    static void clickItem(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a toolbar entry by adapter position, then waits until any loading the tool starts has
     * finished.
     */
    static void tool(EditImageActivity activity, int position) {
        clickItem(activity.toolRecycler, position);
        waitFor(() -> activity.loadingView.getVisibility() == View.GONE);
    }

    /**
     * Clicks a view by resource id, then waits for the loading view to be hidden again.
     */
    static void click(EditImageActivity activity, int id) {
        activity.findViewById(id).performClick();
        waitFor(() -> activity.loadingView.getVisibility() == View.GONE);
    }

    /**
     * Reads the centre pixel; for the 200×100 photo from openRed that is (100, 50).
     */
    static int pixel(Bitmap bmp) {
        return bmp.getPixel(bmp.getWidth() / 2, bmp.getHeight() / 2);
    }
}
