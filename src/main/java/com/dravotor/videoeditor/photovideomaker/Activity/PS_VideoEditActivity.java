/*
 * Drives a video editing screen. onCreate shows a loading dialog, resolves the video path and
 * length, copies the bundled track into the selected music, schedules a music loop runnable and
 * posts a setup task. The bottom tabs in onClick open the theme, music, sticker, text and frame
 * panels; PlaybackController keeps the video, music player and theme animation starting and
 * stopping together. Much of the state lives on MyApplication.instance (selected music and effect,
 * export size, cache folder) and is shared with other screens and callbacks. Next first writes the
 * frame and sticker layer to bitmap_temp.png in the cache folder, then export, reached through
 * exportWithMusic or exportWithoutMusic, runs ffmpeg on a worker thread and onCommandSuccess saves
 * and shares the result.
 */
package com.dravotor.videoeditor.photovideomaker.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.videoeditor.photovideomaker.Model.MusicData;
import com.dravotor.videoeditor.photovideomaker.Model.StickerCategoryModel;
import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;
import com.dravotor.videoeditor.photovideomaker.Utils.TextStrickers.ClgSingleFingerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import adapters.EffectAdapter;
import adapters.FrameAdapter;
import adapters.StickerListAdapter;
import app.ads2.AdManager;
import app.listeners.CaseInsensitiveStringComparator;
import app.listeners.VideoEditExitCancelListener;
import app.listeners.VideoEditExitConfirmListener;
import app.listeners.FfmpegRunnable;
import app.listeners.FullscreenBaseActivity;
import app.listeners.MusicCheckListener;
import app.listeners.MusicLoopRunnable;
import app.listeners.OfflineMusicCallback;
import app.listeners.OpenOnlineMusicCallback;
import app.listeners.OpenStickerStoreListener;
import app.listeners.ShareVideoCallback;
import app.listeners.OpenEffectStoreListener;
import app.listeners.VideoEditSetupTask;
import app.listeners.VideoEditStickerAddListener;
import app.listeners.VideoEditStickerListener;
import app.listeners.VideoEditStickerCategoryClickListener;
import dialogs.StickerSelectorDialog;
import utils.AppHelper;
import helpers.FrameAnimator;

/**
 * Edits a video from the device: it plays muted under a theme overlay, a frame and stickers while
 * the chosen music loops; Next burns the overlay, frame, stickers and music into a new mp4.
 */
public class PS_VideoEditActivity extends FullscreenBaseActivity implements View.OnClickListener, FrameAdapter.OnFrameSelectedListener {
    public static final String TAG = PS_VideoEditActivity.class.getName();
    // The video's own player, handed over when the VideoView is prepared.
    public static MediaPlayer mediaPlayer;

    public LayoutInflater inflater;
    public String videoPath;
    /**
     * Length of the source video in milliseconds, from the intent or read from the file; export
     * turns it into seconds for the ffmpeg -t limit.
     */
    public long totalDuration;
    /**
     * Set by export to the new file path from createVideoPath, which ffmpeg writes.
     */
    public String outputPath;
    public int pausedSeconds;
    /**
     * Set only by onFrameSelected to the chosen frame position; 0 is the entry that clears the
     * frame.
     */
    public int selectedTab = 0;
    /**
     * Posted once from onCreate and removed in onDestroy.
     */
    public Handler musicLoopHandler;
    public MusicLoopRunnable musicLoopRunnable;
    /**
     * Owned through prepareMusic and AudioController; null when no music is selected or preparing
     * it failed, so every use checks for null.
     */
    public MediaPlayer musicPlayer;

    /**
     * loadingDialog stays up from onCreate until export starts; during export progressDialog is
     * the same object as exportDialog.
     */
    public Dialog loadingDialog, exportDialog, progressDialog;
    public TextView progressText;
    public ProgressBar progressBar;
    public PlaybackController playbackController = new PlaybackController();
    public AudioController audioController = new AudioController();
    public MenuCloser menuCloser = new MenuCloser();

