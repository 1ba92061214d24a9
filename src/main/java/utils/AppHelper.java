package utils;

import android.app.Activity;
import android.content.Context;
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
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.ads.AdManager;

/**
 * App-wide helpers: click feedback, the bundled packs and their folders, the policy page.
 */
public class AppHelper {
    private static AppHelper instance;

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

    public String getPortraitThemeDir() {
        return MyApplication.instance.portraitThemeDir.getAbsolutePath();
    }

    public String getSquareThemeDir() {
        return MyApplication.instance.squareThemeDir.getAbsolutePath();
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

    /** Entries that would land outside destDir are refused. */
    private void unzip(InputStream in, File destDir) throws IOException {
        String root = destDir.getCanonicalPath() + File.separator;
        destDir.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(in)) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File out = new File(destDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Zip entry outside the target folder: " + entry.getName());
                }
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
}
