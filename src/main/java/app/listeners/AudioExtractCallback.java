/*
 * Runs after an ad finishes and prepares a 10-second stereo soundtrack from the selected music for
 * the single-photo video. It shows the activity's progress dialog, points the activity's audio
 * files at fixed paths and deletes old copies, resets progress on the UI thread, reads the track
 * length if none is known yet, and starts VideoGenerator on a new thread with arguments that loop
 * or trim the track to 10 seconds. The activity's fields and MyApplication.instance.selectedMusic
 * are shared state written here.
 */
package app.listeners;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import app.ads2.AdManager;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_SinglePhotoVideoActivity;
import com.dravotor.videoeditor.photovideomaker.MyApplication;

import java.io.File;

public final class AudioExtractCallback implements AdManager.AdCompletionListener {
    public final PS_SinglePhotoVideoActivity activity;

    @Override
    public final void onComplete() {
        try {
            PS_SinglePhotoVideoActivity activity = this.activity;
            activity.progressDialog.show();
            activity.audioListFile = new File(MyApplication.instance.tempDir, "audio.txt");
            activity.audioFile = new File(MyApplication.instance.cacheDir, "audio.mp3");
            // Old outputs are removed first so a result from an earlier run is not reused;
            // delete() just returns false when a file is absent.
            activity.audioFile.delete();
            activity.audioListFile.delete();
            activity.runOnUiThread(new ProgressResetter(activity));
            File file = new File(MyApplication.instance.selectedMusic.path);
            Uri fromFile = Uri.fromFile(file);
            String path = fromFile.getPath();
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                // The length is read from file metadata only when no positive duration is stored,
                // and the parsed value is kept on selectedMusic for later calls.
                if (MyApplication.instance.selectedMusic.duration <= 0.0f) {
                    mediaMetadataRetriever.setDataSource(path);
                    MyApplication.instance.selectedMusic.duration = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                }
            } finally {
                // release() runs in finally so the retriever is freed even when setDataSource or
                // parsing throws.
                mediaMetadataRetriever.release();
            }
            long musicDuration = MyApplication.instance.selectedMusic.duration;
            String[] ffmpegArgs;
            // Tracks shorter than the 10-second clip are looped
            if (10000.0f > ((float) musicDuration)) {
                // This is integer division. A 4000 ms track gives 10000 / 4000 = 2, so it is
                // looped 4 more times. A stored duration of 0 throws ArithmeticException here.
                int round = Math.round(10000 / (int) musicDuration) + 2;
                // In ffmpeg option syntax, -t 10 cuts the looped input back to 10 seconds, so the
                // +2 margin only makes sure enough audio exists; -ac 2 asks for two channels and
                // -y overwrites audio.mp3.
                ffmpegArgs = new String[]{"-stream_loop", "" + round, "-i", MyApplication.instance.selectedMusic.path, "-preset", "ultrafast", "-ac", "2", "-t", "10", "-y", activity.audioFile.getAbsolutePath()};
            } else {
                // A track of 10 seconds or more is not looped, only trimmed to its first 10
                // seconds.
                ffmpegArgs = new String[]{"-i", MyApplication.instance.selectedMusic.path, "-preset", "ultrafast", "-ac", "2", "-t", "10", "-y", activity.audioFile.getAbsolutePath()};
            }
            // The generator runs on its own thread, so onComplete returns at once.
            new Thread(new VideoGenerator(activity, ffmpegArgs)).start();
        } catch (Throwable th) {
            // Any throwable above, checked ones included, reaches the caller unwrapped; the
            // progress dialog may already be showing by then.
            throw rethrow(th);
        }
    }

    public AudioExtractCallback(PS_SinglePhotoVideoActivity activity) {
        this.activity = activity;
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
