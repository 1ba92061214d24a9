/*
 * Runs a first FFmpeg command and waits for it. On success it builds a second command, which lays
 * an overlay over bitmap_temp.png from the cache directory with looping audio, and starts it
 * through FfmpegTask on a new thread. Any result other than success or cancel dismisses the
 * progress dialog.
 */
package app.listeners;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_SinglePhotoVideoActivity;
import com.dravotor.videoeditor.photovideomaker.MyApplication;

import effects.EffectUtils;

import utils.AppHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VideoGenerator implements Runnable {
    public final PS_SinglePhotoVideoActivity activity;
    public final String[] commands;

    public VideoGenerator(PS_SinglePhotoVideoActivity activity, String[] commands) {
        this.activity = activity;
        this.commands = commands;
    }

    @Override // java.lang.Runnable
    public void run() {
        // FFmpeg.execute blocks until the command ends, so this runs off the UI thread.
        int rc = FFmpeg.execute(this.commands);
        if (rc == FFmpeg.RETURN_CODE_SUCCESS) {
            File dir = MyApplication.instance.lastVideosDir;
            // The output folder is created if it is missing.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String name = "NatureEffect_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + ".mp4";
            new File(dir, name);
            File bitmapFile = new File(MyApplication.instance.cacheDir, "bitmap_temp.png");
            // The output path is kept on the activity, so the second command and FfmpegTask write
            // to and report the same file.
            this.activity.selectedEffect = AppHelper.getInstance().createVideoPath();
            String overlayPath;
            // "Selected" is matched case-insensitively. That mode uses the chosen theme's numbered
            // d%3d.png frame pattern; any other mode takes the overlay path from AppHelper.
            if (this.activity.selectionMode.equalsIgnoreCase("Selected")) {
                StringBuilder sb = new StringBuilder();
                overlayPath = EffectUtils.buildWithStrings(sb, this.activity.themes.get(this.activity.selectedIndex).path, "/d%3d.png");
            } else {
                overlayPath = AppHelper.getInstance().getOverlayPath(this.activity.getApplicationContext());
            }
            // -r 9 and -loop 1 come before the second -i, so they apply to the overlay input. The
            // filter loops the audio file with amovie, resets its timestamps, scales both inputs
            // to videoWidth by videoHeight with square pixels, and overlays at 0:0. -t 10 caps the
            // output at ten seconds.
            String[] ffmpegArgs = {"-y", "-i", bitmapFile.getAbsolutePath(), "-r", "9", "-loop", "1", "-i", overlayPath, "-filter_complex", EffectUtils.buildWithInt(EffectUtils.startBuilder("amovie=").append(this.activity.audioFile.getAbsolutePath()).append(":loop=0,asetpts=N/SR/TB[a];[0]scale=").append(MyApplication.instance.videoWidth).append(":").append(MyApplication.instance.videoHeight).append(",setsar=1[0_scalled];[1]scale=").append(MyApplication.instance.videoWidth).append(":"), MyApplication.instance.videoHeight, ",setsar=1[1_scalled];[0_scalled][1_scalled]overlay=0:0"), "-strict", "experimental", "-map", "0:v", "-map", "[a]", "-c:v", "copy", "-c:a", "aac", "-c:v", "libx264", "-t", "10", "-pix_fmt", "yuv420p", this.activity.selectedEffect};
            new Thread(new FfmpegTask(this.activity, ffmpegArgs, this.activity.selectedEffect)).start();
            return;
        }
        // A cancelled run returns without touching the dialog.
        if (rc != FFmpeg.RETURN_CODE_CANCEL) {
            String.format("Command execution failed with rc=%d and the output below.", Integer.valueOf(rc));
            this.activity.progressDialog.dismiss();
        }
    }
}
