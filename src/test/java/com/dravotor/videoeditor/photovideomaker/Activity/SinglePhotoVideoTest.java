/*
 * Drives the single-photo video screen under Robolectric: it opens it with a generated photo, then
 * checks the startup view state, the sticker, text, frame and effect tabs, touch gestures on
 * stickers, the results from stores and music pickers, the back flow, and the full export to an
 * mp4. Time is advanced by idling the main looper. Work off the main thread is waited for by loops
 * that mix real sleeps with idling, each capped by a timeout so a hang ends in a failed assertion.
 * AppHelper and MyApplication are shared singletons, so tests compare counts against values read
 * at their start rather than against fixed numbers.
 */
package com.dravotor.videoeditor.photovideomaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.videoeditor.photovideomaker.Music.OfflineMusicActivity;
import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;
import com.dravotor.videoeditor.photovideomaker.Utils.TextStrickers.ClgSingleFingerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import app.ads2.ServerSettings;
import standin.StandInServer;
import stores.StoreTest;
import utils.AppHelper;

/**
 * Native graphics mode makes bitmaps hold real pixels, which getPixel, sameAs and the exported
 * frames depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SinglePhotoVideoTest {
    /**
     * Kept so a test can drive the rest of the lifecycle (pause, stop, destroy) on the same
     * screen.
     */
    private ActivityController<PS_SinglePhotoVideoActivity> controller;
    private PS_SinglePhotoVideoActivity activity;

    @Before
    public void open() throws Exception {
        // FileProvider keeps the first test's data folder in a static cache; each test has its own.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // Every shadow player reports a 3000 ms track with no preparation delay, which is why the
        // ten-second export must loop the default track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        File photo = new File(MyApplication.instance.getCacheDir(), "photo.png");
        // A plain blue 200×100 photo, wider than tall.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The screen reads the photo path from the "processedImagePath" extra.
        Intent intent = new Intent(MyApplication.instance, PS_SinglePhotoVideoActivity.class).putExtra("processedImagePath", photo.getPath());
        // setup runs create, start and resume, so the screen is fully shown before the tests act
        // on it.
        controller = Robolectric.buildActivity(PS_SinglePhotoVideoActivity.class, intent).setup();
        activity = controller.get();
        // Lets startup work that is posted with a delay run before the tests inspect the screen.
        idle(300);
    }

    /**
     * Opens a second screen for a given photo, without a controller, for tests that need a
     * different image.
     */
    static PS_SinglePhotoVideoActivity openWith(File photo) {
        Intent intent = new Intent(MyApplication.instance, PS_SinglePhotoVideoActivity.class).putExtra("processedImagePath", photo.getPath());
        return Robolectric.buildActivity(PS_SinglePhotoVideoActivity.class, intent).setup().get();
    }

    /**
     * Advances the main looper's clock and runs whatever falls due; no real time passes.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The list is measured and laid out at an exact 1000×200 so it creates its view holders;
     * without layout, findViewHolderForAdapterPosition returns null.
     */
    static void click(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(100);
    }

    /**
     * Sends one event at view-local coordinates through dispatchTouchEvent, with its down time
     * equal to the event time.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void opensWithBlurredPhotoMovingThemeAndMusic() {
        ImageView footage = activity.findViewById(R.id.ivFootage);
        Bitmap background = ((BitmapDrawable) footage.getDrawable()).getBitmap();
        // The blurred background is scaled to the output video width.
        assertEquals(MyApplication.instance.videoWidth, background.getWidth());
        ImageView overlay = activity.findViewById(R.id.ivOverlay);
        Bitmap first = ((BitmapDrawable) overlay.getDrawable()).getBitmap();
        // 120 ms later the overlay shows a different frame, which shows that the theme is
        // animating.
        idle(120);
        assertFalse(first.sameAs(((BitmapDrawable) overlay.getDrawable()).getBitmap()));
        // The bundled square theme has been unpacked into the theme folder by this point.
        assertTrue(new File(AppHelper.getInstance().getSquareThemeDir(), "red_love_square/d001.png").exists());
        assertEquals("Love Sticker", new File(activity.stickerCategories.get(0).path).getParentFile().getName());
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals("Default.mp3", ((TextView) activity.findViewById(R.id.txtSongName)).getText().toString());
    }

    /** A camera photo stored sideways (EXIF orientation 6) is shown upright on top: its red left half on top. */
    @Test
    public void turnedCameraPhotoIsFittedUpright() throws Exception {
        File photo = new File(MyApplication.instance.getCacheDir(), "camera.jpg");
        // The left square, 100×100, is red and the right one stays blue.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(bitmap).drawRect(0, 0, 100, 100, red);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        // Orientation 6 means the image must be turned 90 degrees clockwise to be upright, which
        // brings the left, red half to the top.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        ImageView footage = openWith(photo).findViewById(R.id.ivFootage);
        Bitmap shown = ((BitmapDrawable) footage.getDrawable()).getBitmap();
        // Upright, the photo fills the middle half column; sideways it would be blue here.
        int pixel = shown.getPixel(shown.getWidth() * 7 / 10, shown.getHeight() * 3 / 10);
        // The hex value is the failure message; the thresholds allow for JPEG colour loss.
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.blue(pixel) < 60);
    }

    @Test
    public void undecodablePhotoShowsNoticeAndFinishes() throws Exception {
        File photo = new File(MyApplication.instance.getCacheDir(), "broken.png");
        // The file has an image name but text content, so decoding fails.
        Files.write(photo.toPath(), "not a photo".getBytes());
        PS_SinglePhotoVideoActivity broken = openWith(photo);
        // Real sleeps let background decoding finish, and idling runs its posted result; after 10
        // s the loop stops and the assertion reports the failure.
        for (long end = System.currentTimeMillis() + 10000; !broken.isFinishing() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle(10);
        }
        assertTrue(broken.isFinishing());
        // The notice is checked as the latest toast, so no other toast may follow it.
        assertEquals(broken.getString(R.string.can_not_manipulate_selected), ShadowToast.getTextOfLatestToast());
    }

    /** Each music change replaces the player and its progress tick; destroy ends the last ones. */
    @Test
    public void musicChangeReleasesOldPlayerAndDestroyEndsPlayback() throws Exception {
        // Waits until the first player exists and has started.
        for (long end = System.currentTimeMillis() + 10000; (activity.mediaPlayer == null || !activity.mediaPlayer.isPlaying()) && System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle(10);
        }
        MediaPlayer first = activity.mediaPlayer;
        // Choosing the default music again builds a new player, so the field points to a different
        // object after the wait.
        activity.findViewById(R.id.layoutDefaultMusic).performClick();
        for (long end = System.currentTimeMillis() + 10000; !activity.mediaPlayer.isPlaying() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle(10);
        }
        // The replaced player has been released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // Teardown must release the current player too.
        controller.pause().stop().destroy();
        idle(2000);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());
        // A zero next-task time means nothing is left queued on the main looper, so the progress
        // tick was removed as well.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void tabsAddStickerTextFrameAndNone() {
        FrameLayout container = activity.findViewById(R.id.llContainer);
        // Read first because the singleton's registry keeps entries from earlier tests.
        int registered = AppHelper.getInstance().stickers.size();
        activity.findViewById(R.id.layoutStickerMain).performClick();
        // The first sticker adds exactly one child to the container and one entry to the registry.
        click(activity.findViewById(R.id.rvselect_strickers), 0);
        assertEquals(1, container.getChildCount());
        assertEquals(registered + 1, AppHelper.getInstance().stickers.size());

        activity.findViewById(R.id.layoutTextMain).performClick();
        idle(100);
        activity.textEditor.editText.setText("Hello");
        ViewGroup dialogRoot = (ViewGroup) activity.textEditor.getView();
        ((Button) dialogRoot.getChildAt(2)).performClick();
        idle(100);
        assertEquals(2, container.getChildCount());
        // The text becomes a second child of the same sticker view type.
        assertTrue(container.getChildAt(1) instanceof ClgSingleFingerView);

        activity.findViewById(R.id.layoutFrameMain).performClick();
        // Item 1 gives a frame bitmap sized to the video height; item 0 is "no frame" and leaves a
        // drawable with no bitmap.
        click(activity.findViewById(R.id.recyclerFrameEffect), 1);
        Bitmap frame = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.mIvFrame)).getDrawable()).getBitmap();
        assertEquals(MyApplication.instance.videoHeight, frame.getHeight());
        click(activity.findViewById(R.id.recyclerFrameEffect), 0);
        assertNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.mIvFrame)).getDrawable()).getBitmap());

        activity.findViewById(R.id.layoutNoneEffect).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ivOverlay).getVisibility());
        // None hides the overlay and clears the selected effect name.
        assertEquals("", MyApplication.instance.selectedEffect);
        // Picking the first effect turns the overlay back on and selects the bundled square theme.
        click(activity.findViewById(R.id.rvEffect), 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivOverlay).getVisibility());
        assertEquals("red_love_square", MyApplication.instance.selectedEffect);
    }

    @Test
    public void stickerMovesAndDeletes() {
        activity.findViewById(R.id.layoutStickerMain).performClick();
        click(activity.findViewById(R.id.rvselect_strickers), 0);
        FrameLayout container = activity.findViewById(R.id.llContainer);
        ClgSingleFingerView sticker = (ClgSingleFingerView) container.getChildAt(0);
        // The same half-width value is used for both x and y as the sticker's starting centre.
        float c = container.getWidth() / 2f;
        // Drag the sticker 60 px right and down: its old centre no longer hits it.
        touch(sticker, MotionEvent.ACTION_DOWN, c, c);
        touch(sticker, MotionEvent.ACTION_MOVE, c + 60, c + 60);
        touch(sticker, MotionEvent.ACTION_UP, c + 60, c + 60);
        // Called directly so the return value shows whether the touch hit: false means the old
        // centre is now empty.
        assertFalse(sticker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, c, c, 0)));
        // The selected sticker's top-left handle deletes it.
        touch(sticker, MotionEvent.ACTION_DOWN, c + 60 - 24, c + 60 - 24);
        // Deletion removes the view from the container and its entry from the shared registry.
        assertEquals(0, container.getChildCount());
        assertFalse(AppHelper.getInstance().stickers.stream().anyMatch(entry -> entry.view == sticker));
    }

    static boolean hits(View sticker, float x, float y) {
        // The returned value tells whether the sticker claims the touch; the UP then ends the
        // gesture so the next call starts fresh.
        boolean hit = sticker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        touch(sticker, MotionEvent.ACTION_UP, x, y);
        return hit;
    }

    /**
     * One straight drag, with no intermediate moves.
     */
    static void drag(View sticker, float x0, float y0, float x1, float y1) {
        touch(sticker, MotionEvent.ACTION_DOWN, x0, y0);
        touch(sticker, MotionEvent.ACTION_MOVE, x1, y1);
        touch(sticker, MotionEvent.ACTION_UP, x1, y1);
    }

    @Test
    public void stickerHandleScalesAndRotates() {
        activity.findViewById(R.id.layoutStickerMain).performClick();
        click(activity.findViewById(R.id.rvselect_strickers), 0);
        FrameLayout container = activity.findViewById(R.id.llContainer);
        View sticker = container.getChildAt(0);
        float c = container.getWidth() / 2f;
        // The first tap selects the sticker so that its handles become active.
        hits(sticker, c, c);
        // At 70 px out on the diagonal, the point lies beyond the 48 px sticker's 24 px half-size.
        assertFalse(hits(sticker, c + 70, c - 70));
        // The 48 px sticker's bottom-right handle pulled to three times the distance: 144 px.
        drag(sticker, c + 24, c + 24, c + 72, c + 72);
        // After scaling, the half-size is 72, so a point at offset (70, −70) lies inside.
        assertTrue(hits(sticker, c + 70, c - 70));
        // Turned by 45 degrees, that corner point falls outside the sticker.
        drag(sticker, c + 72, c + 72, c, c + 72 * (float) Math.sqrt(2));
        // Along the diagonal the point is 99 px from the centre, but after the turn that direction
        // faces an edge only 72 px away.
        assertFalse(hits(sticker, c + 70, c - 70));
    }

    @Test
    public void storesAndMusicResults() {
        ShadowActivity shadow = shadowOf(activity);
        // The effect store is started for result with request code 100, and its "result" extra
        // names the theme to show.
        activity.findViewById(R.id.layoutMoreEffect).performClick();
        ShadowActivity.IntentForResult store = shadow.getNextStartedActivityForResult();
        assertEquals(PS_EffectStoreActivity.class.getName(), store.intent.getComponent().getClassName());
        assertEquals(100, store.requestCode);
        shadow.receiveResult(store.intent, Activity.RESULT_OK, new Intent().putExtra("result", "red_love_square"));
        idle(100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivOverlay).getVisibility());

        activity.findViewById(R.id.stickerMore).performClick();
        ShadowActivity.IntentForResult stickers = shadow.getNextStartedActivityForResult();
        assertEquals(PS_StickerStoreActivity.class.getName(), stickers.intent.getComponent().getClassName());
        // The sticker store uses request code 444.
        assertEquals(444, stickers.requestCode);

        activity.findViewById(R.id.layoutMyMusic).performClick();
        ShadowActivity.IntentForResult music = shadow.getNextStartedActivityForResult();
        assertEquals(OfflineMusicActivity.class.getName(), music.intent.getComponent().getClassName());
        // My music opens the offline list with musicType false.
        assertFalse(music.intent.getBooleanExtra("musicType", true));
        shadow.receiveResult(music.intent, Activity.RESULT_OK, new Intent().putExtra("result", true).putExtra("title", "Song.mp3").putExtra("type", "Offline"));
        idle(100);
        // An OK result with a title shows the song, marks the music as custom and offers the
        // delete icon.
        assertEquals("Song.mp3", ((TextView) activity.findViewById(R.id.txtSongName)).getText().toString());
        assertTrue(MyApplication.instance.customMusic);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgDeleteMusic).getVisibility());
    }

    @Test
    public void backConfirmFinishes() {
        activity.onBackPressed();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // The positive button confirms leaving; the screen finishes and its playback controller is
        // left paused.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(activity.isFinishing());
        assertTrue(activity.playbackController.paused);
    }

    private void startExport() {
        // Key 9 is the metadata duration key, so the selected music reports 3000 ms to the export.
        ShadowMediaMetadataRetriever.addMetadata(MyApplication.instance.selectedMusic.path, 9, "3000");
        activity.findViewById(R.id.iv_next_done).performClick();
        // The frame snapshot is written during the click itself, before any idling.
        assertTrue(new File(MyApplication.instance.cacheDir, "bitmap_temp.png").exists());
    }

    private String exportedVideo() throws Exception {
        startExport();
        Intent share = null;
        // Export runs off the main thread, so the loop polls up to two minutes for the share
        // screen to start.
        for (long end = System.currentTimeMillis() + 120000; share == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
            idle(50);
            share = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(share);
        assertEquals(PS_ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        // The share screen receives the output file through the "videoPath" extra.
        return share.getStringExtra("videoPath");
    }

    @Test
    public void exportWritesTenSecondVideoAndOpensShare() throws Exception {
        String path = exportedVideo();
        // The video lands in the output folder as an mp4.
        assertTrue(path.startsWith(MyApplication.instance.outputDir.getPath()) && path.endsWith(".mp4"));
        String probe = VideoProbe.probe(path);
        assertTrue(probe, probe.contains("codec_type=video") && probe.contains("codec_type=audio"));
        // Ten seconds, give or take 0.3 s for encoder rounding.
        assertEquals(10.0, VideoProbe.duration(probe), 0.3);
        // The three-second default track is looped to fill the ten seconds.
        assertEquals(10.0, VideoProbe.duration(VideoProbe.probe(activity.audioFile.getPath())), 0.3);
        // The editor closes once it hands off to the share screen.
        assertTrue(activity.isFinishing());
    }

    /** On the option screen: a Portrait slideshow is chosen, then the given job. */
    static void portraitSlideshowThen(int job) {
        // Choosing Multiple opens a dialog fragment, and its portrait option is clicked before the
        // job.
        PS_OptionActivity option = Robolectric.buildActivity(PS_OptionActivity.class).setup().get();
        option.findViewById(R.id.layoutMultiple).performClick();
        idle(10);
        ((DialogFragment) option.getSupportFragmentManager().getFragments().get(0)).getView().findViewById(R.id.layoutPortrait).performClick();
        option.findViewById(job).performClick();
        // Clears the screens the option screen started, so later checks see only this test's
        // activities.
        shadowOf(option).clearNextStartedActivities();
    }

    /** The screen's More effects opens the store; as a user who watched an ad, its first served pack is downloaded and handed back. */
    static void downloadServedEffect(Activity screen) throws Exception {
        // Serves the stubs/data folder and points ServerSettings.baseUrl at it, so the store loads
        // its list from there.
        StandInServer server = new StandInServer(0, new File("stubs/data"));
        ServerSettings.baseUrl = server.baseUrl();
        screen.findViewById(R.id.layoutMoreEffect).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        PS_EffectStoreActivity store = Robolectric.buildActivity(PS_EffectStoreActivity.class, open).setup().get();
        // Waits for the store's list to load before unlocking its first item.
        StoreTest.waitUntil(() -> store.adapter != null);
        StoreTest.unlockFirst(store.recyclerView, 0);
        // The store finishes once the pack is downloaded, and its result is then forwarded to the
        // screen.
        StoreTest.waitUntil(store::isFinishing);
        // Stopped before the result is delivered, so nothing later in the test reaches the server.
        server.stop();
        shadowOf(screen).receiveResult(open, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
    }

    /** After a Portrait slideshow, Single downloads the square pack from the store; it is selected and exports. */
    @Test
    public void storeEffectAfterPortraitSlideshowIsSelectedAndExports() throws Exception {
        portraitSlideshowThen(R.id.layoutSingle);
        // The screen is rebuilt from the same intent so that it starts after the portrait
        // slideshow choice.
        activity = Robolectric.buildActivity(PS_SinglePhotoVideoActivity.class, activity.getIntent()).setup().get();
        idle(300);
        downloadServedEffect(activity);
        idle(100);
        // Two effects: the bundled one and the downloaded one, and the downloaded one is selected.
        assertEquals(2, activity.effectAdapter.getItemCount());
        assertEquals("BlueStars", MyApplication.instance.selectedEffect);
        assertTrue(VideoProbe.probe(exportedVideo()).contains("codec_type=video"));
    }

    @Test
    public void cancelStopsExportAndGoesHome() throws Exception {
        startExport();
        // Cancel once the video command reports progress.
        for (long end = System.currentTimeMillis() + 60000; activity.progressText.getText().toString().equals("0%") && System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle(10);
        }
        // Read before cancelling, because the path it holds must be gone once the cancel has been
        // handled.
        String path = activity.selectedEffect;
        // The cancel control lives in the progress dialog, not in the screen's own layout.
        activity.progressDialog.findViewById(R.id.txtCancel).performClick();
        Intent next = null;
        // Polls up to 30 s for the screen the cancel starts.
        for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            idle(20);
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(PS_MainActivity.class.getName(), next.getComponent().getClassName());
        // A real pause, then idling, gives cleanup time to delete the file and shows that no share
        // screen starts late.
        Thread.sleep(500);
        idle(100);
        assertFalse(new File(path).exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
