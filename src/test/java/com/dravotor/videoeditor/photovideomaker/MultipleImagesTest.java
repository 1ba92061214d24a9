/*
 * Robolectric tests for the screen that renders several photos into a video. setUp registers a
 * media provider, gives every media source a fixed length, opens home with English set, and fills
 * MyApplication's selectedPaths and imagePaths with three solid-colour images. Each test reaches
 * the screen through open(), which clicks Next on the arrange screen and builds the activity from
 * the intent that starts. awaitFrames then waits until the render thread has filled frameList. The
 * tests cover preview playback and edits, the one-photo render path, export through ffmpeg
 * (ffprobe must be on the host's path), back confirmation and export cancel.
 */
package com.dravotor.videoeditor.photovideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_ArrangeActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_MainActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_ShareVideoActivity;
import com.dravotor.videoeditor.photovideomaker.EditPhoto.EditorTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;

import utils.AppHelper;

/**
 * Native graphics mode makes decoded bitmaps hold real pixels, which the colour checks on rendered
 * frames read through getPixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EditorTestSupport.DecodingMediaStore.class)
public class MultipleImagesTest {

    @Before
    public void setUp() throws Exception {
        // "media" is the authority MediaStore content URIs use, so the app's media queries reach
        // GalleryMediaProvider.
        Robolectric.setupContentProvider(GalleryMediaProvider.class, "media");
        // MediaInfo takes a duration of 3000 ms and a preparation delay of 0, so players prepare
        // at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Home (with the language the splash leaves) unpacks the bundled theme and stickers.
        app.ads.AppUtils.putPrefString(ApplicationProvider.getApplicationContext(), "Language", "en");
        Robolectric.buildActivity(PS_MainActivity.class).setup();
        // The photos are written under the cache directory's "picked" folder.
        File dir = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "picked");
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        MyApplication.instance.selectedPaths = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            // Order matters: red goes in first and green second, which the red check on frame 0
            // and the red-plus-green check on frame 11 rely on.
            MyApplication.instance.selectedPaths.add(GalleryMediaProvider.addImage(ApplicationProvider.getApplicationContext(), dir, "A", colors[i], 400, 300, i));
        }
        // imagePaths gets its own copy, so a change to one list leaves the other as it is.
        MyApplication.instance.imagePaths = new ArrayList<>(MyApplication.instance.selectedPaths);
    }

    /** The arrange screen's Next writes the photos and sends the intent that opens this screen. */
    static ActivityController<PS_MultipleImagesActivity> open() throws InterruptedException {
        // setup() runs the arrange screen through create, start and resume before its Next button
        // is clicked.
        PS_ArrangeActivity arrange = Robolectric.buildActivity(PS_ArrangeActivity.class).setup().get();
        arrange.findViewById(R.id.iv_next).performClick();
        // The intent the arrange screen starts is passed to buildActivity, so the screen under
        // test gets the same extras as on a device.
        return Robolectric.buildActivity(PS_MultipleImagesActivity.class, GalleryTest.awaitStarted(arrange)).setup();
    }

    /** Idles the main looper until the render thread has written every frame (2 pairs x 22). */
    static void awaitFrames(PS_MultipleImagesActivity activity) throws InterruptedException {
        awaitFrames(activity, 44);
    }

    /**
     * Each round idles the main looper and sleeps 20 ms of real time so the render thread can
     * progress, for at most 1500 rounds. The loop stops once framesReady is set and the list holds
     * exactly the expected count. The final idle lets posted UI updates run, and the assert makes
     * a timeout fail here.
     */
    static void awaitFrames(PS_MultipleImagesActivity activity, int frames) throws InterruptedException {
        for (int i = 0; i < 1500 && !(activity.framesReady && activity.frameList.size() == frames); i++) {
            GalleryTest.idle(20);
            Thread.sleep(20);
        }
        GalleryTest.idle(600);
        assertEquals(frames, activity.frameList.size());
    }

    /**
     * Integer halves of the frame's size pick the centre pixel, for example (200, 150) on a 400 x
     * 300 frame.
     */
    static int centre(String path) {
        Bitmap frame = BitmapFactory.decodeFile(path);
        return frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2);
    }

    @Test
    public void previewPlaysAndEveryChoiceChangesIt() throws Exception {
        PS_MultipleImagesActivity activity = open().get();
        awaitFrames(activity);
        assertEquals(View.VISIBLE, activity.playerLayout.getVisibility());
        activity.findViewById(R.id.playButton).performClick();
        assertFalse(activity.isPaused);
        GalleryTest.idle(1000);
        // After a second of looper time the playback position must have moved past 5.
        assertTrue(activity.currentPosition > 5);
        // A tap on the preview pauses it.
        activity.findViewById(R.id.previewImage).performClick();
        assertTrue(activity.isPaused);
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());
        assertNotNull(activity.themeLayout.getDrawable());
        // Default random masks: the first frame is the first photo, the last ones mostly the next.
        assertTrue(Color.red(centre(activity.frameList.get(0).path)) > 200);

        // A transition: cross-fade, so the middle frame of the first pair is half red, half green.
        RecyclerView effects = activity.findViewById(R.id.rvEffects);
        // The first pair spans frames 0 to 21, so frame 11 is its middle. Both the red and the
        // green channel above 80 show a blend of the two photos.
        GalleryTest.clickItem(effects, 1);
        awaitFrames(activity);
        int middle = centre(activity.frameList.get(11).path);
        assertTrue(Color.red(middle) > 80 && Color.green(middle) > 80);

        // A frame (border), a duration, a sticker and a text.
        GalleryTest.clickItem(activity.findViewById(R.id.rvFrames), 1);
        // Choosing a border keeps its bitmap and also puts it on frameView.
        assertNotNull(activity.frameBitmap);
        assertNotNull(activity.frameView.getDrawable());
        // A tap at the duration bar's right end: 5 s a photo.
        activity.findViewById(R.id.tabDuration).performClick();
        GalleryTest.idle(10);
        SeekBar duration = activity.findViewById(R.id.durationSeek);
        // A DOWN then UP at the bar's full width drives the SeekBar to its maximum, as a real tap
        // would.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            duration.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, duration.getWidth(), duration.getHeight() / 2f, 0));
        }
        assertEquals(5.0f, activity.imageDuration, 0.001f);
        // Three photos make two pairs, and two pairs at 5 s each give the "00:10" shown.
        assertEquals("00:10", activity.infoText.getText().toString());

        activity.findViewById(R.id.tabSticker).performClick();
        // Adding a sticker registers one more entry in AppHelper's shared list, so the count is
        // read before the click.
        int registered = AppHelper.getInstance().stickers.size();
        GalleryTest.clickItem(activity.findViewById(R.id.rvStickers), 0);
        assertEquals(1, activity.stickerContainer.getChildCount());
        assertEquals(registered + 1, AppHelper.getInstance().stickers.size());
        activity.findViewById(R.id.tabText).performClick();
        GalleryTest.idle(10);
        // The text tab shows StickerSelectorDialog as a fragment, found by its TAG after the short
        // idle lets the transaction commit.
        dialogs.StickerSelectorDialog text = (dialogs.StickerSelectorDialog) activity.getSupportFragmentManager().findFragmentByTag(dialogs.StickerSelectorDialog.TAG);
        text.editText.setText("Hello");
        text.getView().findViewById(R.id.done).performClick();
        assertEquals(2, activity.stickerContainer.getChildCount());

        // Pick the photos again: the gallery answers with two images, and the video is rendered anew.
        activity.findViewById(R.id.tabPhotos).performClick();
        activity.findViewById(R.id.txtRepick).performClick();
        // The repick starts the gallery for a result with onActivity set to true.
        org.robolectric.shadows.ShadowActivity.IntentForResult repick = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue(repick.intent.getBooleanExtra("onActivity", false));
        // Removing the third entry before the result arrives makes the gallery answer with two
        // images.
        MyApplication.instance.imageDataList.remove(2);
        shadowOf(activity).receiveResult(repick.intent, android.app.Activity.RESULT_OK, new Intent());
        // Two photos leave one pair, so 22 frames are expected.
        awaitFrames(activity, 22);
        assertEquals(2, activity.imageList.size());
    }

    /** With one photo left no pair is rendered, yet the asked-for frame list still reaches the screen. */
    @Test
    public void onePhotoStillHandsTheFrameListOver() throws Exception {
        PS_MultipleImagesActivity activity = open().get();
        awaitFrames(activity);
        // Clearing the subList trims imageList in place to its first photo.
        activity.imageList.subList(1, activity.imageList.size()).clear();
        activity.writeFrameList = true;
        // The renderer runs synchronously on the test thread, so its effects can be checked right
        // after.
        new app.listeners.EffectFrameRenderer(activity).run();
        assertTrue(activity.framesReady);
        assertFalse(activity.writeFrameList);
    }

    @Test
    public void exportWritesAnMp4OfTheRightLengthAndOpensShare() throws Exception {
        PS_MultipleImagesActivity activity = open().get();
        awaitFrames(activity);
        // With a frame and a sticker, ffmpeg gets the theme, frame and sticker overlays and the music.
        GalleryTest.clickItem(activity.findViewById(R.id.rvFrames), 1);
        activity.findViewById(R.id.tabSticker).performClick();
        GalleryTest.clickItem(activity.findViewById(R.id.rvStickers), 0);
        activity.findViewById(R.id.txtDone).performClick();
        Intent share = GalleryTest.awaitStarted(activity);
        assertEquals(PS_ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        File video = new File(share.getStringExtra("videoPath"));
        assertEquals(MyApplication.instance.outputDir, video.getParentFile());
        // ffprobe prints the format duration and each stream's codec type as bare CSV lines. Error
        // output is merged in, so a failure message appears in the assert below.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration:stream=codec_type",
                "-of", "csv=p=0", video.getAbsolutePath()).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(probe.getInputStream()))) {
            for (String line; (line = reader.readLine()) != null; ) {
                out.append(line).append('\n');
            }
        }
        assertEquals(0, probe.waitFor());
        assertTrue(out.toString(), out.toString().contains("video") && out.toString().contains("audio"));
        // The last output line is taken as the duration.
        double seconds = Double.parseDouble(out.toString().trim().split("\n")[out.toString().trim().split("\n").length - 1]);
        // Two transitions of 2 s each.
        assertEquals(4.0, seconds, 0.2);
        // The screen finishes once it has opened the share screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksThenLeavesAndClosesTheEarlierScreens() throws Exception {
        ActivityController<PS_MultipleImagesActivity> controller = open();
        PS_MultipleImagesActivity activity = controller.get();
        activity.onBackPressed();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // While the dialog is up, the screen must not finish.
        assertFalse(activity.isFinishing());
        dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).performClick();
        GalleryTest.idle(10);
        assertTrue(activity.exitConfirmed);
        assertTrue(activity.isFinishing());
        // Confirming also finishes the arrange screen, reached through its static instance.
        assertTrue(PS_ArrangeActivity.instance.isFinishing());
        // After destroy, the render thread must end within 20 s.
        controller.pause().stop().destroy();
        activity.renderThread.join(20000);
        assertFalse(activity.renderThread.isAlive());
    }

    @Test
    public void cancelStopsTheExportAndGoesHome() throws Exception {
        PS_MultipleImagesActivity activity = open().get();
        awaitFrames(activity);
        activity.findViewById(R.id.txtDone).performClick();
        activity.progressDialog.findViewById(R.id.txtCancel).performClick();
        Intent home = GalleryTest.awaitStarted(activity);
        assertEquals(PS_MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isCancelled);
        activity.renderThread.join(20000);
        assertFalse(activity.renderThread.isAlive());
        // The frame list must end below the 44 frames it held before Done.
        assertTrue(activity.frameList.size() < 44);
        assertTrue(activity.isFinishing());
    }
}
