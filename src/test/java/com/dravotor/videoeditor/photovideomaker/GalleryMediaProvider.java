/*
 * Content provider that takes MediaStore's place in the gallery tests. It holds three tables in an
 * in-memory SQLite database and answers query, insert, update and delete with real SQL, picking
 * the table from the Uri path. call() answers a delete request with a PendingIntent. addImage()
 * writes a JPEG to disk and inserts its row through the resolver, so the app later finds it
 * through its own queries.
 */
package com.dravotor.videoeditor.photovideomaker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/** Test MediaStore: the "files", "audio" and "video" tables, answering the app's queries with real SQL. */
public class GalleryMediaProvider extends ContentProvider {
    /**
     * Created in onCreate; every call below uses it, so the provider must be created first.
     */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // Passing null for the cursor factory opens an in-memory database that lives only as long
        // as this provider.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id TEXT, bucket_display_name TEXT, date_added INTEGER, media_type INTEGER, title TEXT, mime_type TEXT)");
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, artist, title, _data, album, _display_name, duration INTEGER, date_added INTEGER, is_music INTEGER)");
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, title, _data, bucket_display_name, duration INTEGER, date_modified INTEGER)");
        return true;
    }

    private static String table(Uri uri) {
        // Checks the path for "/audio/" first, then "/video/"; any other Uri, such as the files or
        // images Uri, goes to "files".
        return uri.getPath().contains("/audio/") ? "audio" : uri.getPath().contains("/video/") ? "video" : "files";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Grouping and having are not supported; only projection, selection and sort order are
        // passed through.
        return db.query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to the request Uri. SQLiteDatabase.insert returns -1 on
        // failure, and that -1 would then be appended.
        return Uri.withAppendedPath(uri, String.valueOf(db.insert(table(uri), null, values)));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    /** MediaStore.createDeleteRequest: answers with the system's confirm screen as a PendingIntent; like the system's, it rejects a null Uri. */
    @Override
    public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
        // The Uris to delete arrive as ClipData under "clip_data"; if extras or the clip is
        // missing, the loop does nothing.
        android.content.ClipData uris = extras == null ? null : extras.getParcelable("clip_data");
        for (int i = 0; uris != null && i < uris.getItemCount(); i++) {
            java.util.Objects.requireNonNull(uris.getItemAt(i).getUri(), "uri");
        }
        android.os.Bundle result = new android.os.Bundle();
        // The PendingIntent's action is the method name, with request code 0, and it is immutable.
        result.putParcelable("result", android.app.PendingIntent.getActivity(getContext(), 0,
                new android.content.Intent(method), android.app.PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Writes a solid-colour JPEG of the given size and registers it as an image of an album. */
    public static String addImage(android.content.Context context, java.io.File dir, String album, int color, int w, int h, long date) throws java.io.IOException {
        java.io.File albumDir = new java.io.File(dir, album);
        albumDir.mkdirs();
        // The file name comes from the date, so two images with the same date in one album write
        // to the same file.
        java.io.File file = new java.io.File(albumDir, "img_" + date + ".jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        // Every image in an album gets the hash of the album name as its bucket id, which lets
        // queries group photos by album.
        values.put("bucket_id", String.valueOf(album.hashCode()));
        values.put("bucket_display_name", album);
        values.put("date_added", date);
        // Media type 1 is MediaStore's image type, so queries that filter on images match this
        // row.
        values.put("media_type", 1);
        // The files Uri has no audio or video segment, so the row lands in the "files" table.
        context.getContentResolver().insert(android.provider.MediaStore.Files.getContentUri("external"), values);
        return file.getAbsolutePath();
    }
}
