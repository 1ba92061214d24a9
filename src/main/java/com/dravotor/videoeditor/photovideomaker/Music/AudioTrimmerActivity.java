/*
 * Lets the user choose a time range of one audio file and exports that range to an .mp3-named file
 * through ffmpeg. onCreate loads the file named by the path intent extra into a MediaPlayer that
 * prepares in the background. It also attaches helper listeners for prepare, completion and range
 * changes; each receives this activity, so it can reach its public fields. Play posts a
 * PlaybackProgressUpdater on the shared handler. Export builds ffmpeg arguments from startTime and
 * endTime and runs an AudioExportTask on a new thread while a blocking dialog is shown.
 */
package com.dravotor.videoeditor.photovideomaker.Music;

import android.app.Dialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.ads2.AdManager;
import app.listeners.FullscreenBaseActivity;
import app.music.ui.AudioExportTask;
import app.music.ui.PlaybackProgressUpdater;
import app.music.ui.TrimmerCompletionListener;
import app.music.ui.TrimmerPreparedListener;
import app.music.ui.TrimmerSeekListener;

import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;
import com.dravotor.videoeditor.photovideomaker.RangeSeekBar.RangeSeekBar;

import effects.EffectUtils;
import utils.AppHelper;

import java.io.File;

public class AudioTrimmerActivity extends FullscreenBaseActivity implements View.OnClickListener {

