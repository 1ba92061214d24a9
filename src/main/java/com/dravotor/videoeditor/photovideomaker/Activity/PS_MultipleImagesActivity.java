/*
 * Builds the slideshow editor for several photos and renders, previews and exports it. onCreate
 * sizes the preview to the output ratio, wires the option strips (themes, transitions, borders,
 * stickers) and then calls startRender, which joins any previous render, clears frameList and
 * shows the loading dialog. A render pass, either applyEffect(int) or the EffectFrameRenderer
 * thread started by startProcessing, writes one folder of JPEG frames per pair of neighbouring
 * images and appends each path to frameList. Preview playback ticks on the main-thread handler,
 * showing frames from frameList by index while the render thread may still be adding to it. The
 * volatile flags and the synchronized frameList are the shared state. Export sets writeFrameList
 * and renders again; that pass writes cn1.txt and posts FilePathTask, and onFrameListReady hands
 * the list to ExportTask, which runs ffmpeg on a separate thread.
 */
package com.dravotor.videoeditor.photovideomaker.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.dravotor.videoeditor.photovideomaker.Model.ImageData;
import com.dravotor.videoeditor.photovideomaker.Model.StickerCategoryModel;
import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;
import com.dravotor.videoeditor.photovideomaker.Utils.TextStrickers.ClgSingleFingerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import adapters.StickerListAdapter;
import adapters.ThemeAdapter;
import app.ads2.AdManager;
import app.listeners.CancelRenderClickListener;
import app.listeners.EffectFrameRenderer;
import app.listeners.ExitConfirmListener;
import app.listeners.ExportCompleteRunnable;
import app.listeners.ExportProgressRunnable;
import app.listeners.FilePathTask;
import app.listeners.FrameCountPollRunnable;
import app.listeners.FrameSelectListener;
import app.listeners.FullscreenBaseActivity;
import app.listeners.HideLoadingRunnable;
import app.listeners.HideViewRunnable;
import app.listeners.InternetCheckClickListener;
import app.listeners.MultipleImagesCallback;
import app.listeners.MultipleImagesEffectListener;
import app.listeners.MultipleImagesOfflineMusicOpener;
import app.listeners.MultipleImagesSeekListener;
import app.listeners.MultipleImagesStickerListener;
import app.listeners.OpenEffectStoreCallback;
import app.listeners.OpenOnlineMusicAction;
import app.listeners.PausePreviewRunnable;
import app.listeners.PlaybackRestarter;
import app.listeners.ShowLoadingRunnable;
import app.listeners.ShowViewRunnable;
import app.listeners.MultipleImagesStickerCategoryClickListener;
import app.listeners.StickerImageCallback;
import app.listeners.ThemeSelectListener;
import app.listeners.VideoExportProgressRunnable;
import dialogs.StickerSelectorDialog;
import effects.EffectConfig;
import utils.AppHelper;

/**
 * The video made of several photos: the arranged images (MyApplication.imageDataList) play as a
 * slideshow of rendered transition frames under a theme overlay, a frame, stickers and music;
 * Export hands the frames to ffmpeg and opens the share screen with the mp4.
 */
public class PS_MultipleImagesActivity extends FullscreenBaseActivity implements View.OnClickListener {
    /**
     * Request code for the gallery screen opened from txtRepick; with RESULT_OK, onActivityResult
     * treats it like REQUEST_REARRANGE and reloads imageList from MyApplication before rendering
     * again.
     */
    public static final int REQUEST_REPICK = 102;
    public static final int REQUEST_REARRANGE = 103;
    /**
     * Static output size, reset by every onCreate: 720x720 for the square ratio, 720x1280 when
     * portraitRatio equals defaultRatio. All frames, masks, overlays and the ffmpeg scale filter
     * read these values.
     */
    public static int frameWidth = 720;
    public static int frameHeight = 720;

    // Render and export state, shared with EffectFrameRenderer's thread.
    public volatile boolean isCancelled;
    /**
     * Set by stopRender and onDestroy; the render loops test it before each pair and each frame.
     * stopRender puts it back to false after the join, so the next pass is not stopped at once.
     */
    public volatile boolean isStopped;
    /**
     * Starts at 19, the position the transition strip labels "Random", and effectAdapter's
     * highlight is initialised from it.
     */
    public int effectType = 19;
    public boolean isDefaultEffect = true;
    public boolean isEffectChanged;
    public boolean isFirstLoad = true;
    public boolean isRandomEffect = true;
    /**
     * The 26 transition numbers 20 through 45, which are the later positions of the 46-entry
     * transition strip built in onCreate.
     */
    public int[] randomEffects = {20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45};
    public ArrayList<ImageData> imageList = new ArrayList<>();
    /**
     * Synchronized because the render thread appends paths while the UI thread reads its size and
     * entries in advancePlayback and showFrame.
     */
    public List<ImageData> frameList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Cleared at the start of every render and set again only when a pass ends without being
     * cancelled.
     */
    public volatile boolean framesReady;
    public volatile boolean effectApplied;
    /**
     * Set by startExport so that the next completed pass also writes cn1.txt and posts its path;
     * onFrameListReady clears it again.
     */
    public volatile boolean writeFrameList;
    /**
     * Set only by startExport; onFrameListReady encodes nothing while it is false.
     */
    public boolean exportPending;
    public boolean exitConfirmed;
    public String outputPath;
    /**
     * loadBitmap only reads this map, and it returns a copy of a cached entry so that callers may
     * recycle what they get.
     */
    public HashMap<String, Bitmap> imageCache = new HashMap<>();
    /**
     * Seconds each pair of images lasts. durationSeek shows it in tenths (2.0 gives progress 20),
     * and frameMs, applyDuration and ExportTask's frame rate and length are all derived from it.
     */
    public float imageDuration = 2.0f;
    /**
     * Created by startProcessing and joined by stopRender; a local copy is read there because this
     * field can be replaced.
     */
    public Thread renderThread;
    /**
     * ExportTask calls this on the UI thread after a failed encode, once the progress dialog has
     * been dismissed.
     */
    public ExportFinishListener exportFinishListener = new MultipleImagesCallback(this);

    // Dialogs and views.
    public Dialog progressDialog;
    public TextView progressText;
    public TextView statusText;
    public ProgressBar progressBar;
    public Dialog loadingDialog;
    public View loadingView;
    public View hintView;
    public View playerLayout;
    public ImageView playButton;
    public ImageView previewImage;
    public ImageView frameView;
    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView infoText;
    public TextView durationText;
    public TextView musicNameText;
    public RecyclerView themeList;
    public ImageView themeLayout;
    public FrameLayout stickerContainer;
    public FrameLayout stickerLayout;
    public ClgSingleFingerView currentStickerView;
    public LayoutInflater stickerInflater;
    /**
     * Filled in onCreate in the order theme, transition, frame, duration, music, sticker, photos;
     * onClick relies on that order when it opens panels[0] to panels[6].
     */
    public View[] panels;

    // Playback.
    public MediaPlayer mediaPlayer;
    public boolean isPaused = true;
    /**
     * Index in frameList of the next frame the preview shows. The seek bar's progress uses the
     * same unit, so the two can be assigned to each other directly.
     */
    public int currentPosition;
    /**
     * Last frame index, computed in setUp from the number of pairs; it is also the seek bar's
     * maximum.
     */
    public int endPosition;
    /**
     * Bound to the main looper, so every playback tick and poll posted here runs on the UI thread
     * and may touch views.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * startRender removes this runnable before posting it, so only one chain of polls runs at a
     * time.
     */
    public Runnable pollRunnable = new FrameCountPollRunnable(this);
    public Runnable delayedRunnable;
    /**
     * Posted by play and advancePlayback with a delay of frameMs; stopPlayback and resetPreview
     * remove it.
     */
    public Runnable playbackRunnable = new PlaybackRestarter(this);