    public VideoView footageView;
    public ImageView overlayImage, playPauseView, frameImageView;
    public ImageView particleImage, musicImage, stickerImage, textImage, frameImage, selectMusicImage, deleteMusicImage;
    public TextView particleText, musicText, stickerText, textText, frameText, songNameText;
    public LinearLayout particleLayout, musicMainLayout, stickerMainLayout, textMainLayout, frameMainLayout, selectEffectLayout, frameLayout, musicLayout;
    public ViewGroup stickerLayout;
    public RelativeLayout effectPreviewLayout, stickerMoreLayout, defaultMusicLayout, offlineMusicLayout, onlineMusicLayout;
    /**
     * This layout is drawn into the PNG at Next, so only its visible children (frame and stickers)
     * reach the export.
     */
    public ViewGroup bitmapLayout;
    public FrameLayout containerLayout;
    public RecyclerView effectRecycler, catStickerRecycler, selectStickerRecycler, frameEffectRecycler;
    public ClgSingleFingerView stickerView, imageStickerView;

    public ArrayList<StickerCategoryModel> stickerCategories = new ArrayList<>();
    public ArrayList<String> stickerPaths = new ArrayList<>();
    public StickerCategoryAdapter stickerAdapter;
    public StickerListAdapter listAdapter;
    public ArrayList<File> themeDirs = new ArrayList<>();
    public EffectAdapter effectAdapter;
    /**
     * Null until a theme is chosen; always stopped before being replaced.
     */
    public FrameAnimator.Player overlayPlayer;
    // The theme burnt into the export; null when no theme is chosen.
    public String selectedThemePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        inflater = LayoutInflater.from(this);

        loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.setCancelable(false);
        // The dialog cannot be dismissed by the user; only export closes it in this class.
        loadingDialog.show();

