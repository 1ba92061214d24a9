/*
 * Robolectric tests for the screen that lists saved videos (PS_MyCreationActivity). Before each
 * test, setUp points external storage at a fresh folder and registers a new MediaStore provider.
 * Each test renders real clips with ffmpeg into the output folder and registers their paths in
 * that MediaStore. It then opens the activity through open(), which also lays out the RecyclerView
 * so that row() can reach real row views. The loaded items are read back through the activity's
 * static videoList, and the main looper is idled after opening and after clicks so that posted
 * work finishes before the asserts.
 */
package com.dravotor.videoeditor.photovideomaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MainActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_MyCreationActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_ShareVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

    /**
     * Output folder of the app, refreshed in setUp before every test; every video made by a test
     * is written here.
     */
    File dir;

    /** A one-second video made by ffmpeg in DCIM/DravoTor, with the given age. */
    static File makeVideo(File dir, String name, long modified) throws Exception {
        File f = new File(dir, name);
        // Needs an ffmpeg binary on the PATH. The lavfi source renders 32x32 blue frames at 5 fps
        // for 1 second, encoded as mpeg4, and -y overwrites a file of the same name.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "color=c=blue:s=32x32:d=1:r=5", "-c:v", "mpeg4", f.getAbsolutePath()).redirectErrorStream(true).start();
        // A non-zero exit code fails the test here, so later steps can rely on the file existing.
        assertEquals(0, p.waitFor());
        // The modified time is what the list order checks depend on; for example,
        // 1_700_000_000_000 sorts before 1_000_000_000_000 because it is newer.
        assertTrue(f.setLastModified(modified));
        ContentValues row = new ContentValues();
        row.put("_data", f.getAbsolutePath());
        // The row carries only the file path; it goes to the provider installed by freshStorage,
        // so it is dropped when the next test replaces the provider.
        MyApplication.instance.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        return f;
    }

    /**
     * Runs every task queued on the main looper, so loads and click handlers posted by the
     * activity have finished before the next assert.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        dir = MyApplication.instance.outputDir;
        freshStorage();
    }

    /** Each test has its own storage folder and MediaStore; FileProvider keeps the first one's roots in a static cache. */
    static void freshStorage() {
        // Installs a new GalleryMediaProvider under the "media" authority, so each test's
        // MediaStore starts empty.
        Robolectric.setupContentProvider(GalleryMediaProvider.class, "media");
        File dcim = MyApplication.instance.outputDir.getParentFile();
        // outputDir is DCIM/DravoTor, so its grandparent becomes the external storage root that
        // the activity and FileProvider resolve paths against.
        ShadowEnvironment.setExternalStorageDirectory(dcim.getParentFile().toPath());
        try {
            // Clears FileProvider's static path cache by reflection. Without this, content URIs in
            // later tests would be built from the first test's storage root.
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test at once instead of leaving a stale cache.
            throw new AssertionError(e);
        }
    }

    /**
     * setup() drives the activity through create, start and resume, and idle() lets its load
     * finish. The explicit 480x4000 measure and layout makes the RecyclerView bind view holders,
     * which findViewHolderForAdapterPosition needs in order to return non-null.
     */
    PS_MyCreationActivity open() {
        PS_MyCreationActivity a = Robolectric.buildActivity(PS_MyCreationActivity.class).setup().get();
        idle();
        a.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        a.recyclerView.layout(0, 0, 480, 4000);
        return a;
    }

    /**
     * Throws NullPointerException if the position has no bound holder, so it only works for rows
     * inside the 4000-pixel layout done by open().
     */
    View row(PS_MyCreationActivity a, int pos, int id) {
        RecyclerView.ViewHolder vh = a.recyclerView.findViewHolderForAdapterPosition(pos);
        return vh.itemView.findViewById(id);
    }

    @Test
    public void listsVideosNewestFirstWithOneAdRowAtTheEnd() throws Exception {
        makeVideo(dir, "old.mp4", 1_000_000_000_000L);
        makeVideo(dir, "new.mp4", 1_700_000_000_000L);
        PS_MyCreationActivity a = open();
        // Two videos plus one ad row at the end gives 3 items.
        assertEquals(3, a.recyclerView.getAdapter().getItemCount());
        assertEquals("new.mp4", PS_MyCreationActivity.videoList.get(0).name);
        assertEquals("old.mp4", PS_MyCreationActivity.videoList.get(1).name);
        assertEquals("ad", PS_MyCreationActivity.videoList.get(2).type);
        assertEquals("new.mp4", ((android.widget.TextView) row(a, 0, R.id.tv_filename)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void longListGetsAnAdRowBeforeEveryFourthVideo() throws Exception {
        // Times 1000 ms apart make v8 the newest and v0 the oldest.
        for (int i = 0; i < 9; i++) makeVideo(dir, "v" + i + ".mp4", 1_600_000_000_000L + i * 1000L);
        open();
        List<PS_MyCreationActivity.VideoItem> l = PS_MyCreationActivity.videoList;
        // Nine videos plus two ads gives 11 items. Indices 0-3 are v8..v5, index 4 is an ad, 5-8
        // are v4..v1, index 9 is an ad and index 10 is v0, with no trailing ad in this case.
        assertEquals(11, l.size());
        for (int i = 0; i < l.size(); i++)
            assertEquals("row " + i, i == 4 || i == 9 ? "ad" : "video", l.get(i).type);
        assertEquals("v8.mp4", l.get(0).name);
        assertEquals("v0.mp4", l.get(10).name);
    }

    @Test
    public void emptyFolderShowsNoData() {
        // No video is made, so the storage folder and MediaStore are both empty.
        PS_MyCreationActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(View.GONE, a.recyclerView.getVisibility());
    }

    @Test
    public void tapOnAVideoPlaysItInTheShareScreen() throws Exception {
        File v = makeVideo(dir, "clip.mp4", 1_700_000_000_000L);
        PS_MyCreationActivity a = open();
        row(a, 0, R.id.squreimageview).performClick();
        idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PS_ShareVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(v.getAbsolutePath(), next.getStringExtra("videoPath"));
        // Position 0 is the clip's index in the list, since it is the only video.
        assertEquals(0, next.getIntExtra("pos", -1));
        assertTrue(next.getBooleanExtra("backpressed", false));
    }

    @Test
    public void shareSendsAContentUriToTheChooser() throws Exception {
        makeVideo(dir, "clip.mp4", 1_700_000_000_000L);
        PS_MyCreationActivity a = open();
        row(a, 0, R.id.imgShare).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The authority must match the FileProvider declared for the app, or the URI could not be
        // resolved to the file.
        assertEquals("com.dravotor.videoeditor.photovideomaker.provider", uri.getAuthority());
        // The URI path ends with the DCIM/DravoTor folder and file name, which shows it was mapped
        // from the real file location.
        assertTrue(uri.getPath().endsWith("/DravoTor/clip.mp4"));
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void deleteAsksFirstThenSendsTheMediaStoreRequestAndReloads() throws Exception {
        File keep = makeVideo(dir, "keep.mp4", 1_600_000_000_000L);
        File gone = makeVideo(dir, "gone.mp4", 1_700_000_000_000L);
        PS_MyCreationActivity a = open();
        // Row 0 is gone.mp4 because it is the newer of the two videos.
        row(a, 0, R.id.imgDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Nothing is deleted before the user confirms.
        assertTrue(gone.exists());

        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The delete goes through a MediaStore IntentSender, which Robolectric records instead of
        // showing the system prompt.
        ShadowActivity.IntentSenderRequest req = shadowOf(a).getLastIntentSenderRequest();
        // The result must come back with the same code 1020 for the activity to reload the list.
        assertEquals(1020, req.requestCode);
        // The system asks the user, deletes the file and answers RESULT_OK.
        assertTrue(gone.delete());
        a.onActivityResult(1020, Activity.RESULT_OK, null);
        // After reloading, the list holds keep.mp4 plus one ad row.
        assertEquals(2, PS_MyCreationActivity.videoList.size());
        assertEquals(keep.getName(), PS_MyCreationActivity.videoList.get(0).name);
    }

    @Test
    public void deleteOfAVideoNotYetInTheMediaStoreLeavesItListed() throws Exception {
        File v = makeVideo(dir, "fresh.mp4", 1_700_000_000_000L);
        // Removes the MediaStore row, so the file exists on disk without an entry in the provider.
        MyApplication.instance.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{v.getAbsolutePath()});
        PS_MyCreationActivity a = open();
        row(a, 0, R.id.imgDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // With no MediaStore row there is no delete request, and the file and its list entry
        // remain.
        assertNull(shadowOf(a).getLastIntentSenderRequest());
        assertTrue(v.exists());
        assertEquals("fresh.mp4", PS_MyCreationActivity.videoList.get(0).name);
    }

    @Test
    public void backWithActivityBackReturnsHome() {
        // The "activityback" extra makes back navigation start the main screen and finish this
        // one.
        Intent i = new Intent(MyApplication.instance, PS_MyCreationActivity.class).putExtra("activityback", true);
        PS_MyCreationActivity a = Robolectric.buildActivity(PS_MyCreationActivity.class, i).setup().get();
        a.onBackPressed();
        assertEquals(PS_MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