    public SeekBar musicSeekBar;
    public ImageView playPauseButton;
    public RangeSeekBar rangeSeekBar;
    public MediaPlayer mediaPlayer;
    public TextView leftPointer, rightPointer, nextButton, trimStartText, trimEndText;
    public File audioFile;
    /**
     * Bounds of the selected range. The export divides each by 1000 to give whole seconds for
     * ffmpeg, so they are treated as milliseconds and any remainder is dropped.
     */
    public int startTime, endTime;
    /**
     * The update task currently posted on handler, or null before the first play; pause, back and
     * export remove it from handler.
     */
    public Runnable progressRunnable;
    /**
     * Created with the activity on the main thread, so posted runnables run on the main looper.
     */
    public Handler handler = new Handler();
    public Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_cutter);


        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ad_native_banner);
        AdManager.getInstance(this).showNativeAd(linearLayout);

        // A non-null path extra is required, because the File constructor throws a
        // NullPointerException on null.
        String stringExtra = getIntent().getStringExtra("path");
        audioFile = new File(stringExtra);
        playPauseButton = (ImageView) findViewById(R.id.imagePlayPause);
        rangeSeekBar = (RangeSeekBar) findViewById(R.id.rangeSeekBar);
        rightPointer = (TextView) findViewById(R.id.right_pointer_music);
        leftPointer = (TextView) findViewById(R.id.left_pointer_music);

        nextButton = (TextView) findViewById(R.id.cardNext);
        ((TextView) findViewById(R.id.txt_audioname)).setText(audioFile.getName());

        this.musicSeekBar = (SeekBar) findViewById(R.id.seekBaeMusic);
        // Disabled so the bar only displays progress and cannot be dragged.
        musicSeekBar.setEnabled(false);

        trimStartText = (TextView) findViewById(R.id.txtTrimCompleteStart);
        trimEndText = (TextView) findViewById(R.id.txtTrimCompleteEnd);

        playPauseButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        findViewById(R.id.imageBack).setOnClickListener(this);

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(audioFile.getAbsolutePath());
            // Preparation runs in the background and this call returns at once; the player cannot
            // start until TrimmerPreparedListener is called.
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnPreparedListener(new TrimmerPreparedListener(this));

        } catch (Exception e) {
            // A setup failure is logged, told to the user, and the screen closes.
            e.printStackTrace();
            e.getLocalizedMessage();
            Toast.makeText(this, getResources().getString(R.string.something_went_wrong_try_again), Toast.LENGTH_SHORT).show();
            // finish() does not end onCreate, so the completion and range listeners below are
            // still attached.
            finish();
        }
        mediaPlayer.setOnCompletionListener(new TrimmerCompletionListener(this));

        rangeSeekBar.setOnRangeSeekBarListener(new TrimmerSeekListener(this));
    }

    /**
     * Formats a count of seconds as H:MM:SS, with hours wrapped modulo 24. For example, 3725 gives
     * 1:02:05 and 90000 gives 1:00:00.
     */
    public static String formatDuration(long totalSeconds) {
        long seconds = totalSeconds % 60;
        return String.format("%d:%02d:%02d", Long.valueOf((totalSeconds / 3600) % 24), Long.valueOf((totalSeconds / 60) % 60), Long.valueOf(seconds));
    }

    /**
     * Turns milliseconds into M:SS, or H:M:SS once an hour is reached. Seconds are counted from
     * the last whole minute, so they stay between 0 and 59. padMinutes adds a leading zero below
     * ten minutes, but only when hours is zero. For example, 75000 gives 01:15 with padding and
     * 1:15 without, while 3725000 gives 1:2:05 because the hour branch never pads minutes.
     */
    public String formatTimestamp(int millis, boolean padMinutes) {
        int hours = millis / 3600000;
        int minutes = millis / 60000;
        int seconds = (millis - ((minutes * 60) * 1000)) / 1000;
        String str = "";
        if (hours == 0) {
            if (!padMinutes || minutes >= 10) {
                str = str + (minutes % 60) + ":";
            } else {
                str = "" + "0" + (minutes % 60) + ":";
            }
        } else {
            str = hours + ":" + (minutes % 60) + ":";
        }
        if (seconds < 10) {
            return str + "0" + seconds;
        }
        return str + seconds;
    }

    /**
     * Creates the app's temporary audio directory if it is absent and returns an absolute path in
     * it, named after the argument plus .mp3. For "temp", that is temp.mp3 in that directory, the
     * same path on every call.
     */
    public final String getOutputPath(CharSequence charSequence) {
        File file = MyApplication.instance.tempAudioDir;
        if (!file.exists()) {
            file.mkdirs();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(charSequence);

        sb.append(".mp3");
        return new File(file, sb.toString()).getAbsolutePath();
    }

    /**
     * Pauses only if audio is playing, but always resets the button to its play icon and
     * description. It is synchronized, so callers on this activity run it one at a time.
     */
    public final synchronized void resetPlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        playPauseButton.setImageResource(R.drawable.home_ic_play);
        playPauseButton.setContentDescription(getResources().getText(R.string.play));
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.cardNext:
                AppHelper.getInstance().playClick(view);
                File file = this.audioFile;
                if (file == null) {
                    Toast.makeText(this, getResources().getString(R.string.please_select_audio), Toast.LENGTH_SHORT).show();
                    return;
                }
                Handler handler2 = this.handler;
                if (handler2 != null) {
                    Runnable runnable = this.progressRunnable;
                    if (runnable != null) {
                        handler2.removeCallbacks(runnable);
                    }
                }
                // Blocks the screen during export: back and outside touches cannot cancel it, so
                // the dialog stays until code dismisses it.
                this.progressDialog = new Dialog(this, R.style.Theme_Arabic);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.progressDialog.setContentView(R.layout.dialog_progress_copy);
                progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                progressDialog.getWindow().setBackgroundDrawableResource(R.color.dialogBg);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
                resetPlayer();

                // Every export targets the same temp.mp3, and the -y flag lets ffmpeg overwrite
                // whatever an earlier export left there.
                String outputPath = getOutputPath("temp");


                int end = this.endTime;
                int start = this.startTime;
                formatDuration((long) (start / 1000));
                formatDuration((long) (this.endTime / 1000));
                // Whole-second length of the range. For start 12500 and end 47900, this gives
                // 35400 / 1000 = 35, and -ss below receives 12, so the sub-second part at each
                // edge is dropped.
                int durationSeconds = (end - start) / 1000;
                // ffmpeg arguments: copy the selected range without re-encoding
                String[] args = new String[]{
                        "-y",
                        "-ss",
                        EffectUtils.newBuilder("").append(this.startTime / 1000).toString(),
                        "-t",
                        EffectUtils.newBuilder("").append(durationSeconds).toString(),
                        "-i",
                        this.audioFile.getAbsolutePath(),
                        "-acodec",
                        "copy", outputPath
                };


                // The task gets this activity, the length, the arguments and the output path, and
                // runs on a separate thread rather than the main thread.
                AudioExportTask audioExportTask = new AudioExportTask(this, durationSeconds, args, outputPath);
                new Thread(audioExportTask).start();
                return;
            case R.id.imageBack:
                onBackPressed();
                return;
            case R.id.imagePlayPause:
                // Pausing also removes the pending progress update, so no further update runs.
                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.pause();
                    this.playPauseButton.setImageResource(R.drawable.home_ic_play);
                    Handler handler3 = this.handler;
                    if (handler3 != null && this.progressRunnable != null) {
                        handler3.removeCallbacks(this.progressRunnable);
                        return;
                    }
                    return;
                }
                try {
                    this.mediaPlayer.start();
                } catch (IllegalStateException e) {
                    // not prepared yet, or setup failed
                    return;
                }
                // A new updater is made on each start and first runs 100 ms later on the handler.
                this.playPauseButton.setImageResource(R.drawable.ic_music_pause);
                this.progressRunnable = new PlaybackProgressUpdater(this);
                this.handler.postDelayed(this.progressRunnable, 100);
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // Removes any pending progress update and pauses audio before the activity finishes.
        Handler handler2 = this.handler;
        if (!(handler2 == null || this.progressRunnable == null)) {
            handler2.removeCallbacks(this.progressRunnable);
        }
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.pause();
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the native player and clears the field; the player must not be used after this.
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.release();
            this.mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // resetPlayer runs only while audio is playing, pausing it and restoring the play icon
        // when the screen leaves the foreground.
        if (this.mediaPlayer.isPlaying()) {
            resetPlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Repeats the onPause check; since onPause normally runs first, this usually finds the
        // player already paused.
        if (this.mediaPlayer.isPlaying()) {
            resetPlayer();
        }
    }
}
