/*
 * Builds the gallery's folder list and its flat image list from the media store, newest first. It
 * reads every image row (media_type=1) and keeps one FolderData per distinct bucket_id, taken from
 * the first row whose path has no ".gif" and whose file exists. A second query counts each
 * bucket's images, and the folders are then sorted. A query per folder fills each AlbumData's
 * images, and one more full query fills the all-images list. The progress bar is hidden only after
 * both adapters are set on the activity's lists.
 */
package app.listeners;

import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import androidx.loader.content.CursorLoader;

import app.ads.AppUtils;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_GalleryActivity;
import com.dravotor.videoeditor.photovideomaker.Model.FolderData;
import com.dravotor.videoeditor.photovideomaker.Model.ImageData;

import helpers.FolderComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class GalleryLoader implements Runnable {
    public final PS_GalleryActivity activity;

    public GalleryLoader(PS_GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<FolderData> folders = new ArrayList<>();
        ArrayList<String> bucketIds = new ArrayList<>();
        Uri fileUri = AppUtils.getFilesUri();
        String[] mediaColumns = AppUtils.getMediaColumns();
        // Newest first, so the first accepted row of each bucket becomes that folder's path.
        StringBuilder sb = new StringBuilder();
        sb.append("date_added");
        sb.append(" ");
        sb.append("DESC");
        CursorLoader loader = new CursorLoader(this.activity, fileUri, mediaColumns, "media_type=1", null, sb.toString());
        Cursor cursor = null;
        try {
            cursor = loader.loadInBackground();
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // When the display name is null, the name of the file's parent directory is
                    // used instead. requireNonNull throws if the path has no parent, and the catch
                    // below then ends the scan.
                    String folderName = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"));
                    if (folderName == null) {
                        String dataPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        File parentFile = new File(dataPath).getParentFile();
                        Objects.requireNonNull(parentFile);
                        folderName = parentFile.getName();
                    }
                    String bucketId = cursor.getString(cursor.getColumnIndexOrThrow("bucket_id"));
                    // The ".gif" test is case-sensitive and matches anywhere in the path. A
                    // skipped gif does not mark its bucket as seen, so a later row from that
                    // bucket can still create the folder.
                    if (!bucketIds.contains(bucketId) && !cursor.getString(cursor.getColumnIndexOrThrow("_data")).contains(".gif")) {
                        String imagePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        // A row whose file is missing does not mark its bucket as seen either.
                        if (new File(imagePath).exists()) {
                            FolderData folderData = new FolderData();
                            // Fields are filled as follows: title holds the bucket id, bucketId
                            // the folder name, bucketName the date_added value, and thumbnail the
                            // image count. The album loop below reads them with the same mapping.
                            folderData.title = bucketId;
                            folderData.path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                            folderData.bucketId = folderName;
                            folderData.bucketName = cursor.getString(cursor.getColumnIndexOrThrow("date_added"));
                            Uri fileUri2 = AppUtils.getFilesUri();
                            String[] mediaColumns2 = AppUtils.getMediaColumns();
                            String[] selectionArgs = {bucketId};
                            // Counting query bound to this bucket id. It has no gif filter, so
                            // gifs in the bucket are counted. For a bucket with 3 rows, the loop
                            // leaves count at 3.
                            Cursor countCursor = new CursorLoader(this.activity, fileUri2, mediaColumns2, "media_type=1 AND bucket_id like?", selectionArgs, null).loadInBackground();
                            int count = 0;
                            if (countCursor != null && countCursor.getCount() > 0) {
                                while (countCursor.moveToNext()) {
                                    count++;
                                }
                            }
                            if (countCursor != null) {
                                countCursor.close();
                            }
                            folderData.thumbnail = String.valueOf(count);
                            folders.add(folderData);
                            bucketIds.add(bucketId);
                        }
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        }
        // FolderComparator decides the final order of the albums.
        Collections.sort(folders, FolderComparator.INSTANCE);
        ArrayList<PS_GalleryActivity.AlbumData> albums = new ArrayList<>();
        for (int i = 0; i < folders.size(); i++) {
            // AlbumData is an inner class, so it has to be created through the activity instance.
            PS_GalleryActivity.AlbumData album = this.activity.new AlbumData();
            String path = folders.get(i).path;
            String bucketName = folders.get(i).bucketName;
            album.path = folders.get(i).bucketId;
            String title = folders.get(i).title;
            String thumbnail = folders.get(i).thumbnail;
            String albumBucketId = folders.get(i).title;
            ArrayList<ImageData> albumImages = new ArrayList<>();
            Uri fileUri3 = AppUtils.getFilesUri();
            String[] mediaColumns3 = AppUtils.getMediaColumns();
            String[] albumSelectionArgs = {albumBucketId};
            StringBuilder sb2 = new StringBuilder();
            sb2.append("date_added");
            sb2.append(" ");
            sb2.append("DESC");
            // Per-album query, newest first, that drops gifs. Unlike folder creation, it does not
            // check that the files exist.
            Cursor albumCursor = new CursorLoader(this.activity, fileUri3, mediaColumns3, "media_type=1 AND bucket_id like?", albumSelectionArgs, sb2.toString()).loadInBackground();
            if (albumCursor != null && albumCursor.getCount() > 0) {
                while (albumCursor.moveToNext()) {
                    if (!albumCursor.getString(albumCursor.getColumnIndexOrThrow("_data")).contains(".gif")) {
                        ImageData imageData = new ImageData();
                        imageData.path = albumCursor.getString(albumCursor.getColumnIndexOrThrow("_data"));
                        albumCursor.getString(albumCursor.getColumnIndexOrThrow("date_added"));
                        albumImages.add(imageData);
                    }
                }
            }
            if (albumCursor != null) {
                albumCursor.close();
            }
            album.images = albumImages;
            albums.add(album);
        }
        // Stored on the activity as well as set on folderList, so other activity code can reach
        // the same adapter.
        PS_GalleryActivity.AlbumAdapter albumAdapter = this.activity.albumAdapter = this.activity.new AlbumAdapter(this.activity, albums);
        this.activity.folderList.setAdapter(albumAdapter);
        ArrayList<ImageData> allImages = new ArrayList<>();
        Uri fileUri4 = AppUtils.getFilesUri();
        String[] mediaColumns4 = AppUtils.getMediaColumns();
        StringBuilder sb3 = new StringBuilder();
        sb3.append("date_added");
        sb3.append(" ");
        sb3.append("DESC");
        // Third full query over all buckets, with the same gif filter. Unlike the first query, it
        // is not wrapped in a try block.
        Cursor imagesCursor = new CursorLoader(this.activity, fileUri4, mediaColumns4, "media_type=1", null, sb3.toString()).loadInBackground();
        if (imagesCursor != null && imagesCursor.getCount() > 0) {
            while (imagesCursor.moveToNext()) {
                if (!imagesCursor.getString(imagesCursor.getColumnIndexOrThrow("_data")).contains(".gif")) {
                    ImageData imageData = new ImageData();
                    imageData.path = imagesCursor.getString(imagesCursor.getColumnIndexOrThrow("_data"));
                    imagesCursor.getString(imagesCursor.getColumnIndexOrThrow("date_added"));
                    allImages.add(imageData);
                }
            }
        }
        if (imagesCursor != null) {
            imagesCursor.close();
        }
        PS_GalleryActivity.ImageAdapter imageAdapter = this.activity.imageAdapter = this.activity.new ImageAdapter(this.activity, allImages);
        this.activity.allImagesList.setAdapter(imageAdapter);
        // Hidden last, after both adapters have been assigned.
        this.activity.progressBar.setVisibility(View.GONE);
    }
}
