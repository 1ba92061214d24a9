/*
 * Robolectric tests of PS_VideoGalleryActivity, which lists the videos a GalleryMediaProvider
 * registered under the "media" authority returns, plus one test of PS_OptionActivity handing a
 * picked video to the edit screen. Before each test a 2-second clip is written to Camera/clip.mp4
 * under the external files dir. Rows are inserted with add. open builds the gallery and polls
 * until its folder list has an adapter or its empty view is visible.
 */
package com.dravotor.videoeditor.photovideomaker.Activity;

import static com.dravotor.videoeditor.photovideomaker.Activity.SinglePhotoVideoTest.click;
import static com.dravotor.videoeditor.photovideomaker.Activity.SinglePhotoVideoTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.videoeditor.photovideomaker.GalleryMediaProvider;
import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoGalleryTest {
    private File video;
    /**
     * A counter that add increments before each insert, so each row is newer than the last: the
     * first row gets 1 and the second gets 2.
     */
    private long modified;

    /**
     * Inserts one video row with its title, file path, bucket name and duration in ms into the
     * external video content URI.
     */
    private void add(File file, String bucket, long duration) {
        ContentValues values = new ContentValues();
        values.put("title", file.getName());
        values.put("date_modified", ++modified);
        values.put(MediaStore.Video.Media.DATA, file.getPath());
        values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, bucket);
        values.put(MediaStore.Video.Media.DURATION, duration);
        MyApplication.instance.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Before
    public void media() throws Exception {
        // Registers the provider for the "media" authority, so the MediaStore queries from the
        // activities reach it.
        Robolectric.setupContentProvider(GalleryMediaProvider.class, "media");
        video = VideoProbe.makeVideo(new File(MyApplication.instance.getExternalFilesDir(null), "Camera/clip.mp4"), 2);
    }

    private PS_VideoGalleryActivity open() {
        PS_VideoGalleryActivity activity = Robolectric.buildActivity(PS_VideoGalleryActivity.class).setup().get();
        // Gives the background load at most 50 rounds of a 50 ms idle and a 20 ms sleep. It
        // returns either way and leaves the checks to the test.
        for (int i = 0; i < 50 && activity.folderList.getAdapter() == null && activity.defaultView.getVisibility() != View.VISIBLE; i++) {
            idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
        return activity;
    }

    @Test
    public void foldersThenVideosThenEditScreen() {
        add(video, "Camera", 2000);
        // This row names broken.mp4, which is never written, and gives it a 0 ms duration.
        add(new File(video.getParent(), "broken.mp4"), "Downloads", 0);
        PS_VideoGalleryActivity activity = open();
        RecyclerView folders = activity.folderList;
        // Two buckets are expected to give three folder rows. The title check below shows that row
        // 2 is the Camera bucket.
        assertEquals(3, folders.getAdapter().getItemCount());
        click(folders, 2);
        assertEquals(View.VISIBLE, activity.videoList.getVisibility());
        assertEquals("Camera", activity.titleView.getText().toString());
        RecyclerView videos = activity.videoList;
        // Measuring and laying out the list at 600x400 binds its rows, so
        // findViewHolderForAdapterPosition finds position 0.
        videos.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        videos.layout(0, 0, 600, 400);
        // The 2000 ms duration is shown as 00:02.
        assertEquals("00:02", ((TextView) videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bottomText)).getText().toString());

        // Back from the video list returns to the folder list and its "Select Video" title.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.folderList.getVisibility());
        assertEquals("Select Video", activity.titleView.getText().toString());

        // The video behind folder 1 is refused with a toast and nothing is started.
        click(folders, 1);
        click(videos, 0);
        assertEquals(activity.getString(R.string.please_select_another_video), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(folders, 2);
        click(videos, 0);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(PS_VideoEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("file://" + video.getPath(), edit.getStringExtra("path"));
        assertEquals(2000L, edit.getLongExtra("duration", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noVideosShowsEmptyView() {
        // With no rows inserted, only the empty view is shown.
        PS_VideoGalleryActivity activity = open();
        assertEquals(View.VISIBLE, activity.defaultView.getVisibility());
        assertEquals(View.GONE, activity.folderList.getVisibility());
    }

    @Test
    public void optionScreenHandsPickedVideoAsPath() throws Exception {
        PS_OptionActivity option = Robolectric.buildActivity(PS_OptionActivity.class).setup().get();
        // Delivers a picked file for request code 444 directly, as if a picker had returned it.
        option.onActivityResult(444, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(video)));
        Intent edit = null;
        // Polls up to 100 times, about 7 s in all, for the edit screen to be started.
        for (int i = 0; i < 100 && edit == null; i++) {
            idle(50);
            Thread.sleep(20);
            edit = shadowOf(option).getNextStartedActivity();
        }
        assertEquals(PS_VideoEditActivity.class.getName(), edit.getComponent().getClassName());
        String path = edit.getStringExtra("path");
        assertTrue(path, path.startsWith("file://") && new File(android.net.Uri.parse(path).getPath()).length() == video.length());
    }
}
