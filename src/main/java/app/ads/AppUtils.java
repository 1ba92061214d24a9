package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.util.Locale;

/**
 * Small app-wide utilities: the app's own preferences and the UI language.
 */
public class AppUtils {
    public static SharedPreferences.Editor prefsEditor;
    public static Dialog dialog;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_utils", Context.MODE_PRIVATE);
    }

    /** The stored value, or null when none was saved. */
    public static String getPrefString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putPrefString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** Makes lang the default locale and the locale of the context's resources. */
    public static void setLocale(Context context, String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Turns and mirrors the bitmap as its EXIF orientation says; the bitmap itself when nothing is to be done. */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: matrix.setScale(-1, 1); break;
            case ExifInterface.ORIENTATION_ROTATE_180: matrix.setRotate(180); break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL: matrix.setScale(1, -1); break;
            case ExifInterface.ORIENTATION_TRANSPOSE: matrix.setRotate(90); matrix.postScale(-1, 1); break;
            case ExifInterface.ORIENTATION_ROTATE_90: matrix.setRotate(90); break;
            case ExifInterface.ORIENTATION_TRANSVERSE: matrix.setRotate(-90); matrix.postScale(-1, 1); break;
            case ExifInterface.ORIENTATION_ROTATE_270: matrix.setRotate(-90); break;
            default: return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** MediaStore's table of all external files. */
    public static android.net.Uri getFilesUri() {
        return android.provider.MediaStore.Files.getContentUri("external");
    }

    /** The columns the gallery reads from it. */
    public static String[] getMediaColumns() {
        return new String[]{"_id", "_data", "bucket_id", "bucket_display_name", "date_added", "media_type"};
    }
}
