/*
 * Builds a single-photo video editor: onCreate extracts the bundled theme and sticker archives,
 * copies a default raw audio track into the music folder, and decodes the photo named by the
 * intent. It turns the photo upright from its EXIF tag and composes it, fitted to the video size,
 * over a blurred and cropped copy of itself. That still is the background. The selected theme's
 * frames animate over it through FrameAnimator.Player while a looping MediaPlayer plays music, and
 * PlaybackController starts and stops both together. Bottom tabs swap the effect, music, sticker,
 * text and frame panels, and store screens report back through onActivityResult. Done snapshots
 * the preview, fits it to the video size and writes it as a PNG to cacheDir before handing off
 * through an ad callback.
 */
package com.dravotor.videoeditor.photovideomaker.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.EffectAdapter;
import adapters.FrameAdapter;
import adapters.StickerListAdapter;
import app.ads2.AdManager;
import dialogs.StickerSelectorDialog;
import utils.AppHelper;
import helpers.FrameAnimator;
import helpers.TaskResult;
import app.listeners.AudioExtractCallback;
import app.listeners.SinglePhotoSelectMusicClickListener;
import app.listeners.CancelExportListener;
import app.listeners.DialogOkListener;
import app.listeners.DismissCancelListener;
import app.listeners.EffectStoreOpener;
import app.listeners.FullscreenBaseActivity;
import app.listeners.OfflineMusicOpener;
import app.listeners.OpenMusicListListener;
import app.listeners.OpenStickerStoreAction;
import app.listeners.ResetPlaybackClickListener;
import app.listeners.SinglePhotoNameComparator;
import app.listeners.SinglePhotoStickerListener;
import app.listeners.SongDurationListener;
import app.listeners.SinglePhotoTextStickerListener;
import app.listeners.ThumbnailClickListener;
import app.ads.AppUtils;

import com.dravotor.videoeditor.photovideomaker.Model.MusicData;
import com.dravotor.videoeditor.photovideomaker.Model.StickerCategoryModel;
import com.dravotor.videoeditor.photovideomaker.Model.Theme;
import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;
import com.dravotor.videoeditor.photovideomaker.Utils.TextStrickers.ClgSingleFingerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * Implements FrameAdapter.OnFrameSelectedListener so frame picks come back to onFrameSelected, and
 * View.OnClickListener so one onClick dispatches every tab, store and toolbar click by view id.
 */
public class PS_SinglePhotoVideoActivity extends FullscreenBaseActivity implements FrameAdapter.OnFrameSelectedListener, View.OnClickListener {
    public FrameLayout containerLayout, frameContainer, previewFrame;
    public TextView doneText;

    /**
     * Built once in onCreate as a full-screen, transparent, non-cancelable dialog; its only
     * dismiss control wired here is the txtCancel button, handled by CancelExportListener.
     */
    public Dialog progressDialog;
    public TextView progressText;
    public ProgressBar progressBar;
    /**
     * Starts as the "processedImagePath" intent extra; ThumbnailTask replaces it with the path of
     * its saved copy once that write succeeds.
     */
    public String processedImagePath;

    // Variables
    public RelativeLayout previewLayout, stickerMoreLayout;
    public ImageView playPauseIcon, particleIcon, musicIcon, stickerIcon, textIcon, frameIcon, addFilterIcon,
            frameImageView, backView, footageView, overlayView;

    public LinearLayout particleMenuLayout, musicMenuLayout, stickerMenuLayout, textMenuLayout, frameMenuLayout,
            filterLayout, frameLayout, stickerLayout, particleLayout, musicLayout, filterListLayout;
    public TextView particleLabel, musicLabel, stickerLabel, textLabel, frameLabel, filterLabel;
    // Storage
    public ArrayList<Theme> themes;
    /**
     * One entry per folder in the sticker directory, each pointing at that folder's thumb.png; the
     * StickerAdapter strip renders this list and its selected flags.
     */
    public ArrayList<StickerCategoryModel> stickerCategories = new ArrayList<>();
    /**
     * Paths of the current category's stickers, with thumbnails excluded; loadStickers refills
     * this same list object in place, so any StickerListAdapter holding it sees the new contents
     * after a notify.
     */
    public ArrayList<String> stickerPaths = new ArrayList<>();

    public TextView songName;
    public SeekBar songSeekBar;
    public ImageView selectMusicButton, deleteMusicButton;
    public EffectAdapter effectAdapter;
    public RecyclerView effectRecycler, stickerRecycler, stickerCategoryRecycler, frameRecycler;
    public StickerAdapter stickerCategoryAdapter;
    /**
     * Animates the current theme's frames into overlayView; it is null until the first
     * loadThemeImages, and each theme change stops it and replaces it.
     */
    public FrameAnimator.Player frameLoader;
    // Core objects
    public LayoutInflater inflater;
    /**
     * Its paused flag is the shared play/pause state: onClick reads it to toggle, and the pause
     * and resume paths set it.
     */
    public PlaybackController playbackController = new PlaybackController();
    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity, which is
     * the main thread, so runnables posted here may touch views.
     */
    public Handler handler = new Handler();
    public boolean previewReady = false;
    public File tempFile, cacheFile, audioFile, audioListFile;

    // Selection state
    public int selectedIndex = 0;
    public RelativeLayout effectPreviewLayout, defaultMusicLayout, offlineMusicLayout, onlineMusicLayout;

    public String selectedEffect;
    /**
     * sourceBitmap is the photo decoded straight from the intent path, without EXIF rotation, and
     * is what ThumbnailTask saves. processedBitmap is the final composed still built when Done is
     * tapped.
     */
    public Bitmap sourceBitmap, processedBitmap;

    public ArrayList<String> photoPaths;
    public boolean loading = false;
    public MediaPlayer mediaPlayer;
    /**
     * Kept in a field so updateSongDisplay can remove the previous seek-bar updater before
     * scheduling a new one, and so onDestroy can cancel it.
     */
    public Runnable songProgress;
    /**
     * The title "Default.mp3" hides the delete-music button in updateSongDisplay. selectionMode is
     * set to "Selected" on an effect tap and to "None" by the none-effect button.
     */
    public String currentSongTitle = "Default.mp3", selectedCategory, selectionMode = "Selected";
    public StickerListAdapter stickerAdapter;

    /**
     * Written by ThumbnailTask on its background thread only after the PNG write succeeds;
     * onPostExecute treats null as failure.
     */
    public String tempPicPath;
    public Activity activity;

    public StickerSelectorDialog.StickerSelectListener textEditorListener;

    public StickerSelectorDialog textEditor;
    public ClgSingleFingerView textStickerView, secondTextStickerView;

    /**
     * Position 0 clears the frame overlay; any other position shows the bitmap the adapter passed.
     */
    @Override
    public void onFrameSelected(int position, Bitmap bmp) {
        if (position == 0) {
            setFramePreview(null);
        } else {
            setFramePreview(bmp);
        }
    }

    /**
     * Scales the frame to videoWidth by videoHeight without filtering, so the frame covers the
     * same area as the video, for example a 500x500 border stretched to a 1080x1920 video; null
     * clears the image.
     */
    public final void setFramePreview (Bitmap bmpFrame) {
        if (bmpFrame == null)
            frameImageView.setImageBitmap (null);
        else {
            Bitmap bitmap1 = Bitmap.createScaledBitmap(bmpFrame, MyApplication.instance.videoWidth, MyApplication.instance.videoHeight, false);
            frameImageView.setImageBitmap (bitmap1);
        }
    }

