package utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.dravotor.videoeditor.photovideomaker.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.ads.AdManager;
import stickermodel.StickerEntry;

/**
 * App-wide helpers: click feedback, the bundled packs and their folders, the policy page.
 */
public class AppHelper {
    private static AppHelper instance;
    /** Extension of the photos the editor saves: ".PNG" or ".JPG". */
    public String imageExtension = ".PNG";

    /** The stickers placed on the current single-photo, multi-photo or video-edit screen. */
    public final List<StickerEntry> stickers = new ArrayList<>();

    public static AppHelper getInstance() {
        if (instance == null) {
            instance = new AppHelper();
        }
        return instance;
    }

    /** A short press-in animation on the tapped view. */
    public void playClick(View view) {
        ScaleAnimation press = new ScaleAnimation(1f, 0.92f, 1f, 0.92f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        press.setDuration(100);
        press.setRepeatCount(1);
        press.setRepeatMode(Animation.REVERSE);
        view.startAnimation(press);
    }

    /** Opens the server's privacy policy link (nothing while it is empty). */
    public void openPolicyPage(Activity activity) {
        AdManager.openPrivacyPolicy(AdManager.getInstance(activity), activity);
    }

    public String getStickerDir(Context context) {
        return new File(context.getFilesDir(), "Sticker").getAbsolutePath();
    }

    public File getOutputFolder() {
        return MyApplication.instance.outputDir;
    }

    public String getPortraitThemeDir() {
        return MyApplication.instance.portraitThemeDir.getAbsolutePath();
    }

    public String getSquareThemeDir() {
        return MyApplication.instance.squareThemeDir.getAbsolutePath();
    }

    /** Where online songs are downloaded (no trailing separator); made on first use. */
    public String getMusicFolder(Context context) {
        File folder = new File(context.getFilesDir(), "Music");
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    public boolean isNetworkAvailable(Context context) {
        return isInternetAvailable(context);
    }

    /** Whole seconds as "mm:ss". */
    public String formatTime(int seconds) {
        return formatTime(seconds * 1000L);
    }

    /** Milliseconds as "mm:ss". */
    public String formatTimeInMinute(long millis) {
        return formatTime(millis);
    }

    /**
     * Unpacks a bundled asset zip into destDir, unless its folder is already there.
     */
    public void extractAsset(Context context, String folderName, String assetName, String destDir) {
        if (new File(destDir, folderName).isDirectory()) {
            return;
        }
        try (InputStream in = context.getAssets().open(assetName)) {
            unzip(in, new File(destDir));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void unzip(String zipPath, String destDir) {
        try (InputStream in = new FileInputStream(zipPath)) {
            unzip(in, new File(destDir));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void unzip(InputStream in, File destDir) throws IOException {
        destDir.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(in)) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File out = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    /** Forgets the current creation: its stickers and its music. */
    public void clear() {
        stickers.clear();
        MyApplication.instance.clearMusic(null);
    }

    /** Deletes a file, or a folder with everything in it. */
    public void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** A new, unused mp4 path in the public output folder (DCIM/DravoTor). */
    public String createVideoPath() {
        MyApplication.instance.outputDir.mkdirs();
        String name = "Video_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + ".mp4";
        return new File(MyApplication.instance.outputDir, name).getAbsolutePath();
    }

    /** Lets the media library (gallery apps, my creations) see a newly written video. */
    public void onVideoSaved(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, new String[]{"video/mp4"}, null);
    }

    /**
     * The frame pattern ffmpeg overlays when no theme is chosen: one fully transparent frame, so
     * nothing shows over the video.
     */
    public String getOverlayPath(Context context) {
        File dir = new File(MyApplication.instance.cacheDir, "overlay_none");
        File frame = new File(dir, "d001.png");
        if (!frame.exists()) {
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(frame)) {
                Bitmap.createBitmap(MyApplication.instance.videoWidth, MyApplication.instance.videoHeight, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return dir.getAbsolutePath() + "/d%3d.png";
    }

    /** The bitmap turned (and mirrored) as its EXIF orientation says; the same one for normal. */
    public Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        return app.ads.AppUtils.rotateBitmap(bitmap, orientation);
    }

    /** Writes the bitmap as a JPEG into the app's cache folder and returns its path. */
    public String saveBitmap(Bitmap bitmap) {
        File dir = new File(MyApplication.instance.cacheDir, "CameraImage");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** "mm:ss" for a time in milliseconds. */
    public String formatTime(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
