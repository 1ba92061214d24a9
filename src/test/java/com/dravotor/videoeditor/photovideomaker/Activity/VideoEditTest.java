/*
 * Robolectric tests that drive PS_VideoEditActivity over a real short clip made with ffmpeg. Each
 * test calls open to build the activity from the clip's file URI and its length in milliseconds,
 * then clicks the editor's panels. Export tests press Next, wait in waitForStart for the next
 * started activity, and read the written file with ffprobe through VideoProbe. The before-method
 * gives every shadow MediaPlayer a fixed length so the players can prepare. The tests share state
 * held on MyApplication.instance, and they use the click, idle and setup helpers imported from
 * SinglePhotoVideoTest.
 */
package com.dravotor.videoeditor.photovideomaker.Activity;

import static com.dravotor.videoeditor.photovideomaker.Activity.SinglePhotoVideoTest.click;
import static com.dravotor.videoeditor.photovideomaker.Activity.SinglePhotoVideoTest.downloadServedEffect;
import static com.dravotor.videoeditor.photovideomaker.Activity.SinglePhotoVideoTest.idle;
import static com.dravotor.videoeditor.photovideomaker.Activity.SinglePhotoVideoTest.portraitSlideshowThen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravotor.videoeditor.photovideomaker.Music.OnlineMusicActivity;
import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

