/*
 * Robolectric tests for the share screen, opened on one clip.mp4 that setUp creates in
 * MyApplication's outputDir. open() passes the extras videoPath, backpressed and pos. Tests that
 * come from My Creations pass backpressed true, and tests that come after export pass false.
 * playing() hands the player library a surface and waits until a new MediaPlayer is playing.
 * renameTo() fills in and confirms the rename dialog. The tests cover renaming, share intents, the
 * rate prompt and home/back navigation.
 */
package com.dravotor.videoeditor.photovideomaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MainActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_MyCreationActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_ShareVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.JZVideoPlayer;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * The output folder that holds the test videos.
     */
    File dir;
    /**
     * The clip each test opens.
     */
    File video;

    @Before
    public void setUp() throws Exception {
        dir = MyApplication.instance.outputDir;
        CreationsTest.freshStorage();
        // clip gets the larger last argument than the "other" videos made in the tests, and those
        // tests expect clip at index 0 of videoList.
        video = CreationsTest.makeVideo(dir, "clip.mp4", 1_700_000_000_000L);
    }

    /**
     * Every test passes pos 0.
     */
    PS_ShareVideoActivity open(boolean backpressed, int pos) {
        Intent i = new Intent(MyApplication.instance, PS_ShareVideoActivity.class)
                .putExtra("videoPath", video.getAbsolutePath()).putExtra("backpressed", backpressed).putExtra("pos", pos);
        PS_ShareVideoActivity a = Robolectric.buildActivity(PS_ShareVideoActivity.class, i).setup().get();
        // Idling lets the work the screen posts during setup run before asserts.
        CreationsTest.idle();
        return a;
    }

    /** The player's TextureView gets its surface and its first frame, as on screen. */
    static void playing(PS_ShareVideoActivity a) throws Exception {
        // New players report a length of 1000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        JZMediaManager.savedSurfaceTexture = null; // the player library's statics outlive a test
        // The cast expects the manager's media interface to be JZMediaSystem.
        JZMediaSystem media = (JZMediaSystem) JZMediaManager.instance().jzMediaInterface;
        // The current player is kept so the loop can tell when a new one has been made.
        MediaPlayer old = media.mediaPlayer;
        // Calling the texture listener with a 320 x 240 surface makes the library set up playback
        // as it would on screen.
        JZMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        // This waits up to 250 x 20 ms, about 5 s of real time, for a new player that is playing.
        for (int i = 0; i < 250 && (media.mediaPlayer == old || !media.mediaPlayer.isPlaying()); i++) {
            Thread.sleep(20);
        }
        // The shadow reports the first video frame as rendered, then the looper runs the
        // listeners' work.
        shadowOf(media.mediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        CreationsTest.idle();
    }

    /**
     * The dialog is returned so callers can check whether it stayed open.
     */
    Dialog renameTo(PS_ShareVideoActivity a, String name) {
        a.findViewById(R.id.layoutEditVideoName).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editTitle)).setText(name);
        d.findViewById(R.id.txtOk).performClick();
        return d;
    }

    @Test
    public void fromMyCreationsTheVideoPlaysWithItsName() throws Exception {
        PS_ShareVideoActivity a = open(true, 0);
        assertEquals("clip.mp4", ((TextView) a.findViewById(R.id.txtVideoName)).getText().toString());
        // The player's data source is the clip's absolute path.
        assertEquals(video.getAbsolutePath(), JZMediaManager.getCurrentDataSource());
        playing(a);
        assertEquals(JZVideoPlayer.CURRENT_STATE_PLAYING, a.videoPlayer.currentState);
        assertTrue(JZMediaManager.isPlaying());
        // no rate prompt when coming from my creations
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void renameChangesTheFileNameInTheFolderAndInMyCreations() throws Exception {
        CreationsTest.makeVideo(dir, "other.mp4", 1_600_000_000_000L);
        // Building the My Creations screen fills its static videoList, which the rename must
        // update.
        Robolectric.buildActivity(PS_MyCreationActivity.class).setup();
        PS_ShareVideoActivity a = open(true, 0);
        playing(a);
        a.findViewById(R.id.layoutEditVideoName).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog starts with the name without its extension.
        assertEquals("clip", ((EditText) d.findViewById(R.id.editTitle)).getText().toString());
        ((EditText) d.findViewById(R.id.editTitle)).setText("holiday");
        d.findViewById(R.id.txtOk).performClick();

        File renamed = new File(dir, "holiday.mp4");
        assertTrue(renamed.exists());
        assertFalse(video.exists());
        assertFalse(d.isShowing());
        assertEquals("holiday.mp4", ((TextView) a.findViewById(R.id.txtVideoName)).getText().toString());
        // Entry 0 of videoList gets both the new path and the new name.
        assertEquals(renamed.getAbsolutePath(), PS_MyCreationActivity.videoList.get(0).path);
        assertEquals("holiday.mp4", PS_MyCreationActivity.videoList.get(0).name);
    }

    @Test
    public void renameRejectsEmptyAndLeadingSpaceNamesAndKeepsAnUnchangedOne() throws Exception {
        PS_ShareVideoActivity a = open(true, 0);
        playing(a);
        Dialog d = renameTo(a, "");
        // An empty name shows please_add_name and keeps the dialog open.
        assertEquals(a.getString(R.string.please_add_name), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        d.findViewById(R.id.txtCancel).performClick();
        d = renameTo(a, " x");
        // A name with a leading space shows please_add_valid_name.
        assertEquals(a.getString(R.string.please_add_valid_name), ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.txtCancel).performClick();
        assertFalse(d.isShowing());
        // The unchanged name closes the dialog, and the folder still holds the one file.
        d = renameTo(a, "clip");
        assertFalse(d.isShowing());
        assertTrue(video.exists());
        assertEquals(1, dir.list().length);
    }

    @Test
    public void renameOntoAnotherVideosNameIsRefusedAndKeepsBoth() throws Exception {
        File other = CreationsTest.makeVideo(dir, "other.mp4", 1_600_000_000_000L);
        Robolectric.buildActivity(PS_MyCreationActivity.class).setup();
        PS_ShareVideoActivity a = open(true, 0);
        playing(a);
        Dialog d = renameTo(a, "other");
        // The clash shows something_went_wrong, keeps the dialog open and leaves both files and
        // the shown name as they were.
        assertEquals(a.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertTrue(video.exists());
        assertTrue(other.exists());
        assertEquals("clip.mp4", ((TextView) a.findViewById(R.id.txtVideoName)).getText().toString());
    }

    @Test
    public void moreSharesAContentUriThroughTheChooser() {
        PS_ShareVideoActivity a = open(true, 0);
        a.findViewById(R.id.iv_more).performClick();
        // More starts a chooser that wraps a SEND intent.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the app's provider authority, not a file path.
        assertEquals("content", uri.getScheme());
        assertEquals("com.dravotor.videoeditor.photovideomaker.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/DravoTor/clip.mp4"));
    }

    @Test
    public void appButtonsShareToTheirPackageOrSayItIsMissing() {
        PS_ShareVideoActivity a = open(true, 0);
        a.findViewById(R.id.iv_whatsapp).performClick();
        Intent send = shadowOf(a).getNextStartedActivity();
        // The first app button sends straight to that app's package.
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // With activity checks on, startActivity fails for intents that no installed activity
        // resolves, so the next button falls back to app_not_installed.
        shadowOf(MyApplication.instance).checkActivities(true);
        a.findViewById(R.id.layoutSnapChat).performClick();
        assertEquals(a.getString(R.string.app_not_installed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterExportTheRatePromptShowsUntilRated() {
        PS_ShareVideoActivity a = open(false, 0);
        // Arriving after export shows the rate prompt at once.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.bt_later).performClick();
        assertFalse(rate.isShowing());

        // Resetting the dialog shadow makes getLatestDialog see only the next screen's dialogs.
        ShadowDialog.reset();
        a = open(false, 0);
        rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.bt_rate).performClick();
        // Rate opens the app's store page and closes the prompt.
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(), store.getDataString());
        assertFalse(rate.isShowing());

        ShadowDialog.reset();
        open(false, 0);
        // Once rated, a later export shows no prompt.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeAndBackAfterExportGoToTheMainScreen() {
        PS_ShareVideoActivity a = open(false, 0);
        // After export, Home opens the main screen and finishes this one.
        a.findViewById(R.id.imgHome).performClick();
        assertEquals(PS_MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        a = open(false, 0);
        // Back after export also goes to the main screen.
        a.onBackPressed();
        assertEquals(PS_MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        a = open(true, 0);
        // Back from My Creations only finishes, with nothing started.
        a.onBackPressed();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
    }
}
