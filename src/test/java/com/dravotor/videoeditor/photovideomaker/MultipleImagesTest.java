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
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_ArrangeActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_MainActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_ShareVideoActivity;
import com.dravotor.videoeditor.photovideomaker.Model.ImageData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

import app.listeners.MultipleImagesSeekListener;
import stickerpicker.StickerItem;
import utils.AppHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultipleImagesTest {

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(GalleryMediaProvider.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        android.content.Context ctx = ApplicationProvider.getApplicationContext();
        AppHelper.getInstance().extractAsset(ctx, "red_love_square", "red_love_square.zip", AppHelper.getInstance().getSquareThemeDir());
        AppHelper.getInstance().extractAsset(ctx, "Love Sticker", "Love Sticker.zip", AppHelper.getInstance().getStickerDir(ctx));
        File dir = MyApplication.instance.selectedImageDir;
        dir.mkdirs();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        MyApplication.instance.imageDataList.clear();
        for (int i = 0; i < colors.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            File file = new File(dir, String.format("img%02d.jpg", i));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ImageData data = new ImageData();
            data.path = file.getAbsolutePath();
            MyApplication.instance.imageDataList.add(data);
        }
    }

    /** Idles the main looper until the render thread has written every frame (2 pairs x 22). */
    static void awaitFrames(PS_MultipleImagesActivity activity) throws InterruptedException {
        awaitFrames(activity, 44);
    }

    static void awaitFrames(PS_MultipleImagesActivity activity, int frames) throws InterruptedException {
        for (int i = 0; i < 1500 && !(activity.framesReady && activity.frameList.size() == frames); i++) {
            GalleryTest.idle(20);
            Thread.sleep(20);
        }
        GalleryTest.idle(600);
        assertEquals(frames, activity.frameList.size());
    }

    static int centre(String path) {
        Bitmap frame = BitmapFactory.decodeFile(path);
        return frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2);
    }

    @Test
    public void previewPlaysAndEveryChoiceChangesIt() throws Exception {
        PS_MultipleImagesActivity activity = Robolectric.buildActivity(PS_MultipleImagesActivity.class).setup().get();
        awaitFrames(activity);
        assertEquals(View.VISIBLE, activity.playerLayout.getVisibility());
        activity.findViewById(R.id.playButton).performClick();
        assertFalse(activity.isPaused);
        GalleryTest.idle(1000);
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
        GalleryTest.clickItem(effects, 1);
        awaitFrames(activity);
        int middle = centre(activity.frameList.get(11).path);
        assertTrue(Color.red(middle) > 80 && Color.green(middle) > 80);

        // A frame (border), a duration, a sticker and a text.
        GalleryTest.clickItem(activity.findViewById(R.id.rvFrames), 1);
        assertNotNull(activity.frameBitmap);
        assertNotNull(activity.frameView.getDrawable());
        SeekBar duration = activity.findViewById(R.id.durationSeek);
        duration.setProgress(30);
        new MultipleImagesSeekListener(activity).onStopTrackingTouch(duration);
        assertEquals(3.0f, activity.imageDuration, 0.001f);
        assertEquals("00:06", activity.infoText.getText().toString());

        activity.findViewById(R.id.tabSticker).performClick();
        int registered = AppHelper.getInstance().stickers.size();
        GalleryTest.clickItem(activity.findViewById(R.id.rvStickers), 0);
        assertEquals(1, activity.stickerContainer.getChildCount());
        assertEquals(registered + 1, AppHelper.getInstance().stickers.size());
        StickerItem text = new StickerItem();
        text.text = "Hello";
        new app.listeners.MultipleImagesStickerListener(activity).onStickerReady(text, dialogs.StickerSelectorDialog.render(text));
        assertEquals(2, activity.stickerContainer.getChildCount());

        // Pick the photos again: the gallery answers with two images, and the video is rendered anew.
        activity.findViewById(R.id.tabPhotos).performClick();
        activity.findViewById(R.id.txtRepick).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult repick = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue(repick.intent.getBooleanExtra("onActivity", false));
        MyApplication.instance.imageDataList.remove(2);
        shadowOf(activity).receiveResult(repick.intent, android.app.Activity.RESULT_OK, new Intent());
        awaitFrames(activity, 22);
        assertEquals(2, activity.imageList.size());
    }

    @Test
    public void exportWritesAnMp4OfTheRightLengthAndOpensShare() throws Exception {
        PS_MultipleImagesActivity activity = Robolectric.buildActivity(PS_MultipleImagesActivity.class).setup().get();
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
        double seconds = Double.parseDouble(out.toString().trim().split("\n")[out.toString().trim().split("\n").length - 1]);
        // Two transitions of 2 s each.
        assertEquals(4.0, seconds, 0.2);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksThenLeavesAndClosesTheEarlierScreens() throws Exception {
        org.robolectric.android.controller.ActivityController<PS_MultipleImagesActivity> controller =
                Robolectric.buildActivity(PS_MultipleImagesActivity.class).setup();
        PS_MultipleImagesActivity activity = controller.get();
        PS_ArrangeActivity.instance = Robolectric.buildActivity(PS_ArrangeActivity.class).setup().get();
        activity.onBackPressed();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertFalse(activity.isFinishing());
        dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).performClick();
        GalleryTest.idle(10);
        assertTrue(activity.exitConfirmed);
        assertTrue(activity.isFinishing());
        assertTrue(PS_ArrangeActivity.instance.isFinishing());
        controller.pause().stop().destroy();
        activity.renderThread.join(20000);
        assertFalse(activity.renderThread.isAlive());
    }

    @Test
    public void cancelStopsTheExportAndGoesHome() throws Exception {
        PS_MultipleImagesActivity activity = Robolectric.buildActivity(PS_MultipleImagesActivity.class).setup().get();
        awaitFrames(activity);
        activity.findViewById(R.id.txtDone).performClick();
        activity.progressDialog.findViewById(R.id.txtCancel).performClick();
        Intent home = GalleryTest.awaitStarted(activity);
        assertEquals(PS_MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isCancelled);
        activity.renderThread.join(20000);
        assertFalse(activity.renderThread.isAlive());
        assertTrue(activity.frameList.size() < 44);
        assertTrue(activity.isFinishing());
    }
}