import utils.AppHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoEditTest {
    /**
     * The activity under test, built again by each call to open.
     */
    private PS_VideoEditActivity activity;
    /**
     * The source clip written by open. Tests compare paths against it.
     */
    private File video;

    @Before
    public void media() {
        // The provider ignores the data source, so every shadow player reports a 3000 ms length
        // with no preparation delay, whatever file it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    private void open(int seconds) throws Exception {
        video = VideoProbe.makeVideo(new File(MyApplication.instance.getCacheDir(), "clip.mp4"), seconds);
        Intent intent = new Intent(MyApplication.instance, PS_VideoEditActivity.class)
                .putExtra("path", "file://" + video.getPath()).putExtra("duration", seconds * 1000L);
        activity = Robolectric.buildActivity(PS_VideoEditActivity.class, intent).setup().get();
        idle(300);
    }

    /**
     * Polls for up to 90 s: after each pass it sleeps 50 ms, idles 20 ms and checks for a started
     * activity again. It returns null if nothing starts in time, so callers that dereference the
     * result fail there.
     */
    private Intent waitForStart() throws InterruptedException {
        Intent next = null;
        for (long end = System.currentTimeMillis() + 90000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            idle(20);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void opensWithVideoAndDefaultMusicPlaying() throws Exception {
        open(2);
        ShadowVideoView videoView = shadowOf(activity.footageView);
        assertEquals(video.getPath(), videoView.getVideoPath());
        assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());
        android.media.MediaPlayer player = new android.media.MediaPlayer();
        // Preparing with a fresh player should make the activity keep that player in its static
        // field, with the left volume at 0, while the default music track plays.
        videoView.getOnPreparedListener().onPrepared(player);
        assertEquals(player, PS_VideoEditActivity.mediaPlayer);
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        assertFalse(activity.loadingDialog.isShowing());
        assertTrue(activity.musicPlayer.isPlaying());
        assertEquals("Default.mp3", ((TextView) activity.findViewById(R.id.txtSongName)).getText().toString());
        // Tapping the preview pauses playback: the play icon shows and the music stops.
        activity.findViewById(R.id.effectPreviewLayout).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivPlayPause).getVisibility());
        assertFalse(activity.musicPlayer.isPlaying());
    }

    @Test
    public void exportBurnsFrameStickerAndMusicAndOpensShare() throws Exception {
        open(2);
        // Picks frame 1, sticker 0, which adds one view to llContainer, and particle effect 0,
        // which shows the overlay. All three should be burned into the export.
        activity.findViewById(R.id.layoutFrameMain).performClick();
        click(activity.findViewById(R.id.recyclerFrameEffect), 1);
        activity.findViewById(R.id.layoutStickerMain).performClick();
        click(activity.findViewById(R.id.rvselect_strickers), 0);
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.llContainer)).getChildCount());
        activity.findViewById(R.id.layoutParticleMain).performClick();
        click(activity.findViewById(R.id.rvEffect), 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivOverlay).getVisibility());

        activity.findViewById(R.id.txtNext).performClick();
        Intent share = waitForStart();
        assertNotNull(share);
        assertEquals(PS_ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("videoPath");
        // The export must land under the app's output dir, hold an h264 video and an aac audio
        // stream at the app's video width, and last 2 s within 0.3 s.
        assertTrue(path.startsWith(MyApplication.instance.outputDir.getPath()));
        String probe = VideoProbe.probe(path);
        assertTrue(probe, probe.contains("codec_name=h264") && probe.contains("codec_name=aac") && probe.contains("width=" + MyApplication.instance.videoWidth));
        assertEquals(2.0, VideoProbe.duration(probe), 0.3);
        // The white frame border is in the picture.
        File still = new File(MyApplication.instance.getCacheDir(), "still.png");
        // Grabs one frame at the 1 s mark into still.png.
        new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-ss", "1", "-i", path, "-frames:v", "1", still.getPath()).start().waitFor();
        Bitmap frame = BitmapFactory.decodeFile(still.getPath());
        // Samples the pixel in the middle of the width and 10 px from the top edge. Each channel
        // above 200 means near white.
        int edge = frame.getPixel(frame.getWidth() / 2, 10);
        assertTrue(Integer.toHexString(edge), Color.red(edge) > 200 && Color.green(edge) > 200 && Color.blue(edge) > 200);
    }

    @Test
    public void oggMusicIsExportedUnderTheVideo() throws Exception {
        open(2);
        File ogg = new File(MyApplication.instance.getCacheDir(), "song.ogg");
        // Makes a 1-second Vorbis track, shorter than the 2-second clip, and sets it as the
        // selected music.
        new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=duration=1", "-c:a", "libvorbis", ogg.getPath()).start().waitFor();
        MyApplication.instance.selectedMusic.path = ogg.getPath();
        activity.findViewById(R.id.txtNext).performClick();
        assertFalse(activity.loadingDialog.isShowing());
        Intent share = waitForStart();
        assertEquals(PS_ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        // The Ogg music must come out as an aac stream in the exported mp4.
        assertTrue(VideoProbe.probe(share.getStringExtra("videoPath")).contains("codec_name=aac"));
    }

    @Test
    public void failedCommandClosesTheProgressAndSaysSo() throws Exception {
        open(2);
        // Points progressDialog at exportDialog and shows it, so the runner has a visible dialog
        // to close.
        activity.progressDialog = activity.exportDialog;
        activity.progressDialog.show();
        String out = new File(MyApplication.instance.getCacheDir(), "out.mp4").getPath();
        // Runs the command on this thread. Its input is a file that was never written, so the
        // command fails and the runner must close the dialog and toast export_failed.
        new app.listeners.CommandRunnable(activity, new String[]{"-y", "-i", out + ".missing", out}, out).run();
        assertFalse(activity.exportDialog.isShowing());
        assertEquals(activity.getString(R.string.export_failed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** After a Portrait slideshow, Create/Edit's store download lands where the video-edit screen lists it; it is selected and exports. */
    @Test
    public void storeEffectAfterPortraitSlideshowIsSelectedAndExports() throws Exception {
        portraitSlideshowThen(R.id.layoutCreateEdit);
        open(2);
        downloadServedEffect(activity);
        // The downloaded store effect must become the selected theme path.
        assertTrue(activity.selectedThemePath, activity.selectedThemePath.endsWith("BlueStars"));
        activity.findViewById(R.id.txtNext).performClick();
        Intent share = waitForStart();
        assertEquals(PS_ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(VideoProbe.probe(share.getStringExtra("videoPath")).contains("codec_type=video"));
    }

    @Test
    public void cancelStopsExportAndDeletesIt() throws Exception {
        // A 30-second clip keeps the export running long enough for Cancel to land mid-way.
        open(30);
        activity.findViewById(R.id.txtNext).performClick();
        // Waits up to 60 s until the progress text leaves "0%", so the export has begun before
        // Cancel is pressed.
        for (long end = System.currentTimeMillis() + 60000; activity.progressText.getText().toString().equals("0%") && System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle(10);
        }
        // Read before cancelling, because the test then checks that this file was deleted.
        String path = activity.outputPath;
        activity.exportDialog.findViewById(R.id.txtCancel).performClick();
        Intent next = waitForStart();
        assertEquals(PS_MainActivity.class.getName(), next.getComponent().getClassName());
        // The sleep and idle give the deletion time to finish before the file is checked.
        Thread.sleep(500);
        idle(100);
        assertFalse(new File(path).exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void musicAndStickerStoreResultsAndBack() throws Exception {
        open(2);
        ShadowActivity shadow = shadowOf(activity);
        // Online music is started for result with request code 101. An OK result with a title and
        // the "Online" type renames the song and shows the delete button. Deleting goes back to
        // Default.mp3.
        activity.findViewById(R.id.layoutOnlineMusic).performClick();
        ShadowActivity.IntentForResult music = shadow.getNextStartedActivityForResult();
        assertEquals(OnlineMusicActivity.class.getName(), music.intent.getComponent().getClassName());
        assertEquals(101, music.requestCode);
        shadow.receiveResult(music.intent, Activity.RESULT_OK, new Intent().putExtra("result", true).putExtra("title", "Online song").putExtra("type", "Online"));
        assertEquals("Online song", ((TextView) activity.findViewById(R.id.txtSongName)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgDeleteMusic).getVisibility());
        activity.findViewById(R.id.imgDeleteMusic).performClick();
        assertEquals("Default.mp3", ((TextView) activity.findViewById(R.id.txtSongName)).getText().toString());

        // The sticker store uses request code 444. Returning "Love Sticker" should select the
        // first category and leave two sticker paths.
        activity.findViewById(R.id.stickerMore).performClick();
        ShadowActivity.IntentForResult store = shadow.getNextStartedActivityForResult();
        assertEquals(444, store.requestCode);
        shadow.receiveResult(store.intent, Activity.RESULT_OK, new Intent().putExtra("result", "Love Sticker"));
        assertTrue(activity.stickerCategories.get(0).selected);
        assertEquals(2, activity.stickerPaths.size());

        // Back asks for confirmation. The positive button finishes the activity and empties the
        // shared sticker list in AppHelper.
        activity.findViewById(R.id.imgBack).performClick();
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(activity.isFinishing());
        assertTrue(AppHelper.getInstance().stickers.isEmpty());
    }
}