    // Lists and adapters.
    public String[] frameAssets;
    public OptionAdapter frameAdapter;
    /**
     * The scaled copy made by setFrame; saveFrameOverlay writes it out as frame.png for the
     * export.
     */
    public Bitmap frameBitmap;
    public ThemeAdapter themeAdapter;
    public ArrayList<File> themeDirs = new ArrayList<>();
    /**
     * Sorted PNG paths of the selected theme, thumb.png excluded. showFrame picks one by frame
     * index modulo the list size, and ExportTask loops the same list at 25 frames per second.
     */
    public ArrayList<String> themeFrames = new ArrayList<>();
    /**
     * One entry per sticker category folder; its path is that folder's thumb.png, and the selected
     * flag drives the highlight in StickerCategoryAdapter.
     */
    public ArrayList<StickerCategoryModel> imageItems = new ArrayList<>();
    public StickerCategoryAdapter stickerCategoryAdapter;
    public ArrayList<String> stickerPaths = new ArrayList<>();
    public StickerListAdapter thumbnailAdapter;

    /**
     * Implemented here by MultipleImagesCallback; ExportTask's failure path calls it.
     */
    public interface ExportFinishListener {
        void onExportFinished();
    }

    /**
     * The order of steps matters here: views are looked up before applyTheme and resetPreview
     * touch them, and startRender comes last so that imageList and the music are already set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_images);
        // The same ratio test picks the theme folder in loadThemes; the output is 720x1280 when it
        // is true and 720x720 otherwise.
        boolean portrait = MyApplication.instance.portraitRatio.equals(MyApplication.instance.defaultRatio);
        frameWidth = 720;
        frameHeight = portrait ? 1280 : 720;
        AdManager.getInstance(this).showNativeAd((LinearLayout) findViewById(R.id.ad_native_banner));
        stickerInflater = LayoutInflater.from(this);

        View previewLayout = findViewById(R.id.previewLayout);
        // The preview is 9/16 of the screen width in portrait and the full width otherwise, and
        // its height keeps the frame ratio. On a 1080 px wide screen in portrait: 1080*9/16 = 607
        // wide and 607*1280/720 = 1079 tall; in square mode both are 1080.
        int previewWidth = getResources().getDisplayMetrics().widthPixels * (portrait ? 9 : 16) / 16;
        previewLayout.setLayoutParams(new FrameLayout.LayoutParams(previewWidth, previewWidth * frameHeight / frameWidth, android.view.Gravity.CENTER));
        previewImage = findViewById(R.id.previewImage);
        themeLayout = findViewById(R.id.themeLayout);
        frameView = findViewById(R.id.frameView);
        stickerContainer = findViewById(R.id.stickerContainer);
        playButton = findViewById(R.id.playButton);
        loadingView = findViewById(R.id.loadingView);
        hintView = findViewById(R.id.hintView);
        playerLayout = findViewById(R.id.playerLayout);
        seekBar = findViewById(R.id.seekBar);
        currentTimeText = findViewById(R.id.currentTimeText);
        infoText = findViewById(R.id.infoText);
        durationText = findViewById(R.id.durationText);
        musicNameText = findViewById(R.id.txtMusicName);
        themeList = findViewById(R.id.themeList);
        panels = new View[]{findViewById(R.id.panelTheme), findViewById(R.id.panelTransition), findViewById(R.id.panelFrame),
                findViewById(R.id.panelDuration), findViewById(R.id.panelMusic), findViewById(R.id.panelSticker), findViewById(R.id.panelPhotos)};
        // Each of these ids goes to onClick; txtMoreSticker gets its own listener, which checks
        // the internet connection first.
        int[] clickable = {R.id.imgBack, R.id.txtDone, R.id.previewImage, R.id.playButton, R.id.tabTheme, R.id.tabTransition,
                R.id.tabFrame, R.id.tabDuration, R.id.tabMusic, R.id.tabSticker, R.id.tabText, R.id.tabPhotos, R.id.txtMoreTheme,
                R.id.txtOnlineMusic, R.id.txtDeviceMusic, R.id.txtRepick, R.id.txtRearrange};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.txtMoreSticker).setOnClickListener(new InternetCheckClickListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only drags by the user move the position. The setProgress calls made by
                // advancePlayback and resetPreview arrive with fromUser false and do not redraw
                // the frame a second time.
                if (fromUser) {
                    currentPosition = progress;
                    showFrame(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // The music is moved only when the drag ends, to the time of the chosen frame:
                // frame 30 at frameMs 91 gives 2730 ms.
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(framePositionMs(currentPosition));
                }
            }
        });
        SeekBar durationSeek = findViewById(R.id.durationSeek);
        // The bar works in tenths of a second, so imageDuration 2.0 shows as progress 20 and the
        // label shows "2.0s".
        durationSeek.setProgress((int) (imageDuration * 10));
        durationText.setText(imageDuration + "s");
        durationSeek.setOnSeekBarChangeListener(new MultipleImagesSeekListener(this));

        // loadThemes has to fill themeDirs before the adapter and ThemeSelectListener receive that
        // list. applyTheme(false) then shows the overlay without starting playback.
        loadThemes();
        themeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        themeAdapter = new ThemeAdapter(themeDirs, this);
        themeAdapter.listener = new ThemeSelectListener(this, themeDirs);
        themeList.setAdapter(themeAdapter);
        applyTheme(false);

        // Position i is the transition number itself: 0 is "None", 19 is "Random" and every other
        // position is "Effect i", so 46 choices numbered 0 to 45.
        String[] effectNames = new String[46];
        for (int i = 0; i < effectNames.length; i++) {
            effectNames[i] = i == 0 ? "None" : i == 19 ? "Random" : "Effect " + i;
        }
        MultipleImagesEffectListener effectListener = new MultipleImagesEffectListener(this);
        OptionAdapter effectAdapter = new OptionAdapter(effectNames, false) {
            @Override
            public void onPick(int position) {
                // The listener records the choice first; refreshPreview then renders again if that
                // choice set isEffectChanged, and otherwise replays from the start.
                effectListener.onSelectionChanged(position);
                refreshPreview();
            }
        };
        // Highlights the starting transition (19) without calling onPick.
        effectAdapter.selected = effectType;
        setList(R.id.rvEffects, effectAdapter);

        try {
            // Border file names, sorted, become paths under "Border/". Slot 0 is an empty string
            // that stands for no frame, and OptionAdapter never opens an asset for it. If the
            // listing fails, only that empty slot remains.
            String[] borders = getAssets().list("Border");
            Arrays.sort(borders);
            frameAssets = new String[borders.length + 1];
            frameAssets[0] = "";
            for (int i = 0; i < borders.length; i++) {
                frameAssets[i + 1] = "Border/" + borders[i];
            }
        } catch (IOException e) {
            frameAssets = new String[]{""};
        }
        FrameSelectListener frameListener = new FrameSelectListener(this);
        frameAdapter = new OptionAdapter(frameAssets, true) {
            @Override
            public void onPick(int position) {
                frameListener.onSelected(position);
            }
        };
        setList(R.id.rvFrames, frameAdapter);

        loadStickerCategories();
        stickerCategoryAdapter = new StickerCategoryAdapter(this);
        setList(R.id.rvStickerCategory, stickerCategoryAdapter);
        thumbnailAdapter = new StickerListAdapter(stickerPaths);
        thumbnailAdapter.listener = new StickerImageCallback(this);
        setList(R.id.rvStickers, thumbnailAdapter);
        // The first category is marked selected, and its stickers are loaded from the folder that
        // contains its thumb.png.
        if (!imageItems.isEmpty()) {
            imageItems.get(0).selected = true;
            loadImageFolder(new File(imageItems.get(0).path).getParentFile().getName());
        }

        prepareMusic();
        showPanel(panels[0]);
        // A copy of the shared list. Later changes there reach this screen only through the repick
        // or rearrange result, which copies the list again.
        imageList.addAll(MyApplication.instance.imageDataList);
        handler.postDelayed(new HideViewRunnable(this), 4000);
        // Comes after every view, list and player is ready, because startRender resets the seek
        // bar, the time label and the music position.
        startRender();
    }

    /**
     * Every option strip here scrolls horizontally.
     */
    public void setList(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    /**
     * Shows exactly the given panel and hides all the others; a view that is not in panels hides
     * them all.
     */
    public void showPanel(View panel) {
        for (View p : panels) {
            p.setVisibility(p == panel ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgBack) {
            onBackPressed();
        } else if (id == R.id.txtDone) {
            startExport();
        } else if (id == R.id.previewImage) {
            // Tapping the preview only pauses. The play button calls refreshPreview, which starts
            // again from frame 0 instead of resuming.
            if (!isPaused) {
                new PausePreviewRunnable(this).run();
            }
        } else if (id == R.id.playButton) {
            refreshPreview();
        } else if (id == R.id.tabTheme) {
            showPanel(panels[0]);
        } else if (id == R.id.tabTransition) {
            showPanel(panels[1]);
        } else if (id == R.id.tabFrame) {
            showPanel(panels[2]);
        } else if (id == R.id.tabDuration) {
            showPanel(panels[3]);
        } else if (id == R.id.tabMusic) {
            showPanel(panels[4]);
        } else if (id == R.id.tabSticker) {
            showPanel(panels[5]);
        } else if (id == R.id.tabPhotos) {
            showPanel(panels[6]);
        } else if (id == R.id.tabText) {
            // Playback is paused and every sticker's controls are hidden before the text sticker
            // dialog opens; its result arrives through MultipleImagesStickerListener.
            beforeAddSticker();
            StickerSelectorDialog.show(this).listener = new MultipleImagesStickerListener(this);
        } else if (id == R.id.txtMoreTheme) {
            // These actions run as the callback of AdManager.showAd, with the showIntervalB
            // interval passed along.
            AdManager.getInstance(this).showAd(new OpenEffectStoreCallback(this), AdManager.showIntervalB);
        } else if (id == R.id.txtOnlineMusic) {
            AdManager.getInstance(this).showAd(new OpenOnlineMusicAction(this), AdManager.showIntervalB);
        } else if (id == R.id.txtDeviceMusic) {
            AdManager.getInstance(this).showAd(new MultipleImagesOfflineMusicOpener(this), AdManager.showIntervalB);
        } else if (id == R.id.txtRepick) {
            // Playback stops before the other screen opens, so the preview does not keep ticking
            // behind it; the result comes back in onActivityResult.
            stopPlayback();
            startActivityForResult(new Intent(this, PS_GalleryActivity.class).putExtra("onActivity", true), REQUEST_REPICK);
        } else if (id == R.id.txtRearrange) {
            stopPlayback();
            startActivityForResult(new Intent(this, PS_ArrangeActivity.class).putExtra("onActivity", true), REQUEST_REARRANGE);
        }
    }

    /** Stops a running render, forgets its frames and renders again for the current settings. */
    public void startRender() {
        // The old render must end before frameList is cleared; otherwise a thread still running
        // could append stale frames after the clear. This method starts no thread itself:
        // renderThread is created only in startProcessing.
        stopRender();
        frameList.clear();
        framesReady = false;
        resetPreview();
        // The loading dialog is built once and reused by later renders.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.Theme_Arabic);
            loadingDialog.setContentView(R.layout.dialog_pmi_loading);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
        handler.removeCallbacks(pollRunnable);
        handler.post(pollRunnable);
        runOnUiThread(new ShowLoadingRunnable(this));
    }

    public void stopRender() {
        // Blocks the calling thread until the renderer sees isStopped; the loops check it between
        // frames, so the wait lasts until the frame in progress is written.
        Thread running = renderThread;
        if (running != null && running.isAlive()) {
            isStopped = true;
            try {
                // If the join is interrupted, the interrupt flag is restored, and isStopped is
                // still reset below.
                running.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        isStopped = false;
    }

    public void startProcessing() {
        // Starts a new thread on every call without checking for a running one; startRender's
        // stopRender is what keeps two from running together.
        renderThread = new Thread(new EffectFrameRenderer(this));
        renderThread.start();
    }

    /** A new transition was picked: render its frames. */
    public void applyEffect() {
        // Clearing the flag first keeps the refreshPreview that follows from rendering the same
        // transition again.
        isEffectChanged = false;
        startRender();
    }

    /**
     * Transitions 0 to 18, drawn whole (no mask); same output as EffectFrameRenderer: 22 frames per
     * pair of neighbouring images in IMG_###/img##.jpg, appended to frameList.
     */
    public void applyEffect(int effect) {
        // Only isCancelled is reset here; isStopped belongs to stopRender, so a stop requested
        // earlier still ends this pass.
        isCancelled = false;
        framesReady = false;
        // The whole effect folder is removed first, because writeConcatList lists every folder in
        // it; pair folders left from a longer image list would otherwise get into the export.
        File effectDir = new File(MyApplication.instance.tempImageDir, getString(R.string.effect_folder));
        AppHelper.getInstance().deleteFile(effectDir);
        int count = EffectConfig.frameCount;
        Bitmap outgoing = null;
        // n images give n-1 pairs. With fewer than two images the loop never runs, yet the pass
        // still counts as applied with an empty frameList.
        for (int index = 0; index < imageList.size() - 1 && !isCancelled && !isStopped; index++) {
            File pairDir = new File(effectDir, String.format("IMG_%03d", index));
            pairDir.mkdirs();
            // Each image is decoded and fitted once: the incoming frame of one pair becomes the
            // outgoing frame of the next.
            if (outgoing == null) {
                outgoing = fittedFrame(imageList.get(index).path);
            }
            Bitmap incoming = fittedFrame(imageList.get(index + 1).path);
            for (int frame = 0; frame < count && !isCancelled && !isStopped; frame++) {
                Bitmap out = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
                // t runs from 0 on the first frame to 1 on the last; with frameCount 22, frame 11
                // gives 11/21 ≈ 0.524. frameCount must be at least 2 for this division to stay
                // within that range.
                drawTransition(effect, new Canvas(out), outgoing, incoming, frame / (float) (count - 1));
                // Zero-padded names (IMG_000, img00) make name order equal numeric order for up to
                // 1000 pairs and 100 frames, and img%02d.jpg is the same pattern writeConcatList
                // writes.
                File frameFile = new File(pairDir, String.format("img%02d.jpg", frame));
                try (FileOutputStream stream = new FileOutputStream(frameFile)) {
                    out.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    ImageData data = new ImageData();
                    data.path = frameFile.getAbsolutePath();
                    // The path is listed only after the JPEG was written; a failed write leaves
                    // that frame out of frameList, so the list gets shorter.
                    frameList.add(data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                out.recycle();
            }
            // Reports progress once per finished pair, as pairs done out of the number of images.
            runOnUiThread(new ExportProgressRunnable(this, index + 1, imageList.size()));
            outgoing = incoming;
        }
        // A cancelled pass leaves effectApplied false, writes no concat list and posts
        // ShowViewRunnable; a pass ended only by isStopped goes on past this check.
        if (isCancelled) {
            effectApplied = false;
            runOnUiThread(new ShowViewRunnable(this));
            return;
        }
        effectApplied = true;
        framesReady = true;
        // Only the pass started by startExport writes the list and posts FilePathTask with its
        // path.
        if (writeFrameList) {
            File listFile = writeConcatList(effectDir);
            if (listFile != null) {
                runOnUiThread(new FilePathTask(this, listFile));
            }
        }
        runOnUiThread(new HideLoadingRunnable(this));
    }

    /** cn1.txt: one image-sequence line per pair folder, in pair order. */
    public File writeConcatList(File effectDir) {
        // listFiles gives null when the effect folder is missing, and the method then returns
        // null, so no FilePathTask is posted.
        File[] dirs = effectDir.listFiles();
        if (dirs == null) {
            return null;
        }
        // Sorting by name puts the pair folders in pair order, thanks to the IMG_%03d padding.
        Arrays.sort(dirs);
        File listFile = new File(MyApplication.instance.tempImageDir, "cn1.txt");
        try (FileWriter writer = new FileWriter(listFile)) {
            for (File dir : dirs) {
                // Each line names a folder's frames by the printf-style pattern img%02d.jpg rather
                // than by single files.
                writer.append("file '").append(dir.getAbsolutePath()).append("/img%02d.jpg'\n");
            }
            return listFile;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The result is the whole image, centred at scale 1 without an offset, over a blurred, cropped
     * cover of itself, at the output size.
     */
    public Bitmap fittedFrame(String path) {
        Bitmap full = loadBitmap(path);
        Bitmap fit = createFitBitmap(full, frameWidth, frameHeight);
        Bitmap frame = createFrameBitmap(full, fit, frameWidth, frameHeight, 1.0f, 0.0f);
        fit.recycle();
        // Only the composed frame survives. Recycling full is allowed because loadBitmap hands out
        // copies of cached bitmaps.
        full.recycle();
        return frame;
    }

    /** Draws one step (t from 0 to 1) of transition 0..18 from a to b. */
    public void drawTransition(int effect, Canvas canvas, Bitmap a, Bitmap b, float t) {
        int w = frameWidth;
        int h = frameHeight;
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (effect == 0) {
            canvas.drawBitmap(t < 0.5f ? a : b, 0, 0, null);
        } else if (effect == 1 || effect == 17) {
            // Effect 1 is a plain crossfade: the new image is drawn over the old one with alpha
            // 255*t.
            if (effect == 1) {
                canvas.drawBitmap(a, 0, 0, null);
            } else {
                canvas.drawColor(Color.BLACK);
                // Effect 17 dips through black. The old image fades out over the first half of t
                // and the new one fades in over the second: at t 0.25 the old image has alpha 127
                // and the new one 0; at t 0.75 the old one has 0 and the new one 127.
                paint.setAlpha((int) (255 * Math.max(0, 1 - 2 * t)));
                canvas.drawBitmap(a, 0, 0, paint);
            }
            paint.setAlpha((int) (255 * (effect == 1 ? t : Math.max(0, 2 * t - 1))));
            canvas.drawBitmap(b, 0, 0, paint);
        } else if (effect <= 9) {
            // 2-5 slide the new image in over the old one; 6-9 push the old one out with it.
            int dir = (effect - 2) % 4;
            // dir 0 (effects 2 and 6) enters from the left, 1 (3 and 7) from the right, 2 (4 and
            // 8) from the top, 3 (5 and 9) from the bottom. The new image starts one full frame
            // away at t 0 and lands at 0,0 at t 1.
            float dx = dir == 0 ? -w : dir == 1 ? w : 0;
            float dy = dir == 2 ? -h : dir == 3 ? h : 0;
            float step = 1 - t;
            // For 6 to 9 the old image moves by the opposite offset. Effect 7 at t 0.5 with w 720:
            // the new image is at x 360 and the old one at x -360.
            canvas.drawBitmap(a, effect >= 6 ? -dx * t : 0, effect >= 6 ? -dy * t : 0, null);
            canvas.drawBitmap(b, dx * step, dy * step, null);
        } else if (effect == 10 || effect == 16) {
            canvas.drawBitmap(a, 0, 0, null);
            Matrix matrix = new Matrix();
            // The scale never drops below 0.01, so the first frame still draws a valid, tiny
            // image. Effect 16 also turns the image by a full turn that unwinds to 0 at t 1.
            matrix.postScale(Math.max(t, 0.01f), Math.max(t, 0.01f), w / 2f, h / 2f);
            if (effect == 16) {
                matrix.postRotate(360 * (1 - t), w / 2f, h / 2f);
            }
            canvas.drawBitmap(b, matrix, paint);
        } else if (effect == 11) {
            canvas.drawBitmap(b, 0, 0, null);
            Matrix matrix = new Matrix();
            // Effect 11 is the reverse of 10: the old image shrinks towards the centre while the
            // new one lies full-size beneath it.
            matrix.postScale(Math.max(1 - t, 0.01f), Math.max(1 - t, 0.01f), w / 2f, h / 2f);
            canvas.drawBitmap(a, matrix, paint);
        } else if (effect <= 15) {
            // Wipes: the new image is revealed from the left, right, top or bottom edge.
            canvas.drawBitmap(a, 0, 0, null);
            // 12 reveals from the left, 13 from the right, 14 from the top, 15 from the bottom.
            // The same rectangle is used as source and destination, so the new image's pixels are
            // copied in place: effect 12 at t 0.5 and w 720 shows its left 360 px.
            int dir = effect - 12;
            Rect clip = dir == 0 ? new Rect(0, 0, (int) (w * t), h) : dir == 1 ? new Rect((int) (w * (1 - t)), 0, w, h)
                    : dir == 2 ? new Rect(0, 0, w, (int) (h * t)) : new Rect(0, (int) (h * (1 - t)), w, h);
            canvas.drawBitmap(b, clip, clip, null);
        } else {
            // 18: blinds, ten bands each revealing the new image.
            canvas.drawBitmap(a, 0, 0, null);
            // This branch takes every number above 15 except 16 and 17. The +1 keeps the count at
            // ten bands: h 720 gives bands of 73 starting at 0, 73, … 657, and h 1280 gives bands
            // of 129 starting at 0 … 1161. Each band shows the top band*t rows of the new image.
            int band = h / 10 + 1;
            for (int y = 0; y < h; y += band) {
                Rect clip = new Rect(0, y, w, y + (int) (band * t));
                canvas.drawBitmap(b, clip, clip, null);
            }
        }
    }

    /** Decodes an image no larger than needed to cover the frame. */
    public Bitmap loadBitmap(String path) {
        // A cached, unrecycled bitmap is copied, so the caller owns the result either way.
        if (imageCache.containsKey(path) && !imageCache.get(path).isRecycled()) {
            return imageCache.get(path).copy(Bitmap.Config.ARGB_8888, false);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image size, without pixels, to pick a sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while a further halving would still cover the frame in both
        // directions. For 4000x3000 into 720x720: 2 gives 2000x1500, 4 gives 1000x750, 8 would
        // give 500 wide, so the sample is 4 and the bitmap is 1000x750.
        while (options.outWidth / (sample * 2) >= frameWidth && options.outHeight / (sample * 2) >= frameHeight) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A file that cannot be decoded yields a black frame-sized bitmap instead of null, so the
        // pair still renders.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLACK);
        }
        return bitmap;
    }

    /** The image scaled to cover width x height, cropped to it and softened: the background. */
    public Bitmap createFitBitmap(Bitmap source, int width, int height) {
        // The larger ratio, so the image covers the whole frame and is cropped. For 1000x750 into
        // 720x1280: max(0.72, 1.707) = 1.707, giving 1707x1280 shifted left by about 493 px.
        float scale = Math.max(width / (float) source.getWidth(), height / (float) source.getHeight());
        Bitmap cover = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cover);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);
        canvas.drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        // Shrinking to 1/24 and enlarging again with filtering gives the blur; 720x1280 passes
        // through 30x53. Math.max keeps very small sizes at no less than 1 px.
        Bitmap small = Bitmap.createScaledBitmap(cover, Math.max(1, width / 24), Math.max(1, height / 24), true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, width, height, true);
        small.recycle();
        cover.recycle();
        return blurred;
    }

    /** The whole image fitted (times scale, moved down by offset) over the background. */
    public Bitmap createFrameBitmap(Bitmap full, Bitmap fit, int width, int height, float scale, float offset) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawBitmap(fit, 0, 0, null);
        // The smaller ratio, so the whole image fits. For 1000x750 into 720x1280 at scale 1: 0.72
        // gives 720x540, placed 370 px down plus offset.
        float s = Math.min(width / (float) full.getWidth(), height / (float) full.getHeight()) * scale;
        Matrix matrix = new Matrix();
        matrix.postScale(s, s);
        matrix.postTranslate((width - full.getWidth() * s) / 2f, (height - full.getHeight() * s) / 2f + offset);
        canvas.drawBitmap(full, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return frame;
    }

    public Bitmap newMask(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /** A rectangle growing from the centre. */
    public Bitmap createMaskForEffect19(int width, int height, int frame) {
        Bitmap mask = newMask(width, height);
        // The half-extent grows linearly from 0 on the first frame to half the size on the last,
        // when the rectangle covers the whole mask.
        float fx = width / 2f * frame / (EffectConfig.frameCount - 1);
        float fy = height / 2f * frame / (EffectConfig.frameCount - 1);
        new Canvas(mask).drawRect(width / 2f - fx, height / 2f - fy, width / 2f + fx, height / 2f + fy, EffectConfig.maskPaint);
        onMaskDrawn();
        return mask;
    }

    /** Dissolve: each call covers more random cells of EffectConfig.cellGrid, then draws them all. */
    public Bitmap createMaskForEffect32(int width, int height) {
        int[][] grid = EffectConfig.cellGrid;
        int cells = grid.length * grid[0].length;
        // Cells to add per call, rounded up: a 10x10 grid with frameCount 22 gives (100+20)/21 =
        // 5, and 21 calls of 5 are enough for all 100.
        int perFrame = (cells + EffectConfig.frameCount - 2) / (EffectConfig.frameCount - 1);
        Random random = new Random();
        // Marked cells stay in the shared EffectConfig.cellGrid between calls, since this method
        // never clears them. The cap of cells*4 tries ends the loop when few empty cells are left,
        // so a call may add fewer than perFrame.
        for (int added = 0, tries = 0; added < perFrame && tries < cells * 4; tries++) {
            int r = random.nextInt(grid.length);
            int c = random.nextInt(grid[0].length);
            if (grid[r][c] == 0) {
                grid[r][c] = 1;
                added++;
            }
        }
        Bitmap mask = newMask(width, height);
        Canvas canvas = new Canvas(mask);
        float cw = width / (float) grid[0].length;
        float ch = height / (float) grid.length;
        for (int r = 0; r < grid.length; r++) {
            for (int c = 0; c < grid[r].length; c++) {
                if (grid[r][c] != 0) {
                    // Each cell reaches one pixel past its edge so that float rounding leaves no
                    // gaps between cells.
                    canvas.drawRect(c * cw, r * ch, (c + 1) * cw + 1, (r + 1) * ch + 1, EffectConfig.maskPaint);
                }
            }
        }
        onMaskDrawn();
        return mask;
    }

    /** Horizontal bars growing downwards. */
    public Bitmap createMaskForEffect42(int width, int height, int frame) {
        return bars(width, height, frame, true);
    }

    /** Vertical bars growing to the right. */
    public Bitmap createMaskForEffect43(int width, int height, int frame) {
        return bars(width, height, frame, false);
    }

    public Bitmap bars(int width, int height, int frame, boolean horizontal) {
        Bitmap mask = newMask(width, height);
        Canvas canvas = new Canvas(mask);
        int length = horizontal ? height : width;
        // Eight bands, each filled from its start by a share that grows with the frame: height
        // 1280 gives bands of 160, about 83.8 px filled at frame 11 of 22.
        float band = length / 8f;
        float grown = band * frame / (EffectConfig.frameCount - 1);
        for (float start = 0; start < length; start += band) {
            if (horizontal) {
                canvas.drawRect(0, start, width, start + grown, EffectConfig.maskPaint);
            } else {
                canvas.drawRect(start, 0, start + grown, height, EffectConfig.maskPaint);
            }
        }
        onMaskDrawn();
        return mask;
    }

    /** A diamond growing from the centre. */
    public Bitmap createMaskForEffect45(int width, int height, int frame) {
        Bitmap mask = newMask(width, height);
        // The vertices lie f times the full width and height from the centre, so the diamond
        // reaches the frame's edges at f 0.5 and covers the corners only at f 1, the last frame.
        float f = frame / (float) (EffectConfig.frameCount - 1);
        float cx = width / 2f;
        float cy = height / 2f;
        Path path = new Path();
        path.moveTo(cx, cy - height * f);
        path.lineTo(cx + width * f, cy);
        path.lineTo(cx, cy + height * f);
        path.lineTo(cx - width * f, cy);
        path.close();
        new Canvas(mask).drawPath(path, EffectConfig.maskPaint);
        onMaskDrawn();
        return mask;
    }

    /** Called after each inline mask is drawn; nothing to do here. */
    public void onMaskDrawn() {
    }

    public int frameMs() {
        // Time each frame is shown: 2.0 s over 22 frames is 2000/22 = 90.9, rounded to 91 ms.
        // Math.max keeps it at 1 ms or more, so the handler never gets a zero delay.
        return Math.max(1, Math.round(imageDuration * 1000 / EffectConfig.frameCount));
    }

    public int framePositionMs(int frame) {
        // Frame index to milliseconds, used to place the music and the time label: frame 30 at 91
        // ms is 2730.
        return frame * frameMs();
    }

    public void setUp(PS_MultipleImagesActivity activity) {
        // Works on the activity it is given. With 5 images and frameCount 22 the last index is
        // 4*22-1 = 87; with a single image max(0, -1) gives 0.
        activity.endPosition = Math.max(0, (activity.imageList.size() - 1) * EffectConfig.frameCount - 1);
        activity.seekBar.setMax(activity.endPosition);
        activity.applyDuration();
        activity.playerLayout.setVisibility(View.VISIBLE);
        activity.showFrame(activity.currentPosition);
    }

    public void play() {
        // Nothing happens until at least one frame has been written.
        if (frameList.isEmpty()) {
            return;
        }
        isPaused = false;
        playButton.setVisibility(View.GONE);
        // A player in a state that refuses start throws IllegalStateException; it is caught, and
        // the preview goes on without sound.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        // Removing before posting keeps a single tick chain even when play is called again while
        // already playing.
        handler.removeCallbacks(playbackRunnable);
        handler.postDelayed(playbackRunnable, frameMs());
    }

    /** One preview tick: shows the next frame (waiting while it is still being rendered). */
    public void advancePlayback() {
        if (isPaused) {
            return;
        }
        // The renderer has not written this frame yet, so the tick is posted again at the same
        // position. Past the last written frame, playback keeps waiting here without moving on.
        if (currentPosition >= frameList.size()) {
            handler.postDelayed(playbackRunnable, frameMs());
            return;
        }
        showFrame(currentPosition);
        seekBar.setProgress(currentPosition);
        currentTimeText.setText(AppHelper.getInstance().formatTimeInMinute(framePositionMs(currentPosition)));
        currentPosition++;
        handler.postDelayed(playbackRunnable, frameMs());
    }

    public void stopPlayback() {
        isPaused = true;
        handler.removeCallbacks(playbackRunnable);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        playButton.setVisibility(View.VISIBLE);
    }

    public void showFrame(int position) {
        // Each frame is decoded from disk on every call, so nothing is held in memory between
        // ticks; an index out of range leaves the previous image in place.
        if (position >= 0 && position < frameList.size()) {
            previewImage.setImageBitmap(BitmapFactory.decodeFile(frameList.get(position).path));
        }
        if (!themeFrames.isEmpty()) {
            // The theme overlay advances with the frame index and wraps around: 30 theme frames at
            // position 45 show theme frame 15. Negative positions are treated as 0.
            themeLayout.setImageBitmap(BitmapFactory.decodeFile(themeFrames.get(Math.max(0, position) % themeFrames.size())));
        }
    }

    /** Back to the first frame, paused. */
    public void resetPreview() {
        // Pausing comes first, so no tick fires between the reset and the next play.
        stopPlayback();
        currentPosition = 0;
        seekBar.setProgress(0);
        currentTimeText.setText(AppHelper.getInstance().formatTime(0));
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(0);
        }
    }

    /** Plays the preview from the start, rendering first if the transition changed. */
    public void refreshPreview() {
        // A changed transition starts a new render instead of playing the old frames; playback
        // then waits on the new frameList.
        if (isEffectChanged) {
            applyEffect();
            return;
        }
        resetPreview();
        startPreview();
    }

    public void startPreview() {
        play();
    }

    /** The time labels follow the seconds per image. */
    public void applyDuration() {
        // Length shown for the whole video: 5 images at 2.0 s make 4 pairs, 8000 ms.
        int pairs = Math.max(0, imageList.size() - 1);
        infoText.setText(AppHelper.getInstance().formatTimeInMinute(Math.round(pairs * imageDuration * 1000)));
    }

    public void openOutput(PS_MultipleImagesActivity activity) {
        activity.playerLayout.setVisibility(View.VISIBLE);
        activity.loadingView.setVisibility(View.GONE);
    }

    public void loadThemes() {
        themeDirs.clear();
        // The same ratio test as in onCreate picks portrait or square themes. Folders are sorted
        // by name so that a theme keeps its position in the strip.
        File root = MyApplication.instance.portraitRatio.equals(MyApplication.instance.defaultRatio)
                ? MyApplication.instance.portraitThemeDir : MyApplication.instance.squareThemeDir;
        File[] dirs = root.listFiles(File::isDirectory);
        if (dirs != null) {
            Arrays.sort(dirs);
            themeDirs.addAll(Arrays.asList(dirs));
        }
    }

    /** Loads the PNG sequence of MyApplication.selectedThemeName for the overlay. */
    public void applyTheme(boolean restart) {
        themeFrames.clear();
        for (File dir : themeDirs) {
            if (dir.getName().equals(MyApplication.instance.selectedThemeName)) {
                // thumb.png is the strip icon, not an animation frame. The rest is sorted by path
                // string, so the frames play in name order.
                File[] pngs = dir.listFiles((d, name) -> name.endsWith(".png") && !name.equals("thumb.png"));
                if (pngs != null) {
                    Arrays.sort(pngs);
                    for (File png : pngs) {
                        themeFrames.add(png.getAbsolutePath());
                    }
                }
            }
        }
        // The first theme frame is shown at once; an empty list clears the overlay.
        themeLayout.setImageBitmap(themeFrames.isEmpty() ? null : BitmapFactory.decodeFile(themeFrames.get(0)));
        if (restart) {
            refreshPreview();
        }
    }

    /** The border over the video; null removes it. */
    public void setFrame(Bitmap bitmap) {
        // Scaled to the output size, so frame.png matches the video's dimensions when it is
        // overlaid.
        frameBitmap = bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, frameWidth, frameHeight, true);
        frameView.setImageBitmap(frameBitmap);
    }

    public void prepareMusic() {
        if (mediaPlayer != null) {
            // The old player is released before a new one replaces it.
            mediaPlayer.release();
        }
        if (MyApplication.instance.selectedMusic != null) {
            mediaPlayer = MediaPlayer.create(this, android.net.Uri.fromFile(new File(MyApplication.instance.selectedMusic.path)));
            musicNameText.setText(MyApplication.instance.selectedMusic.title);
        } else {
            mediaPlayer = MediaPlayer.create(this, R.raw._6);
            musicNameText.setText("Default.mp3");
        }
        // MediaPlayer.create returns null when the source cannot be prepared; the preview then
        // runs silent.
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
        }
    }

    /** The music file handed to ffmpeg: the picked track, or the default one copied out. */
    public File musicFile() {
        // The picked track is used in place while its file exists. Otherwise the default raw track
        // is copied into tempDir on each call, and null (after an IO failure) makes the export
        // silent.
        if (MyApplication.instance.selectedMusic != null && new File(MyApplication.instance.selectedMusic.path).exists()) {
            return new File(MyApplication.instance.selectedMusic.path);
        }
        File file = new File(MyApplication.instance.tempDir, "default_music.mp3");
        file.getParentFile().mkdirs();
        // Both streams close even when the copy fails partway.
        try (InputStream in = getResources().openRawResource(R.raw._6); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void loadStickerCategories() {
        imageItems.clear();
        // One category per subfolder of the sticker folder. Its model points at thumb.png whether
        // or not that file exists.
        File[] dirs = new File(AppHelper.getInstance().getStickerDir(this)).listFiles(File::isDirectory);
        if (dirs != null) {
            Arrays.sort(dirs);
            for (File dir : dirs) {
                imageItems.add(new StickerCategoryModel(new File(dir, "thumb.png").getAbsolutePath(), false));
            }
        }
    }

    /** The stickers of one category into the sticker strip. */
    public void loadImageFolder(String category) {
        stickerPaths.clear();
        // Every file but thumb.png is a sticker; sorting by path fixes their order in the strip.
        File[] files = new File(AppHelper.getInstance().getStickerDir(this), category).listFiles((d, name) -> !name.equals("thumb.png"));
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                stickerPaths.add(file.getAbsolutePath());
            }
        }
        // The check covers calls made before the strip's adapter exists.
        if (thumbnailAdapter != null) {
            thumbnailAdapter.notifyDataSetChanged();
        }
    }

    /** Pauses and leaves every sticker unselected before a new one is added. */
    public void beforeAddSticker() {
        stopPlayback();
        // Only ClgSingleFingerView children lose their controls; other children are left as they
        // are.
        for (int i = 0; i < stickerContainer.getChildCount(); i++) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof ClgSingleFingerView) {
                ((ClgSingleFingerView) child).hideControls();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen changes nothing here.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request 100 returns a theme folder name: the folders are reloaded and each
        // case-insensitive name match is clicked through the adapter's listener.
        if (requestCode == 100 && data != null && data.getStringExtra("result") != null) {
            loadThemes();
            String key = data.getStringExtra("result");
            for (int i = 0; i < themeDirs.size(); i++) {
                if (themeDirs.get(i).getName().equalsIgnoreCase(key)) {
                    themeAdapter.listener.onItemClick(i);
                }
            }
            themeAdapter.notifyDataSetChanged();
        } else if (requestCode == 101) {
            // Request 101 reloads the player from MyApplication.selectedMusic, lets a returned
            // title replace the label, and replays from the start so that music and frames begin
            // together.
            prepareMusic();
            if (data != null && data.getStringExtra("title") != null) {
                musicNameText.setText(data.getStringExtra("title"));
            }
            refreshPreview();
        } else if (requestCode == 444 && data != null && data.getStringExtra("result") != null) {
            loadStickerCategories();
            String category = data.getStringExtra("result");
            for (int i = 0; i < imageItems.size(); i++) {
                // Request 444 names a sticker category; any category whose thumb path contains
                // that text is clicked, so a name shared by several folders selects each in turn.
                if (imageItems.get(i).path.contains(category)) {
                    new MultipleImagesStickerCategoryClickListener(stickerCategoryAdapter, i).onClick(null);
                }
            }
            stickerCategoryAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_REPICK || requestCode == REQUEST_REARRANGE) {
            // Request codes 102 and 103 reload the images from MyApplication and render all frames
            // again.
            imageList.clear();
            imageList.addAll(MyApplication.instance.imageDataList);
            startRender();
        }
    }

    @Override
    public void onBackPressed() {
        stopPlayback();
        // Playback stays paused while the dialog is up; Cancel only closes the dialog.
        new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setTitle(R.string.alert)
                .setMessage(R.string.exit_video_maker)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    // ExitConfirmListener runs before finish, while the activity is still alive.
                    new ExitConfirmListener(this).onClick(dialog, which);
                    finish();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a running preview is paused; a paused one keeps its state.
        if (!isPaused) {
            stopPlayback();
        }
    }

    @Override
    public void onDestroy() {
        // Asks the render loop to end without waiting for it, drops every pending tick and poll,
        // then releases the player and clears the field so later null checks skip it.
        isStopped = true;
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    public void startExport() {
        // An export needs at least one pair of images.
        if (imageList.size() < 2) {
            return;
        }
        // Hides the sticker controls so that the overlay captured later shows only the stickers.
        beforeAddSticker();
        exportPending = true;
        progressDialog = new Dialog(this, R.style.Theme_Arabic);
        progressDialog.setContentView(R.layout.dialog_export_progress);
        progressDialog.setCancelable(false);
        progressText = progressDialog.findViewById(R.id.progressText);
        statusText = progressDialog.findViewById(R.id.statusText);
        progressBar = progressDialog.findViewById(R.id.rh_progress_bar);
        progressDialog.findViewById(R.id.txtCancel).setOnClickListener(new CancelRenderClickListener(this));
        AdManager.getInstance(this).showNativeAd((LinearLayout) progressDialog.findViewById(R.id.ad_native));
        progressDialog.show();
        // The preview's render is stopped first, so only this full pass writes the frame list.
        stopRender();
        // Set before startRender, so the pass that follows writes cn1.txt and posts its path when
        // it completes.
        writeFrameList = true;
        startRender();
        // The loading dialog that startRender just showed is closed, and its poll removed, so only
        // the export progress dialog stays on screen.
        loadingDialog.dismiss();
        handler.removeCallbacks(pollRunnable);
    }

    /** The concat list of the rendered frames is ready: encode the video. */
    public void onFrameListReady(String listPath) {
        // Cleared first, so later preview renders write no list; without a pending export, or
        // after a cancel, nothing is encoded.
        writeFrameList = false;
        if (!exportPending || isCancelled) {
            return;
        }
        // Chosen before the thread starts, since buildCommand passes it to ffmpeg as the output
        // file.
        outputPath = AppHelper.getInstance().createVideoPath();
        // The sticker and frame PNGs are made on the UI thread, because the sticker views are
        // drawn into a bitmap; only ffmpeg runs on the new thread.
        new Thread(new ExportTask(this, listPath, captureOverlay(stickerContainer, "stickers.png"), saveFrameOverlay())).start();
    }

    public File saveFrameOverlay() {
        return frameBitmap == null ? null : savePng(frameBitmap, "frame.png");
    }

    /** The stickers as they stand over the preview, as a transparent PNG of the video size. */
    public File captureOverlay(ViewGroup container, String name) {
        // Returns null when there are no stickers or the container has not been laid out yet, and
        // the export then adds no sticker layer.
        if (container.getChildCount() == 0 || container.getWidth() == 0 || container.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawn at the container's size and then scaled to frameWidth x frameHeight, so the
        // stickers keep their relative positions in the video.
        container.draw(new Canvas(bitmap));
        return savePng(Bitmap.createScaledBitmap(bitmap, frameWidth, frameHeight, true), name);
    }

    public File savePng(Bitmap bitmap, String name) {
        // A fixed name in tempDir, so each export overwrites the previous file.
        File file = new File(MyApplication.instance.tempDir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs ffmpeg over the frame list (each pair's 22 frames last imageDuration seconds) with the
     * theme sequence, the frame, the stickers and the music; the mp4 goes to outputPath.
     */
    public static class ExportTask implements Runnable {
        public final PS_MultipleImagesActivity activity;
        public final String listPath;
        public final File stickerPng;
        public final File framePng;
        /**
         * Set by buildCommand and read by ExportProgressListener to turn ffmpeg's time into a
         * percentage.
         */
        public long totalMs;

        public ExportTask(PS_MultipleImagesActivity activity, String listPath, File stickerPng, File framePng) {
            this.activity = activity;
            this.listPath = listPath;
            this.stickerPng = stickerPng;
            this.framePng = framePng;
        }

        public String[] buildCommand() throws IOException {
            PS_MultipleImagesActivity a = activity;
            // Video length from the number of pairs: 5 images at 2.0 s give 8.0 s and totalMs
            // 8000.
            int pairs = a.imageList.size() - 1;
            double seconds = pairs * (double) a.imageDuration;
            totalMs = Math.round(seconds * 1000);
            // frameCount frames have to fill imageDuration seconds: 22/2.0 gives "11.0". The same
            // string feeds setpts and -r, so frame timing and output rate agree.
            String fps = String.valueOf(EffectConfig.frameCount / (double) a.imageDuration);
            String size = frameWidth + ":" + frameHeight;
            ArrayList<String> cmd = new ArrayList<>(Arrays.asList("-y", "-f", "concat", "-safe", "0", "-i", listPath));
            // setpts=N/(fps*TB) stamps each frame by its index at that rate; the scaled stream is
            // labelled v0, the base of the overlay chain.
            StringBuilder filter = new StringBuilder("[0:v]setpts=N/(" + fps + "*TB),scale=" + size + ",setsar=1[v0]");
            int input = 1;
            if (!a.themeFrames.isEmpty()) {
                File list = new File(MyApplication.instance.tempDir, "theme.txt");
                try (FileWriter writer = new FileWriter(list)) {
                    // Enough theme frames at 25 per second to span the video, looping the
                    // sequence: 8 s gives 201 entries.
                    for (int i = 0; i < seconds * 25 + 1; i++) {
                        writer.append("file '").append(a.themeFrames.get(i % a.themeFrames.size())).append("'\n");
                    }
                }
                cmd.addAll(Arrays.asList("-f", "concat", "-safe", "0", "-i", list.getAbsolutePath()));
                filter.append(";[1:v]setpts=N/(25*TB),scale=").append(size).append("[o1];[v0][o1]overlay[v1]");
                input++;
            }
            // The frame comes before the stickers, so stickers are drawn over the border. Each
            // still is looped and read as one more input, numbered by input.
            for (File png : new File[]{framePng, stickerPng}) {
                if (png != null) {
                    cmd.addAll(Arrays.asList("-loop", "1", "-i", png.getAbsolutePath()));
                    // Each overlay takes the previous label v(input-1) and yields v(input). With a
                    // theme and both PNGs the chain is v0 → v1 (theme) → v2 (frame) → v3
                    // (stickers); with neither theme nor frame, the stickers are input 1 and go
                    // from v0 to v1.
                    filter.append(";[").append(input).append(":v]scale=").append(size).append("[o").append(input)
                            .append("];[v").append(input - 1).append("][o").append(input).append("]overlay[v").append(input).append("]");
                    input++;
                }
            }
            // The last label gets the yuv420p pixel format, which common H.264 players expect.
            filter.append(";[v").append(input - 1).append("]format=yuv420p[vout]");
            File music = a.musicFile();
            if (music != null) {
                // Added after every video input, so its index equals input; -stream_loop -1
                // repeats the track endlessly.
                cmd.addAll(Arrays.asList("-stream_loop", "-1", "-i", music.getAbsolutePath()));
            }
            cmd.addAll(Arrays.asList("-filter_complex", filter.toString(), "-map", "[vout]"));
            if (music != null) {
                // Maps the audio of the music input by that same index.
                cmd.addAll(Arrays.asList("-map", input + ":a", "-c:a", "aac"));
            }
            // The looped stills, theme and music never end on their own, so -t with the computed
            // seconds sets the video length.
            cmd.addAll(Arrays.asList("-c:v", "libx264", "-preset", "ultrafast", "-r", fps, "-t", String.valueOf(seconds), a.outputPath));
            return cmd.toArray(new String[0]);
        }

        @Override
        public void run() {
            int rc;
            try {
                // An IOException while writing theme.txt skips ffmpeg entirely and goes down the
                // failure path with rc 1.
                String[] command = buildCommand();
                Config.resetStatistics();
                Config.enableStatisticsCallback(new ExportProgressListener(this));
                rc = FFmpeg.execute(command);
            } catch (IOException e) {
                e.printStackTrace();
                rc = 1;
            }
            // The statistics callback is removed after every run, so a later run does not report
            // into this task.
            Config.enableStatisticsCallback(null);
            if (rc == FFmpeg.RETURN_CODE_SUCCESS) {
                activity.runOnUiThread(new ExportCompleteRunnable(this));
            } else if (rc != FFmpeg.RETURN_CODE_CANCEL) {
                // A cancelled run shows no error; any other failure dismisses the dialog, shows
                // the toast and notifies exportFinishListener.
                activity.runOnUiThread(() -> {
                    activity.progressDialog.dismiss();
                    Toast.makeText(activity, R.string.export_failed, Toast.LENGTH_SHORT).show();
                    activity.exportFinishListener.onExportFinished();
                });
            }
        }

        /** ffmpeg's progress as a percentage of the video length. */
        public static class ExportProgressListener implements StatisticsCallback {
            public final ExportTask task;

            public ExportProgressListener(ExportTask task) {
                this.task = task;
            }

            @Override
            public void apply(Statistics statistics) {
                // The guard avoids dividing by zero. Progress is ffmpeg's time over the video
                // length, capped at 100: 3000 of 8000 ms gives 37.
                if (task.totalMs > 0) {
                    int percent = (int) Math.min(100, statistics.getTime() * 100L / task.totalMs);
                    task.activity.runOnUiThread(new VideoExportProgressRunnable(this, percent));
                }
            }
        }
    }

    /** A strip of labelled choices (transitions) or asset thumbnails (frames); one is selected. */
    public abstract class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final String[] items;
        public final boolean assetThumbs;
        /**
         * The highlighted position; a click sets it before onPick runs.
         */
        public int selected;

        public OptionAdapter(String[] items, boolean assetThumbs) {
            this.items = items;
            this.assetThumbs = assetThumbs;
        }

        public abstract void onPick(int position);

        public void setSelected(int position) {
            selected = position;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Cells are 64 dp square; the padding is in raw pixels.
            int size = (int) (64 * getResources().getDisplayMetrics().density);
            View view = assetThumbs ? new ImageView(PS_MultipleImagesActivity.this) : new TextView(PS_MultipleImagesActivity.this);
            view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            view.setPadding(6, 6, 6, 6);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (assetThumbs) {
                ImageView image = (ImageView) holder.itemView;
                image.setImageBitmap(null);
                // Position 0, the empty "no frame" entry, never opens an asset and stays blank.
                if (position > 0) {
                    try (InputStream in = getAssets().open(items[position])) {
                        image.setImageBitmap(BitmapFactory.decodeStream(in));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The cell's content description is the asset path, or "None" for position 0.
                image.setContentDescription(position == 0 ? "None" : items[position]);
            } else {
                ((TextView) holder.itemView).setText(items[position]);
                ((TextView) holder.itemView).setTextColor(position == selected ? Color.WHITE : 0xFF212121);
            }
            // The selected cell is drawn blue, the others light grey; text cells also switch to
            // white text.
            holder.itemView.setBackgroundColor(position == selected ? 0xFF3949AB : 0xFFE0E0E0);
            holder.itemView.setOnClickListener(v -> {
                // Uses the position at click time, which can differ from the one bound earlier,
                // and redraws before onPick so the highlight moves first.
                int pos = holder.getAdapterPosition();
                selected = pos;
                notifyDataSetChanged();
                onPick(pos);
            });
        }

        @Override
        public int getItemCount() {
            return items.length;
        }
    }

    /** The sticker categories (their thumb.png); a tap loads that category's stickers. */
    public static class StickerCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Reads activity.imageItems directly, so it must be notified after loadStickerCategories
         * rebuilds that list, as onActivityResult does.
         */
        public final PS_MultipleImagesActivity activity;

        public StickerCategoryAdapter(PS_MultipleImagesActivity activity) {
            this.activity = activity;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int size = (int) (56 * parent.getResources().getDisplayMetrics().density);
            ImageView image = new ImageView(parent.getContext());
            image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            image.setPadding(6, 6, 6, 6);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The thumb is decoded on each bind; a missing thumb.png decodes to null and leaves
            // the cell empty.
            StickerCategoryModel item = activity.imageItems.get(position);
            ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeFile(item.path));
            holder.itemView.setBackgroundColor(item.selected ? 0xFF3949AB : 0x00000000);
            // The click is handled by MultipleImagesStickerCategoryClickListener with this adapter
            // and the bound position.
            holder.itemView.setOnClickListener(new MultipleImagesStickerCategoryClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return activity.imageItems.size();
        }
    }
}
