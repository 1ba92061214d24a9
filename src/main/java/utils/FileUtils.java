/*
 * Turns picked images into local files that the rest of the app can open by path. getRealPath
 * tries three routes in order: a file Uri's own path, then a _data column lookup through the
 * content resolver, then copying the stream into the cache folder. saveBitmapToUri writes a bitmap
 * to the cache and returns a file Uri for it.
 */
package utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turning picked Uris into file paths.
 */
public class FileUtils {

    /** Writes the bitmap as a JPEG into the cache and returns its file Uri; null if it fails. */
    public static Uri saveBitmapToUri(Context context, Bitmap bitmap) {
        // A null bitmap returns at once, so no empty file is created.
        if (bitmap == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The file path behind a Uri: file Uris directly; MediaStore documents and content Uris
     * through their _data column; anything else is copied into the cache. Null when it can't be
     * read.
     */
    public static String getRealPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // File Uris are returned as they are, without checking that the file exists.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Uri query = uri;
        String selection = null;
        String[] args = null;
        if (DocumentsContract.isDocumentUri(context, uri) && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // A media document id has the form "type:rowId", such as "image:42"; the last part,
            // "42", is used as the _id of the row in the Images table.
            String[] parts = DocumentsContract.getDocumentId(uri).split(":");
            query = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            selection = "_id=?";
            args = new String[]{parts[parts.length - 1]};
        } else if (DocumentsContract.isDocumentUri(context, uri) && "com.android.providers.downloads.documents".equals(uri.getAuthority())) {
            // Download documents are looked up by appending their numeric id to the public
            // downloads Uri; with no selection, the whole Uri identifies the row.
            query = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(DocumentsContract.getDocumentId(uri)));
        }
        try (Cursor cursor = context.getContentResolver().query(query, new String[]{"_data"}, selection, args, null)) {
            // A _data path is used only if the column is non-null and the file is really there;
            // otherwise control falls through to the copy below.
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null && new File(cursor.getString(0)).exists()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // Any query failure, such as a provider without a _data column, is logged and the
            // method still tries the copy.
            e.printStackTrace();
        }
        // The copy always gets a .jpg name whatever its content, named by the current time in
        // milliseconds.
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1; if the resolver gives no stream, the
            // read throws and the catch below returns null.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure, a partly written copy may be left in the cache.
            return null;
        }
    }
}