        // "path" is a file:// Uri string (video gallery, option screen) or a plain path.
        String path = getIntent().getStringExtra("path");
        videoPath = path.startsWith("file:") ? Uri.parse(path).getPath() : path;
        totalDuration = getIntent().getLongExtra("duration", 0L);
        // A missing "duration" extra defaults to 0, so the length is then read from the file;
        // METADATA_KEY_DURATION is in milliseconds, and on any failure the value stays 0.
        if (totalDuration <= 0) {
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoPath);
                totalDuration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs before the delayed runnable and the setup task, so selectedMusic and musicPlayer
        // already hold the bundled track when they run.
        loadDefaultMusic();
        musicLoopHandler = new Handler();
        musicLoopRunnable = new MusicLoopRunnable(this);
        // First run one second after onCreate; onDestroy removes it so it does not run on a
        // finished screen.
        musicLoopHandler.postDelayed(musicLoopRunnable, 1000L);
        // Posted to the main looper, so it runs only after onCreate returns and the content view
        // is in place.
        new Handler().post(new VideoEditSetupTask(this));
    }

    /** Copies the bundled track to musicDir/temp.mp3 and makes it the selected music. */
    public void loadDefaultMusic() {
        try {
            File dir = MyApplication.instance.musicDir;
            dir.mkdirs();
            // The same temp.mp3 is overwritten on every call, so restoring the default never
            // leaves extra copies.
            File file = new File(dir, "temp.mp3");
            InputStream in = getResources().openRawResource(R.raw._6);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int length;
            // read returns -1 at end of stream, which ends the loop.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            out.close();
            in.close();
            MusicData musicData = new MusicData();
            musicData.path = file.getAbsolutePath();
            musicData.title = "Default.mp3";
            // customMusic false marks the bundled track as the current choice.
            MyApplication.instance.customMusic = false;
            MyApplication.instance.selectedMusic = musicData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        prepareMusic();
    }

    /** Rebuilds the music player for the selected music, looping; it plays with the video. */
    public void prepareMusic() {
        // The old player is released first, so at most one music player exists at a time.
        audioController.stop();
        MusicData music = MyApplication.instance.selectedMusic;
        if (music == null) {
            return;
        }
        try {
            musicPlayer = new MediaPlayer();
            musicPlayer.setDataSource(music.path);
            musicPlayer.setLooping(true);
            // prepare is synchronous, so the file is opened on the calling thread and the duration
            // below is already known.
            musicPlayer.prepare();
            // Duration in milliseconds is stored on the shared MusicData object.
            music.duration = musicPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
            // Null so playback simply runs without music rather than calling a half-built player.
            musicPlayer = null;
        }
        // The song label may not be bound yet when this runs from onCreate, before the setup task.
        if (songNameText != null) {
            songNameText.setText(music.title);
        }
    }

    /**
     * start assumes the views are bound; stop checks each one, as onPause can call it before the
     * setup task has run.
     */
    public class PlaybackController {
        public void start() {
            footageView.start();
            // The isPlaying check keeps a looping track from restarting at its beginning on each
            // tap.
            if (musicPlayer != null && !musicPlayer.isPlaying()) {
                musicPlayer.start();
            }
            if (overlayPlayer != null) {
                overlayPlayer.start();
            }
            // The play icon is hidden while playing and shown again by stop.
            playPauseView.setVisibility(View.INVISIBLE);
        }

        public void stop() {
            if (footageView != null && footageView.isPlaying()) {
                footageView.pause();
            }
            if (musicPlayer != null && musicPlayer.isPlaying()) {
                musicPlayer.pause();
            }
            if (overlayPlayer != null) {
                overlayPlayer.stop();
            }
            if (playPauseView != null) {
                playPauseView.setVisibility(View.VISIBLE);
            }
        }
    }

    public class AudioController {
        public void stop() {
            if (musicPlayer != null) {
                musicPlayer.release();
                musicPlayer = null;
            }
        }
    }

    /** An export run as ExportProgressCallback and, through VideoEditHolder, ProgressUpdater reach this screen. */
    public class ExportRunnable {
        /**
         * Gives callers the enclosing screen instance.
         */
        public final PS_VideoEditActivity activity = PS_VideoEditActivity.this;
    }

    /** Closes what is open over the preview (playback) before a sticker or store takes over. */
    public class MenuCloser {
        public void dismissMenu() {
            playbackController.stop();
        }
    }

    /**
     * Lists stickerCategories; each row shows a category thumb with a selected or unselected
     * background.
     */
    public class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.Holder> {
        public PS_VideoEditActivity videoEditActivity = PS_VideoEditActivity.this;

        /**
         * The argument is ignored.
         */
        public StickerCategoryAdapter(Object unused) {
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(inflater.inflate(R.layout.stickercart_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            StickerCategoryModel category = stickerCategories.get(position);
            // decodeFile returns null for a missing thumb, leaving the row image empty.
            holder.image.setImageBitmap(BitmapFactory.decodeFile(category.path));
            holder.image.setBackgroundResource(category.selected ? R.drawable.sticker_bg_selected : R.drawable.sticker_bg_unselected);
            // A new listener per bind carries this adapter and the row position.
            holder.itemView.setOnClickListener(new VideoEditStickerCategoryClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return stickerCategories.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public final ImageView image;

            public Holder(View view) {
                super(view);
                image = view.findViewById(R.id.item_sticker_category);
            }
        }
    }

    /** The theme list; a theme picked there animates over the video. */
    public void initFrames() {
        themeDirs.clear();
        // listFiles returns null when the theme folder is missing or unreadable, which leaves the
        // list empty.
        File[] dirs = new File(AppHelper.getInstance().getSquareThemeDir()).listFiles(File::isDirectory);
        if (dirs != null) {
            // Oldest first by modification time, so themes added later appear at the end and list
            // positions match themeDirs indices used by selectTheme.
            Arrays.sort(dirs, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
            themeDirs.addAll(Arrays.asList(dirs));
        }
        effectAdapter = new EffectAdapter(themeDirs, this);
        effectAdapter.listener = this::selectTheme;
        effectRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        effectRecycler.setAdapter(effectAdapter);
    }

    public void selectTheme(int position) {
        // The running animation is stopped first so two themes never draw onto overlayImage
        // together.
        if (overlayPlayer != null) {
            overlayPlayer.stop();
        }
        File dir = themeDirs.get(position);
        ArrayList<String> frames = new ArrayList<>();
        // Every file except thumbnails is treated as an animation frame.
        for (File file : dir.listFiles()) {
            if (!file.getName().contains("thumb")) {
                frames.add(file.getAbsolutePath());
            }
        }
        // Paths are ordered by name ignoring case, which sets the preview frame order; export
        // reads the same folder through the d%3d.png pattern instead.
        Collections.sort(frames, CaseInsensitiveStringComparator.INSTANCE);
        selectedThemePath = dir.getAbsolutePath();
        // selectedEffect holds the folder name, which the adapter refresh below can use to mark
        // the chosen row.
        MyApplication.instance.selectedEffect = dir.getName();
        overlayImage.setVisibility(View.VISIBLE);
        overlayPlayer = FrameAnimator.getInstance(this).new Player(overlayImage, frames, 20);
        overlayPlayer.start();
        effectAdapter.notifyDataSetChanged();
    }

    /** The sticker list of the chosen category. */
    public void initStickers() {
        listAdapter = new StickerListAdapter(stickerPaths);
        listAdapter.listener = new VideoEditStickerAddListener(this);
        selectStickerRecycler.setAdapter(listAdapter);
    }

    /** The sticker categories: one per folder in the stickers path, shown by its thumb.png. */
    public void initStickerTabs() {
        stickerCategories.clear();
        File[] dirs = new File(AppHelper.getInstance().getStickerDir(this)).listFiles(File::isDirectory);
        if (dirs != null) {
            for (File dir : dirs) {
                // The path points at thumb.png whether or not it exists; onActivityResult later
                // gets the category name back from its parent folder.
                stickerCategories.add(new StickerCategoryModel(new File(dir, "thumb.png").getAbsolutePath(), false));
            }
        }
    }

    public void selectStickerCategory(String category) {
        stickerPaths.clear();
        // A missing folder yields null from listFiles and so an empty sticker list.
        File[] files = new File(AppHelper.getInstance().getStickerDir(this), category).listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.getName().contains("thumb")) {
                    stickerPaths.add(file.getAbsolutePath());
                }
            }
        }
        // listAdapter is null until the sticker tab has been opened once.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Position 0 is the no-frame entry and gives a null bitmap, clearing the frame; other
     * positions shift by one, e.g. position 3 shows frames.get(2).
     */
    public void onFrameSelected(int position) {
        FrameAdapter adapter = (FrameAdapter) frameEffectRecycler.getAdapter();
        onFrameSelected(position, position == 0 ? null : adapter.frames.get(position - 1));
    }

    @Override
    public void onFrameSelected(int position, Bitmap bitmap) {
        // The bitmap is shown as is; a null value removes the frame from the preview and so from
        // the export capture.
        selectedTab = position;
        frameImageView.setImageBitmap(bitmap);
    }

    /** Colours the chosen tab and hides every panel; the caller shows the one it needs. */
    public void highlightTab(ImageView image, TextView text) {
        int off = getResources().getColor(R.color.menuOptionUnSelected);
        // All five tabs are reset to the unselected colour before the chosen one is coloured.
        for (ImageView view : new ImageView[]{particleImage, musicImage, stickerImage, textImage, frameImage}) {
            view.setColorFilter(off);
        }
        for (TextView view : new TextView[]{particleText, musicText, stickerText, textText, frameText}) {
            view.setTextColor(off);
        }
        image.setColorFilter(getResources().getColor(R.color.menuOptionSelected));
        text.setTextColor(getResources().getColor(R.color.menuOptionSelected));
        // The text tab has no panel of its own, so after this call it leaves all four hidden.
        selectEffectLayout.setVisibility(View.GONE);
        musicLayout.setVisibility(View.GONE);
        stickerLayout.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
    }

    public void setMusicCategory(String category) {
        // Exactly one background is marked when the name matches; any other string, such as "null"
        // from a missing type, leaves all three unmarked.
        defaultMusicLayout.setBackgroundResource(category.equalsIgnoreCase("Default") ? R.drawable.music_selected_bg : R.drawable.music_unselected_bg);
        onlineMusicLayout.setBackgroundResource(category.equalsIgnoreCase("Online") ? R.drawable.music_selected_bg : R.drawable.music_unselected_bg);
        offlineMusicLayout.setBackgroundResource(category.equalsIgnoreCase("Offline") ? R.drawable.music_selected_bg : R.drawable.music_unselected_bg);
        MusicData music = MyApplication.instance.selectedMusic;
        songNameText.setText(music == null ? "" : music.title);
        // The remove button shows for every category except Default.
        deleteMusicImage.setVisibility(category.equalsIgnoreCase("Default") ? View.GONE : View.VISIBLE);
    }

    /** The remove-music button: the chosen music is dropped and the bundled track comes back. */
    public void restoreDefaultMusic() {
        // Playback is stopped before the player is released and rebuilt, so video and theme stop
        // with the music and restart together on the next play.
        playbackController.stop();
        loadDefaultMusic();
        setMusicCategory("Default");
    }

    @Override
    public void onBackPressed() {
        // Not cancelable, so only the two buttons close it; the confirm listener receives this
        // screen.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.alert))
                .setMessage(getString(R.string.alert_sub_title))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yes), new VideoEditExitConfirmListener(this))
                .setNegativeButton(getString(R.string.cancel), VideoEditExitCancelListener.INSTANCE)
                .create();
        dialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // footageView is null until the setup task has bound it.
        if (footageView != null) {
            playbackController.stop();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the pending loop runnable so it cannot touch the released player.
        musicLoopHandler.removeCallbacks(musicLoopRunnable);
        audioController.stop();
        if (overlayPlayer != null) {
            overlayPlayer.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.effectPreviewLayout) {
            // Tapping the preview toggles all three players together.
            if (footageView.isPlaying()) {
                playbackController.stop();
            } else {
                playbackController.start();
            }
        } else if (id == R.id.imgBack) {
            onBackPressed();
        } else if (id == R.id.layoutOnlineMusic) {
            playbackController.stop();
            // Playback stops before the ad; what opens afterwards is decided by the callback.
            AdManager.getInstance(this).showAd(new OpenOnlineMusicCallback(this), AdManager.showIntervalB);
        } else if (id == R.id.layoutMyMusic) {
            playbackController.stop();
            AdManager.getInstance(this).showAd(new OfflineMusicCallback(this), AdManager.showIntervalB);
        } else if (id == R.id.layoutDefaultMusic) {
            restoreDefaultMusic();
        } else if (id == R.id.layoutParticleMain) {
            highlightTab(particleImage, particleText);
            selectEffectLayout.setVisibility(View.VISIBLE);
            // Rebuilt each time, so themes unpacked or downloaded since are listed.
            initFrames();
        } else if (id == R.id.layoutMusicMain) {
            highlightTab(musicImage, musicText);
            musicLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.layoutStickerMain) {
            highlightTab(stickerImage, stickerText);
            stickerLayout.setVisibility(View.VISIBLE);
            initStickers();
        } else if (id == R.id.layoutTextMain) {
            highlightTab(textImage, textText);
            playbackController.stop();
            // The text tab opens a dialog instead of a panel; its listener gets this screen.
            StickerSelectorDialog.show(this).listener = new VideoEditStickerListener(this);
        } else if (id == R.id.layoutFrameMain) {
            highlightTab(frameImage, frameText);
            frameLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.layoutMoreEffect) {
            playbackController.stop();
            AdManager.getInstance(this).showAd(new OpenEffectStoreListener(this), AdManager.showIntervalB);
        } else if (id == R.id.layoutNoneEffect) {
            // No theme: the animation stops and selectedThemePath becomes null, so export adds no
            // theme input.
            if (overlayPlayer != null) {
                overlayPlayer.stop();
            }
            overlayImage.setVisibility(View.GONE);
            selectedThemePath = null;
            MyApplication.instance.selectedEffect = "";
            effectAdapter.notifyDataSetChanged();
        } else if (id == R.id.stickerMore) {
            AdManager.getInstance(this).showAd(new OpenStickerStoreListener(this), AdManager.showIntervalB);
        } else if (id == R.id.txtNext) {
            // Sticker handles are hidden so they are not drawn into the capture.
            for (int i = 0; i < AppHelper.getInstance().stickers.size(); i++) {
                AppHelper.getInstance().stickers.get(i).view.hideControls();
            }
            playbackController.stop();
            // Frame and stickers, at the export size, become one transparent PNG for ffmpeg.
            Bitmap capture = Bitmap.createBitmap(Math.max(1, bitmapLayout.getWidth()), Math.max(1, bitmapLayout.getHeight()), Bitmap.Config.ARGB_8888);
            bitmapLayout.draw(new Canvas(capture));
            // Scaling to the export size makes the layer line up with the square the video is
            // padded into.
            Bitmap scaled = Bitmap.createScaledBitmap(capture, MyApplication.instance.videoWidth, MyApplication.instance.videoHeight, true);
            try {
                OutputStream out = new FileOutputStream(new File(MyApplication.instance.cacheDir, "bitmap_temp.png"));
                scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Without the PNG there is nothing for input 1, so export is not started.
                return;
            }
            AdManager.getInstance(this).showAd(new MusicCheckListener(this), AdManager.showIntervalB);
        }
    }

    public void exportWithMusic() {
        // Requires selectedMusic to be set; its path becomes an extra looping input.
        export(MyApplication.instance.selectedMusic.path);
    }

    public void exportWithoutMusic() {
        // With no music path the video keeps its own audio track, if it has one.
        export(null);
    }

    /**
     * The video fitted (letterboxed) into the export square as in the preview, then the theme
     * frames and the captured frame/stickers laid over it; the music loops under it, or the
     * video keeps its own sound.
     */
    private void export(String musicPath) {
        int w = MyApplication.instance.videoWidth;
        int h = MyApplication.instance.videoHeight;
        // E.g. 720 and 720 give "720:720", used in every scale and pad filter.
        String size = w + ":" + h;
        outputPath = AppHelper.getInstance().createVideoPath();
        // Input 0 is the video and input 1 the PNG layer; -y overwrites an existing output file.
        ArrayList<String> cmd = new ArrayList<>(Arrays.asList("-y", "-i", videoPath, "-i", new File(MyApplication.instance.cacheDir, "bitmap_temp.png").getAbsolutePath()));
        // Fits the video inside the square and centres it: a 1280x720 clip into 640:640 scales to
        // 640x360 and is padded by (640-360)/2 = 140 above and below; setsar=1 keeps pixels
        // square.
        String filter = "[0:v]scale=" + size + ":force_original_aspect_ratio=decrease,pad=" + size + ":(ow-iw)/2:(oh-ih)/2,setsar=1[b];";
        int next = 2;
        if (selectedThemePath != null) {
            // The theme frames are read as a 9 fps image sequence, looped, and become input 2.
            cmd.addAll(Arrays.asList("-r", "9", "-loop", "1", "-i", selectedThemePath + "/d%3d.png"));
            filter += "[2:v]scale=" + size + "[fx];[b][fx]overlay=0:0[bf];";
            // With a theme present the music input moves from index 2 to 3.
            next = 3;
        }
        // The PNG is laid over last, so frame and stickers sit above the theme animation.
        filter += "[1:v]scale=" + size + "[s];" + (next == 3 ? "[bf]" : "[b]") + "[s]overlay=0:0[v]";
        if (musicPath != null) {
            // -stream_loop -1 repeats the music without end; it takes input index next.
            cmd.addAll(Arrays.asList("-stream_loop", "-1", "-i", musicPath));
        }
        // "0:a?" makes the video's audio optional, so a silent clip still exports; -t is the
        // length in seconds, e.g. 15500 ms gives 15.5, and ends the otherwise endless looped
        // inputs.
        cmd.addAll(Arrays.asList("-filter_complex", filter, "-map", "[v]", "-map", musicPath != null ? next + ":a" : "0:a?",
                "-c:v", "libx264", "-preset", "ultrafast", "-c:a", "aac", "-t", String.valueOf(totalDuration / 1000.0), "-pix_fmt", "yuv420p", outputPath));
        loadingDialog.dismiss();
        // The export dialog, assigned elsewhere, is shown as the progress dialog while ffmpeg
        // runs.
        progressDialog = exportDialog;
        progressDialog.show();
        // ffmpeg runs on a new thread so the UI stays responsive; the runnable also receives the
        // length in milliseconds.
        new Thread(new FfmpegRunnable(this, totalDuration, cmd.toArray(new String[0]))).start();
    }

    /** The mp4 is written: it is registered and shared. */
    public void onCommandSuccess(String outputPath) {
        // Saved first, then the share callback runs after the ad.
        AppHelper.getInstance().onVideoSaved(this, outputPath);
        AdManager.getInstance(this).showAd(new ShareVideoCallback(this, outputPath), AdManager.showIntervalB);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data change nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Theme store result: the list is rebuilt to include new folders and the one whose name
        // matches, ignoring case, is selected; if several match, the last one wins.
        if (requestCode == 100) {
            initFrames();
            String name = data.getStringExtra("result");
            for (int i = 0; i < themeDirs.size(); i++) {
                if (themeDirs.get(i).getName().equalsIgnoreCase(name)) {
                    selectTheme(i);
                }
            }
        } else if (requestCode == 101) {
            // Music picker result: a returned title replaces the shared one, then the player is
            // rebuilt and the music panel reopened.
            MyApplication.instance.customMusic = data.getBooleanExtra("result", false);
            MusicData music = MyApplication.instance.selectedMusic;
            if (music != null && data.getStringExtra("title") != null) {
                music.title = data.getStringExtra("title");
            }
            prepareMusic();
            // A missing type becomes "null", which matches no category.
            setMusicCategory(String.valueOf(data.getStringExtra("type")));
            highlightTab(musicImage, musicText);
            musicLayout.setVisibility(View.VISIBLE);
        } else if (requestCode == 444) {
            String category = data.getStringExtra("result");
            initStickerTabs();
            for (StickerCategoryModel model : stickerCategories) {
                // Sticker store result: only the folder named exactly, case-sensitive, is marked
                // selected.
                model.selected = new File(model.path).getParentFile().getName().equals(category);
            }
            selectStickerCategory(category);
            stickerAdapter.notifyDataSetChanged();
        }
    }
}