    /**
     * Releases any previous player first, so only one MediaPlayer holds the audio, then builds a
     * looping player. It uses the file in MyApplication.instance.selectedMusic, or falls back to
     * raw resource _6 and resets the title when none is selected. updateSongDisplay reads the new
     * player's duration, so it needs the player assigned first. Only IllegalStateException and
     * IOException are caught here.
     */
    public final void prepareMusic() {
        try {
            MusicData selectedMusic = MyApplication.instance.selectedMusic;
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }

            if (selectedMusic != null) {
                // The file is opened through a content Uri from FileProvider, whose authority is
                // the package name followed by the R.string.provider text.
                mediaPlayer = MediaPlayer.create(this, FileProvider.getUriForFile(this, getPackageName() + getResources().getString(R.string.provider), new File(selectedMusic.path)));
            } else {
                mediaPlayer = MediaPlayer.create(this, R.raw._6);
                currentSongTitle = "Default.mp3";
            }

            mediaPlayer.setLooping(true);
            updateSongDisplay();
            mediaPlayer.prepare();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs off the main thread: it copies raw resource _6 again to musicDir/temp.mp3, records it
     * as the selected, non-custom music, then posts PlayMusicRunnable to the UI thread. Any
     * exception during the copy is swallowed and playback is still posted, so prepareMusic then
     * uses whatever selectedMusic already held.
     */
    public class MusicLoadThread extends Thread {
        @Override
        public void run() {
            try {
                // mkdirs creates musicDir and any missing parents, so the FileOutputStream below
                // can open the target.
                MyApplication.instance.musicDir.mkdirs();

                File musicFile = new File(MyApplication.instance.musicDir, "temp.mp3");
                // An existing temp.mp3 is removed first, so the copy always starts from an empty
                // file.
                if (musicFile.exists()) {
                    AppHelper.getInstance().deleteFile(musicFile);
                }

                InputStream inputStream = getResources().openRawResource(R.raw._6);
                FileOutputStream fileOutputStream = new FileOutputStream(musicFile);

                // Copies in 1 KiB chunks; read returns -1 at end of stream, and the loop stops on
                // any count of zero or less.
                byte[] buffer = new byte[1024];
                while (true) {
                    int length = inputStream.read(buffer);
                    if (length <= 0) break;
                    fileOutputStream.write(buffer, 0, length);
                }
                inputStream.close();
                fileOutputStream.close();

                // Get duration using MediaPlayer
                MediaPlayer tempPlayer = new MediaPlayer();
                tempPlayer.setDataSource(musicFile.getAbsolutePath());
                tempPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepare() here is synchronous, and the duration listener is attached after it
                // returns; musicData.duration is set only inside that listener, which also stops
                // and releases this helper player.
                tempPlayer.prepare();

                MusicData musicData = new MusicData();
                musicData.path = musicFile.getAbsolutePath();
                tempPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        musicData.duration = mp.getDuration();
                        mp.stop();
                        mp.release();
                    }
                });

                // The stored title is "temp" while the on-screen title is "Default.mp3";
                // updateSongDisplay keys on the latter to hide the delete button.
                musicData.title = "temp";
                currentSongTitle = "Default.mp3";

                MyApplication.instance.customMusic = false;
                MyApplication.instance.selectedMusic = musicData;

            } catch (Exception e) {
                // Ignore
            }

            // Posted whether or not the copy succeeded, because the catch above falls through to
            // it.
            runOnUiThread(new PlayMusicRunnable());
        }

        /**
         * Runs on the UI thread, because prepareMusic calls updateSongDisplay, which writes to the
         * song name, delete button and seek bar views.
         */
        public class PlayMusicRunnable implements Runnable {
            @Override
            public void run() {
                prepareMusic();
                playbackController.resume();
            }
        }
    }

    /**
     * A self-rescheduling tick: while paused is false, run posts itself again every
     * Math.round(75.0f) = 75 ms on the main handler and does nothing else. resume and pause drive
     * the frame player, the MediaPlayer and the fading play/pause icon together.
     */
    public class PlaybackController implements Runnable {
        public boolean paused = false;

        @Override
        public void run() {
            // Once paused becomes true the chain ends at its next tick; only resume posts a new
            // one.
            if (!paused) {
                handler.postDelayed(playbackController, Math.round(75.0f));
            }
        }

        /**
         * Starts the frame animation, clears paused, starts the music if it is not already
         * playing, posts a tick, and fades the play/pause icon from opaque to transparent over 500
         * ms. fillAfter keeps it faded, and HideAnimationListener makes it INVISIBLE when the fade
         * ends.
         */
        public void resume() {
            if (PS_SinglePhotoVideoActivity.this.frameLoader != null) {
                PS_SinglePhotoVideoActivity.this.frameLoader.start();
            }
            paused = false;
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
            handler.postDelayed(PS_SinglePhotoVideoActivity.this.playbackController, Math.round(75.0f));
            Animation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(500);
            animation.setFillAfter(true);
            animation.setAnimationListener(new HideAnimationListener());
            playPauseIcon.startAnimation(animation);
        }

        /**
         * Mirror of resume: it stops the frames, sets paused so the tick chain ends, pauses the
         * music if it is playing, and fades the icon back in over 500 ms.
         */
        public void pause() {
            if (PS_SinglePhotoVideoActivity.this.frameLoader != null) {
                PS_SinglePhotoVideoActivity.this.frameLoader.stop();
            }
            paused = true;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(500);
            animation.setFillAfter(true);
            playPauseIcon.startAnimation(animation);
            animation.setAnimationListener(new ShowAnimationListener());
        }

        /**
         * Pauses, stops the player, then lets prepareMusic release it and build a new one from the
         * current selectedMusic. Playback stays paused until a later resume.
         */
        public void restart() {
            pause();
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            prepareMusic();
        }

        /**
         * Shows the icon while it fades out and hides it when the fade ends.
         */
        public class HideAnimationListener implements Animation.AnimationListener {
            @Override
            public void onAnimationEnd(Animation animation) {
                playPauseIcon.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationStart(Animation animation) {
                playPauseIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }

        /**
         * The icon may still be INVISIBLE from an earlier hide, so it is made VISIBLE as the
         * fade-in begins.
         */
        public class ShowAnimationListener implements Animation.AnimationListener {
            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
                playPauseIcon.setVisibility(View.VISIBLE);
            }


            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }
    }

    /**
     * Stops the old frame player, records the index, and collects every file in the theme's folder
     * whose path lacks "thumb". It sorts the paths with SinglePhotoNameComparator and starts a new
     * Player on overlayView with them. The theme folder must exist and hold at least one file,
     * since originalFiles[0] is read before the loop.
     */
    public final void loadThemeImages(int index) {
        if (frameLoader != null) {
            frameLoader.stop();
        }
        selectedIndex = index;
        photoPaths = new ArrayList<>();

        File themeFolder = new File(themes.get(index).path);
        themeFolder.getAbsolutePath();
        File[] originalArray = themeFolder.listFiles();
        File[] originalFiles = originalArray;
        originalFiles[0].getAbsolutePath();
        for (File file : originalFiles) {
            // The test runs on the whole absolute path, not only the file name, so any path
            // containing "thumb" anywhere is left out.
            if (!file.getAbsolutePath().contains("thumb")) {
                photoPaths.add(file.getAbsolutePath());
            }
        }
        Collections.sort(photoPaths, SinglePhotoNameComparator.INSTANCE);
        FrameAnimator loaderFactory = FrameAnimator.getInstance(this);
        // Player is an inner class of FrameAnimator, so it is created through the instance that
        // getInstance(this) returns.
        frameLoader = loaderFactory.new Player(overlayView, photoPaths, 20);
        frameLoader.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_photo_video);

        // Set to the bundled theme's name before extraction; loadEffectList later overwrites it
        // with the name of the oldest theme folder.
        MyApplication.instance.selectedEffect = "red_love_square";
        activity = PS_SinglePhotoVideoActivity.this;
        inflater = LayoutInflater.from(this);
        this.themes = new ArrayList<>();
        // Extracts red_love_square.zip into the square theme directory, so at least one theme
        // exists for loadThemes and for loadThemeImages(0) further down.
        AppHelper.getInstance().extractAsset(this, "red_love_square", "red_love_square.zip", AppHelper.getInstance().getSquareThemeDir());
        File destinationFolder1 = MyApplication.instance.musicDir;

        // mkdir creates only the last directory level. When the folder exists, every file in it is
        // deleted, so the temp.mp3 copy below starts in an empty folder.
        if (!destinationFolder1.exists()) {
            destinationFolder1.mkdir();
        } else {
            File[] existingFiles = destinationFolder1.listFiles();
            if (existingFiles != null) {
                for (File file : existingFiles) {
                    file.delete();
                }
            }
        }

        // Same copy as MusicLoadThread, done here synchronously. Because this block sets
        // customMusic to false, the start-music branch at the end of onCreate takes the
        // MusicLoadThread path, unless an IOException cut the block short first.
        try {
            File destinationFile = new File(MyApplication.instance.musicDir, "temp.mp3");
            InputStream inputStream = getResources().openRawResource(R.raw._6);
            FileOutputStream outputStream = new FileOutputStream(destinationFile);

            byte[] buffer = new byte[1024];
            while (true) {
                int length = inputStream.read(buffer);
                if (length <= 0) break;
                outputStream.write(buffer, 0, length);
            }
            inputStream.close();
            outputStream.close();

            // Get musicData
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(destinationFile.getAbsolutePath());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();

            MusicData musicData = new MusicData();
            musicData.path = destinationFile.getAbsolutePath();
            // SongDurationListener receives the activity and this musicData; it is registered
            // after the synchronous prepare() has already returned.
            mediaPlayer.setOnPreparedListener(new SongDurationListener(this, musicData));

            musicData.title = "temp";
            currentSongTitle = "Default.mp3";

            MyApplication.instance.customMusic = false;
            MyApplication.instance.selectedMusic = musicData;

        } catch (IOException exception) {
            exception.printStackTrace();
        }

        effectRecycler = (RecyclerView) findViewById(R.id.rvEffect);
        defaultMusicLayout = (RelativeLayout) findViewById(R.id.defaultMusic);
        offlineMusicLayout = (RelativeLayout) findViewById(R.id.offlineMusic);
        onlineMusicLayout = (RelativeLayout) findViewById(R.id.onlineMusic);
        effectPreviewLayout = (RelativeLayout) findViewById(R.id.effectPreviewLayout);

        containerLayout = (FrameLayout) findViewById(R.id.llContainer);
        playPauseIcon = (ImageView) findViewById(R.id.ivPlayPause);

        particleMenuLayout = (LinearLayout) findViewById(R.id.layoutParticleMain);
        musicMenuLayout = (LinearLayout) findViewById(R.id.layoutMusicMain);
        stickerMenuLayout = (LinearLayout) findViewById(R.id.layoutStickerMain);
        textMenuLayout = (LinearLayout) findViewById(R.id.layoutTextMain);
        frameMenuLayout = (LinearLayout) findViewById(R.id.layoutFrameMain);
        filterLayout = (LinearLayout) findViewById(R.id.ll_filter);
        filterListLayout = (LinearLayout) findViewById(R.id.llFilterList);

        particleIcon = (ImageView) findViewById(R.id.imgParticle);
        musicIcon = (ImageView) findViewById(R.id.imgMusic);
        stickerIcon = (ImageView) findViewById(R.id.imgSticker);
        textIcon = (ImageView) findViewById(R.id.imgText);
        frameIcon = (ImageView) findViewById(R.id.imgFrame);
        addFilterIcon = (ImageView) findViewById(R.id.ibAddFilter);

        particleLabel = (TextView) findViewById(R.id.txtParticle);
        musicLabel = (TextView) findViewById(R.id.txtMusic);
        stickerLabel = (TextView) findViewById(R.id.txtSticker);
        textLabel = (TextView) findViewById(R.id.txtText);
        frameLabel = (TextView) findViewById(R.id.txtFrame);
        filterLabel = (TextView) findViewById(R.id.txtFilter);

        particleLayout = (LinearLayout) findViewById(R.id.selectEffectLayout);
        frameLayout = (LinearLayout) findViewById(R.id.frameLayout);
        stickerLayout = (LinearLayout) findViewById(R.id.stickerLayout);

        stickerRecycler = (RecyclerView) findViewById(R.id.rvselect_strickers);
        stickerCategoryRecycler = (RecyclerView) findViewById(R.id.rvcat_strickers);
        stickerRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Sticker More Button
        stickerMoreLayout = (RelativeLayout) findViewById(R.id.stickerMore);

        // Frame Effect Recycler
        frameRecycler = (RecyclerView) findViewById(R.id.recyclerFrameEffect);
        frameRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Each file in the "Border" asset folder is decoded in listing order. The first failure
        // ends the loop silently, and the adapter gets whatever bitmaps were decoded up to then.
        RecyclerView rVFrame = frameRecycler;
        ArrayList<Bitmap> amStickerFrame = new ArrayList<>();
        try {
            String[] borderList = getAssets().list("Border");
            for (String filename : borderList) {
                amStickerFrame.add(BitmapFactory.decodeStream(getAssets().open("Border" + File.separator + filename)));
            }
        } catch (Exception ignored) {
        }
        rVFrame.setAdapter(new FrameAdapter(this, amStickerFrame));
        frameRecycler.setItemAnimator(new DefaultItemAnimator());

        frameImageView=(ImageView)findViewById (R.id.mIvFrame);

        // Listeners
        particleMenuLayout.setOnClickListener(this);
        musicMenuLayout.setOnClickListener(this);
        stickerMenuLayout.setOnClickListener(this);
        textMenuLayout.setOnClickListener(this);
        frameMenuLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        effectPreviewLayout.setOnClickListener(this);

        findViewById(R.id.layoutOnlineMusic).setOnClickListener(this);
        findViewById(R.id.layoutMyMusic).setOnClickListener(this);
        findViewById(R.id.layoutDefaultMusic).setOnClickListener(this);

        songName = (TextView) findViewById(R.id.txtSongName);
        songSeekBar = (SeekBar) findViewById(R.id.seekBarSong);
        selectMusicButton = (ImageView) findViewById(R.id.imgSelectMusic);
        deleteMusicButton = (ImageView) findViewById(R.id.imgDeleteMusic);
        musicLayout = (LinearLayout) findViewById(R.id.layoutMusic);

        selectMusicButton.setOnClickListener(new SinglePhotoSelectMusicClickListener(this));
        deleteMusicButton.setOnClickListener(new ResetPlaybackClickListener(this));

        // Auto-select first tab
        selectMenuTab(particleLabel, particleIcon);
        particleLayout.setVisibility(View.VISIBLE);
        highlightMusicCategory("Default");

        // The caller must supply this extra: File(String) throws NullPointerException on null.
        processedImagePath = getIntent().getStringExtra("processedImagePath");
        final File file1 = new File(processedImagePath);

        // When the file is missing, sourceBitmap is null; ThumbnailTask's compress then fails,
        // tempPicPath stays null, and onPostExecute shows the notice and finishes.
        sourceBitmap = file1.exists() ? BitmapFactory.decodeFile(file1.getAbsolutePath()) : null;

        // Runs in the background alongside the rest of onCreate; it only saves sourceBitmap and
        // swaps processedImagePath.
        new ThumbnailTask().execute();

        String path = new File(processedImagePath).getAbsolutePath();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels; they give
        // the source rectangle for the rotation step, while the second decode loads the pixels
        // with default options.
        BitmapFactory.Options options1 = new BitmapFactory.Options();
        options1.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options1);
        Bitmap bitmap2 = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
        Bitmap bitmap3;
        // A photo that cannot be decoded ends here; ThumbnailTask then shows the notice and finishes.
        if (bitmap2 == null) {
            return;
        }

        try {
            // Only the three rotation tags change the angle: ROTATE_90 gives 90, ROTATE_180 gives
            // 180 and ROTATE_270 gives 270. A missing tag counts as ORIENTATION_NORMAL, and any
            // other value, such as a flip, leaves 0.
            ExifInterface exifInterface = new ExifInterface(path);
            String orientString = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
            int orientation = (orientString != null ? Integer.parseInt(orientString) :  ExifInterface.ORIENTATION_NORMAL);
            int rotationAngle = 0;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotationAngle = 90;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotationAngle = 180;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotationAngle = 270;
            Matrix matrix1 = new Matrix();
            // Rotates about the centre; createBitmap with a matrix sizes the result to the rotated
            // bounds, so a 4000x3000 photo turned 90 degrees comes out 3000x4000, with filtering
            // on.
            matrix1.setRotate(rotationAngle, bitmap2.getWidth() / 2.0f, bitmap2.getHeight() / 2.0f);
            bitmap3 = Bitmap.createBitmap(bitmap2, 0, 0, options1.outWidth, options1.outHeight, matrix1, true);
            // The upright photo is also the one fitted on top below.
            bitmap2 = bitmap3;
        } catch (IOException e) {
            e.printStackTrace();
            bitmap3 = bitmap2;
        }

        // Centre-crops the upright photo to the video size. The larger of the two ratios makes it
        // cover the target. For example, 3000x4000 into 1080x1920 gives scale max(0.36, 0.48) =
        // 0.48, so 1440x1920 with left = -180, trimming 180 px from each side.
        int width = MyApplication.instance.videoWidth;
        int height = MyApplication.instance.videoHeight;
        try {
            int originalWidth = bitmap3.getWidth();
            int originalHeight = bitmap3.getHeight();
            if (originalWidth != width || originalHeight != height) {
                float scaleFactor = Math.max((float) width / originalWidth, (float) height / originalHeight);
                float scaledWidth = originalWidth * scaleFactor;
                float scaledHeight = originalHeight * scaleFactor;
                float left = (width - scaledWidth) / 2;
                float top = (height - scaledHeight) / 2;
                RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);
                Bitmap resizedBitmap = Bitmap.createBitmap(width, height, bitmap3.getConfig());
                Canvas canvas = new Canvas(resizedBitmap);
                canvas.drawBitmap(bitmap3, null, targetRect, null);
                bitmap3 = resizedBitmap;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            bitmap3 = null;
        }

        // Stack blur of the cropped photo, used as the background
        Bitmap originalBitmap = bitmap2;
        int targetWidth = MyApplication.instance.videoWidth;
        int targetHeight = MyApplication.instance.videoHeight;
        // A mutable copy of the cropped still receives the blur and is then the canvas the fitted
        // photo is drawn onto.
        Bitmap blurred = bitmap3.copy(bitmap3.getConfig(), true);
        // Radius 25 gives a window of div = 51 pixels. Each pixel's weight falls off linearly from
        // 26 at the centre to 1 at the ends, and those weights sum to 26 squared = 676.
        int radius = 25;
        int width1 = blurred.getWidth();
        int height1 = blurred.getHeight();
        int size = width1 * height1;
        int[] pixels = new int[size];
        blurred.getPixels(pixels, 0, width1, 0, 0, width1, height1);
        int wm = width1 - 1;
        int hm = height1 - 1;
        int div = (radius * 2) + 1;
        int[] r = new int[size];
        int[] g = new int[size];
        int[] b = new int[size];
        // Holds the clamped index of the pixel entering the window for each column in the
        // horizontal pass, and for each row (pre-multiplied by width1) in the vertical pass. It is
        // filled on the first row or column only and reused after.
        int[] vmin = new int[Math.max(width1, height1)];
        // divsum = ((51 + 1) / 2)^2 = 676, the weight total. dv[k] = k / 676 turns any weighted
        // channel sum (at most 255 * 676) back into 0..255 with one table lookup.
        int divsum = (div + 1) >> 1;
        divsum *= divsum;
        int[] dv = new int[256 * divsum];
        for (int k = 0; k < dv.length; k++) {
            dv[k] = k / divsum;
        }
        // A circular buffer of the 51 RGB triples currently inside the window; stackpointer marks
        // the centre slot.
        int[][] stack = new int[div][3];
        int stackpointer, stackstart, rsum, gsum, bsum, rinsum, ginsum, binsum, routsum, goutsum, boutsum;
        int p, yp, yi = 0;
        int dvr;
        int y, x, i;
        int[] stacks;
        int yw = 0;
        // Horizontal pass, one row at a time. It seeds the window around x = 0, replicating pixel
        // 0 for positions left of the edge, and accumulates the weighted sum. It also splits plain
        // sums into the incoming right half (i > 0) and the outgoing left half, which includes the
        // centre.
        for (y = 0; y < height1; y++) {
            rsum = gsum = bsum = routsum = goutsum = boutsum = rinsum = ginsum = binsum = 0;
            for (i = -radius; i <= radius; i++) {
                p = pixels[yi + Math.min(wm, Math.max(i, 0))];
                stacks = stack[i + radius];
                stacks[0] = (p & 0x00FF0000) >> 16;
                stacks[1] = (p & 0x0000FF00) >> 8;
                stacks[2] = p & 0x000000FF;
                dvr = radius + 1 - Math.abs(i);
                rsum += stacks[0] * dvr;
                gsum += stacks[1] * dvr;
                bsum += stacks[2] * dvr;
                if (i > 0) {
                    rinsum += stacks[0];
                    ginsum += stacks[1];
                    binsum += stacks[2];
                } else {
                    routsum += stacks[0];
                    goutsum += stacks[1];
                    boutsum += stacks[2];
                }
            }
            stackpointer = radius;
            // Slides the window one pixel right. It writes the blurred value and drops one weight
            // from every left-side pixel by subtracting the out-sum. It replaces the oldest stack
            // entry with the pixel at x + 26, clamped to the last column. Adding the in-sum raises
            // every right-side weight by one, then the new centre moves from the in-sum to the
            // out-sum. Each step costs the same whatever the radius.
            for (x = 0; x < width1; x++) {
                // Only red, green and blue are blurred; the horizontal results go to r, g and b,
                // and the original alpha is restored in the vertical pass.
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                stackstart = stackpointer - radius + div;
                stacks = stack[stackstart % div];
                routsum -= stacks[0];
                goutsum -= stacks[1];
                boutsum -= stacks[2];
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                p = pixels[yw + vmin[x]];
                stacks[0] = (p & 0x00FF0000) >> 16;
                stacks[1] = (p & 0x0000FF00) >> 8;
                stacks[2] = p & 0x000000FF;
                rinsum += stacks[0];
                ginsum += stacks[1];
                binsum += stacks[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                stacks = stack[(stackpointer) % div];
                routsum += stacks[0];
                goutsum += stacks[1];
                boutsum += stacks[2];
                rinsum -= stacks[0];
                ginsum -= stacks[1];
                binsum -= stacks[2];
                yi++;
            }
            yw += width1;
        }
        // Vertical pass over the horizontal results, column by column, with the same stack scheme.
        // yp starts 25 rows above the top and is clamped at 0, so the top row is replicated.
        for (x = 0; x < width1; x++) {
            rsum = gsum = bsum = routsum = goutsum = boutsum = rinsum = ginsum = binsum = 0;
            yp = -radius * width1;
            for (i = -radius; i <= radius; i++) {
                yi = Math.max(0, yp) + x;
                stacks = stack[i + radius];
                stacks[0] = r[yi];
                stacks[1] = g[yi];
                stacks[2] = b[yi];
                dvr = radius + 1 - Math.abs(i);
                rsum += r[yi] * dvr;
                gsum += g[yi] * dvr;
                bsum += b[yi] * dvr;
                if (i > 0) {
                    rinsum += stacks[0];
                    ginsum += stacks[1];
                    binsum += stacks[2];
                } else {
                    routsum += stacks[0];
                    goutsum += stacks[1];
                    boutsum += stacks[2];
                }
                // Stops advancing the row offset once i reaches hm, so in an image shorter than
                // the window the remaining seed entries reuse the last row.
                if (i < hm) {
                    yp += width1;
                }
            }
            yi = x;
            stackpointer = radius;
            for (y = 0; y < height1; y++) {
                // Keeps each pixel's original alpha and replaces only the colour channels with the
                // blurred values.
                pixels[yi] = (pixels[yi] & 0xff000000) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                stackstart = stackpointer - radius + div;
                stacks = stack[stackstart % div];
                routsum -= stacks[0];
                goutsum -= stacks[1];
                boutsum -= stacks[2];
                if (x == 0) {
                    vmin[y] = Math.min(y + radius + 1, hm) * width1;
                }
                p = x + vmin[y];
                stacks[0] = r[p];
                stacks[1] = g[p];
                stacks[2] = b[p];
                rinsum += stacks[0];
                ginsum += stacks[1];
                binsum += stacks[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                stacks = stack[stackpointer];
                routsum += stacks[0];
                goutsum += stacks[1];
                boutsum += stacks[2];
                rinsum -= stacks[0];
                ginsum -= stacks[1];
                binsum -= stacks[2];
                yi += width1;
            }
        }
        blurred.setPixels(pixels, 0, width1, 0, 0, width1, height1);

        // Draw the original photo, fitted to the video size, over the blurred background
        Canvas canvas1 = new Canvas(blurred);
        Paint paint = new Paint();
        new Rect(0, 0, targetWidth, targetHeight);
        Bitmap fittedPhoto = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        // Fits the whole upright photo inside the video frame. Width scaling is tried first, and
        // if the scaled height overflows (dy < 0) height scaling is used and the photo is centred
        // horizontally instead. For example, 3000x4000 into 1080x1920 gives scale 0.36 and dy =
        // 240. A 1000x3000 photo overflows at 1.08, so it uses 0.64 with dx = 220.
        float viewWidth = (float) originalBitmap.getWidth();
        float viewHeight = (float) originalBitmap.getHeight();
        Canvas canvas = new Canvas(fittedPhoto);
        float scaleX = (float) targetWidth / viewWidth;
        float scaleY = (float) targetHeight / viewHeight;
        float finalScale = scaleX;
        float dx;
        float dy = (((float) targetHeight) - (viewHeight * scaleX)) / 2.0f;
        if (dy < 0.0f) {
            dx = (((float) targetWidth) - (viewWidth * scaleY)) / 2.0f;
            finalScale = scaleY;
            dy = 0.0f;
        } else {
            dx = 0.0f;
        }
        Matrix matrix = new Matrix();
        // preScale puts the scale before the earlier translate, so points are scaled first and
        // then offset by dx and dy.
        matrix.postTranslate(dx, dy);
        matrix.preScale(finalScale, finalScale);
        Paint bitmapPaint = new Paint();
        bitmapPaint.setFilterBitmap(true);
        canvas.drawBitmap(originalBitmap, matrix, bitmapPaint);

        // The fitted photo sits on a fresh ARGB_8888 bitmap, whose pixels start transparent, so
        // the blurred crop shows through in the bars around it.
        canvas1.drawBitmap(fittedPhoto, 0.0f, 0.0f, paint);
        paint.setColor(0x88FFFFFF);
        paint.setStrokeWidth(120.0f);
        paint.setTextSize(120.0f);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        footageView = (ImageView) findViewById(R.id.ivFootage);
        footageView.setImageBitmap(blurred);

        overlayView = (ImageView) findViewById(R.id.ivOverlay);

        // loadThemes must fill themes before loadThemeImages reads themes.get(selectedIndex);
        // loadEffectList then builds the effect strip from the same folder in the same order.
        loadThemes();
        loadThemeImages(selectedIndex);
        loadEffectList();

        backView = (ImageView) findViewById(R.id.ivBack);
        backView.setOnClickListener(this);

        doneText = (TextView) findViewById(R.id.iv_next_done);
        doneText.setOnClickListener(this);

        progressDialog = new Dialog(PS_SinglePhotoVideoActivity.this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_progress);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        progressText = (TextView) progressDialog.findViewById(R.id.progressText);
        progressBar = (ProgressBar) progressDialog.findViewById(R.id.rh_progress_bar);
        LinearLayout nativeAd = (LinearLayout) progressDialog.findViewById(R.id.ad_native);
        // The native ad is loaded into the progress dialog's ad slot while the dialog is still
        // hidden.
        AdManager.getInstance(PS_SinglePhotoVideoActivity.this).loadNativeAd(nativeAd);
        progressDialog.findViewById(R.id.txtCancel).setOnClickListener(new CancelExportListener(this));

        // MORE Effect Button
        findViewById(R.id.layoutMoreEffect).setOnClickListener(this);

        // NONE Effect Button
        findViewById(R.id.layoutNoneEffect).setOnClickListener(this);

        // Extracts "Love Sticker.zip" into the sticker directory, so loadStickerCategories finds
        // at least one folder and stickerCategories.get(0) below has an entry.
        AppHelper.getInstance().extractAsset(this, "Love Sticker", "Love Sticker.zip", AppHelper.getInstance().getStickerDir(this));

        loadStickerCategories();
        loadStickers("Love Sticker");

        // The first listed folder is marked selected. listFiles gives no guaranteed order, so it
        // need not be Love Sticker, and binding that item reloads stickerPaths from its own
        // folder.
        stickerCategories.get(0).selected = true;
        stickerCategoryRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickerCategoryAdapter = new StickerAdapter();
        stickerCategoryRecycler.setAdapter(stickerCategoryAdapter);

        stickerMoreLayout.setOnClickListener(this);

        // Start music
        if (MyApplication.instance.customMusic) {
            playbackController.resume();
        } else {
            new MusicLoadThread().start();
        }


        // The same view as effectPreviewLayout; Done snapshots it to make the exported still.
        previewLayout = (RelativeLayout) findViewById(R.id.effectPreviewLayout);
    }



    @Override
    public void onResume() {
        super.onResume();
        AdManager.getInstance(this).showNativeAd((LinearLayout) findViewById(R.id.ad_native_banner));
    }

    /**
     * Returns true whenever any active network info exists, without checking whether it is
     * actually connected.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * Shows a loading dialog held in the static AppUtils.dialog. It saves sourceBitmap into the
     * app-private "temp" directory and, on the UI thread, either adopts that file as
     * processedImagePath or shows a notice and finishes the activity.
     */
    @SuppressLint("StaticFieldLeak")
    public class ThumbnailTask extends AsyncTask<Void, Integer, TaskResult> {
        @Override
        public void onPreExecute() {
            Activity activity2 = PS_SinglePhotoVideoActivity.this.activity;
            AppUtils.dialog = new Dialog(activity2);
            AppUtils.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            AppUtils.dialog.setContentView(R.layout.dialog_loading);
            AppUtils.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            AppUtils.dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            AppUtils.dialog.show();
            super.onPreExecute();
        }

        @Override
        public TaskResult doInBackground(Void... voids) {
            TaskResult result = new TaskResult();
            try {
                PS_SinglePhotoVideoActivity ppActivity = PS_SinglePhotoVideoActivity.this;
                Bitmap bitmap = ppActivity.sourceBitmap;
                String str = "temp";
                ContextWrapper cw = new ContextWrapper(ppActivity);
                // getDir creates or opens the private "temp" directory under the app's data; mode
                // 0 is MODE_PRIVATE.
                File file = new File(cw.getDir(str, 0), "tempPic.jpg");
                try {
                    FileOutputStream stream = new FileOutputStream(file);
                    // Written as PNG; the quality of 100 has no effect, since PNG is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.close();
                    // str starts as the directory name and becomes the saved file's path only
                    // after a successful write; a failure throws past the assignment to
                    // tempPicPath, leaving it null.
                    str = file.getPath();
                } catch (IOException e) {
                    throw e;
                } catch (Exception e4) {
                    throw e4;
                } catch (Throwable th) {
                    throw th;
                }

                ppActivity.tempPicPath = str;
            } catch (Throwable e) {
                e.printStackTrace();
            }



            try {
                publishProgress(100);
            } catch (Exception e) {
                result.error = e;
                publishProgress(1);
            }
            return result;
        }

        @Override
        public void onProgressUpdate(Integer... numArr) {


        }

        /**
         * Dismisses the loading dialog if it is still showing. A saved copy replaces
         * processedImagePath; otherwise, or if result.error is set, the user sees the
         * cannot-manipulate message and the activity finishes.
         */
        @Override
        public void onPostExecute(TaskResult result) {
            Dialog dialog = AppUtils.dialog;
            if (dialog != null && dialog.isShowing()) {
                AppUtils.dialog.dismiss();
            }
            if (result.error == null) {
                String str = PS_SinglePhotoVideoActivity.this.tempPicPath;
                if (str != null) {
                    processedImagePath = str;
                    return;
                }
            }
            Context context = PS_SinglePhotoVideoActivity.this;
            Toast.makeText(context, context.getResources().getString(R.string.can_not_manipulate_selected), Toast.LENGTH_SHORT).show();
            PS_SinglePhotoVideoActivity.this.finish();
        }
    }

    /**
     * The sticker category strip over stickerCategories. Binding the selected row also reloads
     * stickerPaths from that category's folder, so notifyDataSetChanged after changing the
     * selection refreshes the sticker list as a side effect.
     */
    public class StickerAdapter extends RecyclerView.Adapter {
        public PS_SinglePhotoVideoActivity activity = PS_SinglePhotoVideoActivity.this;

        public StickerAdapter() {
        }
        @Override
        public int getItemCount () {
            return stickerCategories.size();
        }
        @Override
        public void onBindViewHolder (RecyclerView.ViewHolder holder,int position){
            StickerViewHolder holder1 = (StickerViewHolder) holder;
            // Each bind decodes the category thumbnail from disk on the UI thread.
            Bitmap b = BitmapFactory.decodeFile(new File(stickerCategories.get(position).path).getAbsolutePath());
            holder1.imageView.setImageBitmap(b);
            if (stickerCategories.get(position).selected) {
                holder1.imageView.setBackground(getResources().getDrawable(R.drawable.sticker_bg_selected));
                // The category name is the folder holding the thumbnail.
                loadStickers(new File(stickerCategories.get(position).path).getParentFile().getName());
            } else {
                holder1.imageView.setBackground(getResources().getDrawable(R.drawable.sticker_bg_unselected));
            }
            // Click handling is delegated to ThumbnailClickListener with this adapter and the
            // bound position.
            holder1.itemView.setOnClickListener(new ThumbnailClickListener(this, position));
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent,int viewType){
            return new StickerViewHolder(getLayoutInflater().inflate(R.layout.stickercart_list_item, parent, false));
        }

        public class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public StickerViewHolder(View view) {
                super(view);
                this.imageView = view.findViewById(R.id.item_sticker_category);
                ImageView imgHover = view.findViewById(R.id.imgHover);
            }
        }
    }

    /**
     * Clears the list and adds one unselected entry per child of the sticker directory, with the
     * path child/thumb.png. The directory must exist: listFiles returns null otherwise and the
     * loop would throw.
     */
    public final void loadStickerCategories() {
        stickerCategories.clear();
        File destinationFolder = new File(AppHelper.getInstance().getStickerDir(this));
        for (File file : destinationFolder.listFiles()) {
            stickerCategories.add(new StickerCategoryModel(file.getAbsolutePath() + "/thumb.png", false));
            String absolutePath = file.getAbsolutePath();
        }
    }

    /**
     * Records the category and refills stickerPaths in place from its folder, skipping paths
     * containing "thumb"; a missing folder leaves the list empty.
     */
    public final void loadStickers(String category){
        selectedCategory=category;
        stickerPaths.clear();
        File destination=new File(AppHelper.getInstance().getStickerDir(this)+"/"+ selectedCategory);
        if (destination.isDirectory()){
            for (final File file : destination.listFiles()){
                if (file.getAbsolutePath().contains("thumb")) continue;
                stickerPaths.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * Rebuilds themes from the square theme directory, oldest modification time first, as
     * Theme(folder name, folder/thumb.png, folder path). When the directory is missing, themes
     * stays empty.
     */
    public final void loadThemes() {
        this.themes.clear();
        File destinationFolder = new File(AppHelper.getInstance().getSquareThemeDir());
        if (destinationFolder.isDirectory()) {
            File[] originalArray = destinationFolder.listFiles();

            File[] originalFiles = originalArray;
            // Sorting is skipped for zero or one entries, where the order cannot change.
            if (originalArray != null && originalFiles.length > 1) {
                Arrays.sort(originalFiles, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        return Long.compare(((File) o1).lastModified(), ((File) o2).lastModified());
                    }
                });
            }
            for (File file : originalFiles) {
                PS_SinglePhotoVideoActivity.this.themes.add(new Theme(file.getAbsoluteFile().getName(), file.getAbsoluteFile() + "/thumb.png", String.valueOf(file.getAbsoluteFile())));
            }
        }
    }

    /**
     * Lists the theme folders sorted oldest first, the same order loadThemes uses, so an adapter
     * position is also an index into themes. It points selectedEffect at the oldest folder and
     * installs a fresh EffectAdapter in a one-row horizontal grid. An empty folder leaves the
     * strip and its listener unset.
     */
    public final void loadEffectList() {
        File mDir = new File(AppHelper.getInstance().getSquareThemeDir());
        if (!mDir.exists()) {
            mDir.mkdirs();
        }
        if (mDir.exists()) {
            File[] originalArray = mDir.listFiles();
            final ArrayList<File> list = new ArrayList<>();
            if (originalArray.length > 0) {
                Arrays.sort(originalArray, new Comparator<File>() {

                    @Override
                    public int compare(File arg0, File arg1) {
                        return Long.compare(arg0.lastModified(), arg1.lastModified());
                    }
                });
                for (File file : originalArray) {
                    file.getAbsolutePath();
                    list.add(file);
                    if (file.getName().equals(MyApplication.instance.selectedEffect)) {
                    }
                }
                MyApplication.instance.selectedEffect = list.get(0).getName();
                effectAdapter = new EffectAdapter(list, this);
                effectRecycler.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
                effectRecycler.setItemAnimator(new DefaultItemAnimator());
                effectRecycler.setAdapter(effectAdapter);

                // A tap scrolls to the item, shows the overlay, loads that theme's frames, records
                // its name and redraws the strip so the highlight moves; any exception is only
                // logged.
                effectAdapter.listener = new EffectAdapter.OnEffectClickListener() {
                    @Override
                    public void onEffectClick(int pos) {
                        effectRecycler.smoothScrollToPosition(pos);
                        overlayView.setVisibility(View.VISIBLE);
                        overlayView.setVisibility(View.VISIBLE);
                        try {
                            selectedIndex = pos;
                            selectionMode = "Selected";
                            // pos is used as an index into themes, which relies on loadThemes and
                            // this list sharing the same lastModified order.
                            loadThemeImages(pos);
                            MyApplication.instance.selectedEffect = list.get(pos).getName();
                            effectAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                };
            }
        }

    }

    /**
     * Shows the title, hiding the delete button for the default track, and sizes the seek bar in
     * whole seconds: a 180000 ms track gives max 180. It replaces the previous one-second updater
     * with a new one, so mediaPlayer must be non-null when this runs.
     */
    public final void updateSongDisplay() {
        songName.setText(currentSongTitle);

        if (currentSongTitle.equalsIgnoreCase("Default.mp3")) {
            deleteMusicButton.setVisibility(View.GONE);
        } else {
            deleteMusicButton.setVisibility(View.VISIBLE);
        }

        int duration = mediaPlayer.getDuration();
        songSeekBar.setMax(duration / 1000);

        handler.removeCallbacks(songProgress);
        songProgress = new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    // Past 10 s the track jumps back to the start: at 10.5 s it seeks to 0 and the
                    // bar shows 0, so the preview loops over the first ten seconds.
                    if (mediaPlayer.getCurrentPosition() > 10000) {
                        mediaPlayer.seekTo(0);
                    }
                    int currentPos = mediaPlayer.getCurrentPosition() / 1000;
                    songSeekBar.setProgress(currentPos);
                }
                // Reschedules itself every second until the next call or onDestroy removes it.
                handler.postDelayed(this, 1000);
            }
        };
        // On the UI thread runOnUiThread runs the updater at once; it then keeps posting itself on
        // handler.
        runOnUiThread(songProgress);
    }

    /**
     * Resets all three music sources to the unselected background, then highlights the one
     * matching case-insensitively; any other value leaves all three unselected.
     */
    public final void highlightMusicCategory(String category) {
        defaultMusicLayout.setBackgroundResource(R.drawable.music_unselected_bg);
        offlineMusicLayout.setBackgroundResource(R.drawable.music_unselected_bg);
        onlineMusicLayout.setBackgroundResource(R.drawable.music_unselected_bg);

        if (category.equalsIgnoreCase("Default")) {
            defaultMusicLayout.setBackgroundResource(R.drawable.music_selected_bg);
        } else if (category.equalsIgnoreCase("Online")) {
            onlineMusicLayout.setBackgroundResource(R.drawable.music_selected_bg);
        } else if (category.equalsIgnoreCase("Offline")) {
            offlineMusicLayout.setBackgroundResource(R.drawable.music_selected_bg);
        }
    }

    /**
     * super is not called, so Back only opens the confirmation dialog. Leaving goes through
     * DialogOkListener on the positive button, while the negative button uses the shared
     * DismissCancelListener.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.alert));
        builder.setMessage(getResources().getString(R.string.alert_sub_title));
        builder.setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes), new DialogOkListener(this))
                .setNegativeButton(getResources().getString(R.string.cancel), DismissCancelListener.INSTANCE);


        AlertDialog alert = builder.create();
        alert.show();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.DKGRAY);
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the frame animation, the music and the tick chain whenever the screen leaves the
        // foreground.
        playbackController.pause();
    }

    @Override
    public void onDestroy() {
        // The seek-bar updater reposts itself forever, so it has to be removed here; the player is
        // released last.
        super.onDestroy();
        handler.removeCallbacks(songProgress);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * The first chain (preview toggle and back) has no return, so those ids also run through the
     * second chain, where no branch matches them. Store and music-source branches return early
     * after handing control to an ad callback.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.effectPreviewLayout) {
            if (playbackController.paused) {
                playbackController.resume();
            } else {
                playbackController.pause();
            }
        } else if (id == R.id.ivBack) {
            onBackPressed();
        }
        // Playback pauses before leaving for the music list; the list screen's result arrives with
        // request code 101.
        if (id == R.id.layoutOnlineMusic) {
            playbackController.pause();
            AdManager.getInstance(this).showAd(new OpenMusicListListener(this), AdManager.showIntervalB);
            return;
        } else if (id == R.id.layoutMyMusic) {
            playbackController.pause();
            AdManager.getInstance(this).showAd(new OfflineMusicOpener(this), AdManager.showIntervalB);
            return;
        } else if (id == R.id.layoutDefaultMusic) {
            // Stops the music and zeroes the bar, then restart rebuilds the player paused.
            // MusicLoadThread recopies the default track, selects it and resumes playback on the
            // UI thread.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            songSeekBar.setProgress(0);
            playbackController.restart();
            highlightMusicCategory("Default");
            new MusicLoadThread().start();
            return;
        }

        else if (id == R.id.layoutParticleMain) {
            selectMenuTab(particleLabel, particleIcon);
            particleLayout.setVisibility(View.VISIBLE);

        } else if (id == R.id.layoutStickerMain) {
            selectMenuTab(stickerLabel, stickerIcon);
            stickerLayout.setVisibility(View.VISIBLE);
            // A new adapter is built on every visit to the tab, over the shared stickerPaths list,
            // with SinglePhotoStickerListener handling picks.
            stickerAdapter = new StickerListAdapter(stickerPaths);
            stickerRecycler.setAdapter(stickerAdapter);
            stickerAdapter.listener = new SinglePhotoStickerListener(this);

        } else if (id == R.id.layoutMusicMain) {
            selectMenuTab(musicLabel, musicIcon);
            musicLayout.setVisibility(View.VISIBLE);

        } else if (id == R.id.layoutFrameMain) {
            selectMenuTab(frameLabel, frameIcon);
            frameLayout.setVisibility(View.VISIBLE);

        } else if (id == R.id.layoutTextMain) {
            selectMenuTab(textLabel, textIcon);
            // Playback pauses while the text dialog is open; SinglePhotoTextStickerListener
            // receives what the dialog produces.
            playbackController.pause();
            textEditor = StickerSelectorDialog.show(PS_SinglePhotoVideoActivity.this);
            textEditorListener = new SinglePhotoTextStickerListener(this);
            textEditor.listener = textEditorListener;

        } else if (id == R.id.ll_filter) {
            AppHelper.getInstance().playClick(filterLayout);
            selectMenuTab(filterLabel, addFilterIcon);

        } else if (id == R.id.layoutMoreEffect) {
            AdManager.getInstance(this).showAd(new EffectStoreOpener(this), AdManager.showIntervalB);
            return;

        } else if (id == R.id.layoutNoneEffect) {
            if (overlayView.getVisibility() == View.VISIBLE)
                overlayView.setVisibility(View.GONE);
            // Clears the effect name and hides the overlay, then redraws the strip so no item
            // stays highlighted.
            MyApplication.instance.selectedEffect = "";
            selectionMode = "None";
            effectAdapter.notifyDataSetChanged();

        } else if (id == R.id.stickerMore) {
            AdManager.getInstance(this).showAd(new OpenStickerStoreAction(this), AdManager.showIntervalB);
            return;

        } else if (id == R.id.iv_next_done) {
            // Every placed sticker hides its handles so they are not drawn into the snapshot; the
            // overlay frames are hidden for the same reason.
            for (int i = 0; i < AppHelper.getInstance().stickers.size(); i++) {
                AppHelper.getInstance().stickers.get(i).view.hideControls();
            }
            playbackController.pause();
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            overlayView.setVisibility(View.GONE);

            previewLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // getMeasuredWidth and getMeasuredHeight come from the last layout pass; the new
            // layout params apply only at the next one.
            Bitmap bmp = Bitmap.createBitmap(previewLayout.getMeasuredWidth(), previewLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bmp);
            // draw renders the whole preview tree, with the blurred background, frame overlay and
            // stickers, into the bitmap.
            previewLayout.draw(c);

            int targetWidth = MyApplication.instance.videoWidth;
            int targetHeight = MyApplication.instance.videoHeight;
            int originalWidth = bmp.getWidth();
            int originalHeight = bmp.getHeight();

            // Centre-crops the snapshot to the video size with the larger ratio. For example, a
            // 1080x1350 snapshot into 1080x1920 gives scale 1.422, so 1536x1920 with left = -228.
            float scaleX = (float) targetWidth / originalWidth;
            float scaleY = (float) targetHeight / originalHeight;
            float scale = Math.max(scaleX, scaleY);

            float scaledWidth = scale * originalWidth;
            float scaledHeight = scale * originalHeight;
            float left = (targetWidth - scaledWidth) / 2;
            float top = (targetHeight - scaledHeight) / 2;
            RectF dst = new RectF(left, top, left + scaledWidth, top + scaledHeight);

            // Create a new bitmap with target dimensions
            Bitmap fittedBitmap = Bitmap.createBitmap(targetWidth, targetHeight, bmp.getConfig());
            Canvas fittedCanvas = new Canvas(fittedBitmap);

            // Draw resized source bitmap into the target dimensions
            fittedCanvas.drawBitmap(bmp, null, dst, null);
            processedBitmap=fittedBitmap;

            if (processedBitmap != null) {
                int resizeWidth = MyApplication.instance.videoWidth;
                int resizeHeight = MyApplication.instance.videoHeight;
            Bitmap mResizedBitmap = Bitmap.createScaledBitmap(processedBitmap, resizeWidth, resizeHeight, false);
                // The still is written as a PNG to a fixed name in cacheDir, where the video
                // command reads it, replacing any earlier export.
                File destination = new File(MyApplication.instance.cacheDir, "bitmap_temp.png");
                try {
                    if (destination.exists()) destination.delete();
                    OutputStream fOut = new FileOutputStream(destination);
                    mResizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();

                }

            }

            if (processedBitmap != null) {
                // Frames stop before the ad; AudioExtractCallback carries on once the ad step
                // calls it back.
                frameLoader.stop();
                AdManager.getInstance(PS_SinglePhotoVideoActivity.this).showAd(new AudioExtractCallback(PS_SinglePhotoVideoActivity.this), AdManager.showIntervalB);
            }

            return;
        }

    }

    /**
     * Tints all six icons and labels unselected, then tints the chosen pair as selected. It hides
     * every panel, the sticker panel as INVISIBLE so it keeps its space, so callers must make
     * their own panel visible afterwards.
     */
    public final void selectMenuTab(TextView txtLabel, ImageView imgIcon) {
        // Deselect all
        particleIcon.setColorFilter(getResources().getColor(R.color.menuOptionUnSelected));
        musicIcon.setColorFilter(getResources().getColor(R.color.menuOptionUnSelected));
        stickerIcon.setColorFilter(getResources().getColor(R.color.menuOptionUnSelected));
        textIcon.setColorFilter(getResources().getColor(R.color.menuOptionUnSelected));
        frameIcon.setColorFilter(getResources().getColor(R.color.menuOptionUnSelected));
        addFilterIcon.setColorFilter(getResources().getColor(R.color.menuOptionUnSelected));

        particleLabel.setTextColor(getResources().getColor(R.color.menuOptionUnSelected));
        musicLabel.setTextColor(getResources().getColor(R.color.menuOptionUnSelected));
        stickerLabel.setTextColor(getResources().getColor(R.color.menuOptionUnSelected));
        textLabel.setTextColor(getResources().getColor(R.color.menuOptionUnSelected));
        frameLabel.setTextColor(getResources().getColor(R.color.menuOptionUnSelected));
        filterLabel.setTextColor(getResources().getColor(R.color.menuOptionUnSelected));

        // Select current
        txtLabel.setTextColor(getResources().getColor(R.color.menuOptionSelected));
        imgIcon.setColorFilter(getResources().getColor(R.color.menuOptionSelected));

        // Hide all layouts
        particleLayout.setVisibility(View.GONE);
        stickerLayout.setVisibility(View.INVISIBLE);
        frameLayout.setVisibility(View.GONE);
        filterListLayout.setVisibility(View.GONE);
        musicLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so data is non-null in every branch below.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Theme store: reloads the themes and, for the theme whose name matches the result,
        // reloads the effect strip, starts its frames, records its name and resumes playback.
        if (requestCode == 100) {
            loadThemes();
            String value = data.getStringExtra("result").toLowerCase();
            for (int i = 0; i < this.themes.size(); i++) {
                if (this.themes.get(i).name.equalsIgnoreCase(value)) {
                    selectedIndex = i;
                    loadEffectList();
                    loadThemeImages(i);
                    MyApplication.instance.selectedEffect = themes.get(i).name;
                    effectAdapter.notifyDataSetChanged();
                    playbackController.resume();
                }
            }
        } else if (requestCode == 101) {
            // Music picker: records whether the choice is custom, shows its title and source,
            // reopens the music tab and rebuilds the player from whatever
            // MyApplication.instance.selectedMusic now holds.
            MyApplication.instance.customMusic = data.getBooleanExtra("result", false);
            currentSongTitle = data.getStringExtra("title");
            songName.setText(currentSongTitle);
            highlightMusicCategory(data.getStringExtra("type"));
            selectMenuTab(musicLabel, musicIcon);
            musicLayout.setVisibility(View.VISIBLE);
            prepareMusic();
        } else if (requestCode == 444) {
            // Sticker store: reloads the categories and selects the one whose thumbnail path
            // contains the returned name. Each match clears every flag first, so if several match,
            // the last one stays selected.
            loadStickerCategories();
            String activityResult = data.getStringExtra("result");
            for (int i = 0; i < stickerCategories.size(); i++) {
                if (stickerCategories.get(i).path.contains(activityResult)) {
                    for (int j = 0; j < stickerCategories.size(); j++) {
                        stickerCategories.get(j).selected = false;
                    }
                    stickerCategories.get(i).selected = true;
                    loadStickers(activityResult);
                    stickerAdapter.notifyDataSetChanged();
                    stickerCategoryAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
