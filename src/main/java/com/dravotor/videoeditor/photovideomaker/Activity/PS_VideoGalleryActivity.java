/*
 * Lets the user pick a video from the device, grouped by folder, in a three-column grid.
 * LoadVideosTask queries MediaStore off the main thread and fills the shared folders and videos
 * lists, with an "All" folder first that holds every video. onPostExecute either shows an
 * empty-state view or attaches a folder adapter and a hidden video adapter. Folder taps go to
 * VideoFolderClickListener and video taps to OpenVideoEditorListener; the back button and
 * onBackPressed switch from the video grid back to the folder grid before leaving.
 */
package com.dravotor.videoeditor.photovideomaker.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.videoeditor.photovideomaker.R;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.utils.VideoFolder;
import app.utils.VideoItem;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.listeners.VideoFolderClickListener;
import app.listeners.OpenVideoEditorListener;

import app.ads2.AdManager;

import effects.EffectUtils;

public class PS_VideoGalleryActivity extends AppCompatActivity implements View.OnClickListener {
    public String TAG = PS_VideoGalleryActivity.class.getSimpleName();
    public RecyclerView videoList;

    /**
     * Index 0 is the "All" entry added in onPreExecute; the rest are buckets in the order first
     * met in the query.
     */
    public ArrayList<VideoFolder> folders = new ArrayList<>();
    /**
     * Every video from the query, newest modified first, read directly by VideoListAdapter at bind
     * time.
     */
    public ArrayList<VideoItem> videos = new ArrayList<>();

    public ProgressBar progressBar;
    public RecyclerView folderList;
    public FrameLayout defaultView;

    public TextView titleView;
    public FolderListAdapter folderAdapter;

    @SuppressLint("SetTextI18n")
    @Override
    public void onBackPressed() {
        if (videoList.getVisibility() == View.VISIBLE) {
            folderList.setVisibility(View.VISIBLE);
            videoList.setVisibility(View.GONE);
            titleView.setText("Select Video");
        } else super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_gallery);

        AdManager.getInstance(PS_VideoGalleryActivity.this).showNativeAd(findViewById(R.id.ad_native_banner));

        titleView = findViewById(R.id.tvTitle);
        defaultView = findViewById(R.id.defaultView);
        progressBar = findViewById(R.id.progressBar);
        videoList = findViewById(R.id.videoList);
        folderList = findViewById(R.id.folderList);

        findViewById(R.id.imgBack).setOnClickListener(this);
        // Both grids share the screen and use the same column count; only one is visible at a
        // time.
        folderList.setLayoutManager(new GridLayoutManager(this, 3));
        videoList.setLayoutManager(new GridLayoutManager(this, 3));

        // The task takes no parameters and ignores its constructor argument, working on the
        // activity's fields directly.
        new LoadVideosTask(this).execute(new String[0]);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBack) {
            onBackPressed();
        }
    }

    /**
     * folders is never cleared, so each run of the task adds another "All" entry and more folders;
     * it is run once from onCreate.
     */
    public class LoadVideosTask extends AsyncTask<String, Integer, String> {

        public LoadVideosTask(PS_VideoGalleryActivity activity) {
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                progressBar.setVisibility(View.GONE);
                // A single folder named "All" means the query found no videos, since only the
                // entry from onPreExecute exists; the empty-state view is shown then.
                if (folders.size() > 0) {
                    if (folders.size() == 1 && folders.get(0).name.equalsIgnoreCase("All")) {
                        defaultView.setVisibility(View.VISIBLE);
                        folderList.setVisibility(View.GONE);
                        videoList.setVisibility(View.GONE);
                        return;
                    }
                    folderAdapter = new FolderListAdapter(getApplicationContext());
                    folderList.setAdapter(folderAdapter);
                    // The video grid is hidden with an adapter over all videos already attached;
                    // the folder grid keeps the visibility set in the layout.
                    videoList.setVisibility(View.GONE);
                    videoList.setAdapter(new VideoListAdapter());
                    return;
                }
                defaultView.setVisibility(View.VISIBLE);
                folderList.setVisibility(View.GONE);
                videoList.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            folders.add(new VideoFolder("All"));
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... strings) {
            ArrayList<VideoItem> videoItems = new ArrayList<>();
            // Sorting by date_modified DESC makes the first row seen for each bucket its newest
            // video, which becomes that folder's thumbnail.
            String[] projection = {"_id", "title", MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DURATION};
            Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_modified DESC");
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    long duration;
                    String videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    VideoFolder videoFolder = new VideoFolder(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)));
                    // Matching an existing folder goes through contains and indexOf, so it depends
                    // on how VideoFolder defines equals.
                    if (folders.contains(videoFolder)) {
                        folders.get(folders.indexOf(videoFolder)).videos.add(new VideoItem(videoPath, duration));
                    } else {
                        videoFolder.thumbPath = videoPath;
                        videoFolder.videos.add(new VideoItem(videoPath, duration));
                        folders.add(videoFolder);
                    }
                    // The count is stored as text and recomputed after every add; the third video
                    // met in a bucket sets it to "3".
                    folders.get(folders.indexOf(videoFolder)).count = "" + folders.get(folders.indexOf(videoFolder)).videos.size();

                    videoItems.add(new VideoItem(videoPath, duration));
                }
            }

            // the first folder is the "All" entry and collects every video
            if (folders.size() > 0 && videoItems.size() > 0) {
                // With 5 videos across two buckets, "All" gets count "5", the newest video as its
                // thumbnail and all 5 items.
                folders.get(0).count = "" + videoItems.size();
                folders.get(0).thumbPath = videoItems.get(0).path;
                folders.get(0).videos.addAll(videoItems);
            }
            videos.addAll(videoItems);

            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }

    /**
     * Reads the activity's folders list at bind time, so its item count and rows follow that list;
     * the context passed in is the application context.
     */
    public class FolderListAdapter extends RecyclerView.Adapter<FolderListAdapter.FolderViewHolder> {
        public Context context;
        public PS_VideoGalleryActivity activity = PS_VideoGalleryActivity.this;

        public class FolderViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbImage;
            public TextView nameText;
            public TextView countText;

            public FolderViewHolder(View view) {
                super(view);
                thumbImage = view.findViewById(R.id.imgThumb);
                nameText = view.findViewById(R.id.txtFolderName);
                countText = view.findViewById(R.id.txtTotalImages);
            }
        }

        public FolderListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public FolderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new FolderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_folder, viewGroup, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(FolderViewHolder folderViewHolder, final int i) {
            // The thumbnail is loaded from the video file path, and Glide ties the request to the
            // lifecycle of the context given here.
            Glide.with(context).load(folders.get(i).thumbPath).into(folderViewHolder.thumbImage);
            folderViewHolder.nameText.setText(folders.get(i).name);
            String count = folders.get(i).count;
            // The count is shown in parentheses, e.g. "(12)".
            folderViewHolder.countText.setText("(" + count + ")");
            // The listener gets this adapter and the bound index into folders.
            folderViewHolder.itemView.setOnClickListener(new VideoFolderClickListener(FolderListAdapter.this, i));
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }
    }

    /**
     * Binds rows from the activity's videos list, read at bind time, so changes to that list show
     * only after the adapter is notified.
     */
    public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
        public PS_VideoGalleryActivity activity = PS_VideoGalleryActivity.this;

        public class VideoViewHolder extends RecyclerView.ViewHolder{
            public TextView durationText;
            public ImageView thumbImage;
            public VideoViewHolder(View view) {
                super(view);
                durationText = view.findViewById(R.id.bottomText);
                thumbImage = view.findViewById(R.id.imgThumb);
            }
        }

        public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new VideoViewHolder(EffectUtils.inflate(viewGroup, R.layout.row_video, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(VideoViewHolder viewHolder, int i) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(PS_VideoGalleryActivity.this).load(videos.get(i).path);
            {
                // Integer.MIN_VALUE is Glide's original-size value, so each frame is decoded at
                // full size and then center-cropped; DiskCacheStrategy.NONE skips the disk cache
                // for these thumbnails.
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).override(Integer.MIN_VALUE, Integer.MIN_VALUE).centerCrop();
                requestBuilder.apply(options).into(viewHolder.thumbImage);
                long duration = videos.get(i).duration;
                // Durations are in milliseconds: 3725000 gives 1 h, 62 % 60 = 2 min and 3725 % 60
                // = 5 s, shown as "01:02:05"; 95000 gives 0 h and is shown as "01:35".
                long hours = TimeUnit.MILLISECONDS.toHours(duration);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(duration) % 60L;
                long seconds = TimeUnit.MILLISECONDS.toSeconds(duration) % 60L;
                viewHolder.durationText.setText(hours == 0L ? String.format(Locale.US, "%02d:%02d", minutes, seconds)
                        : String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds));
                // The listener gets this adapter and the bound index into videos.
                viewHolder.itemView.setOnClickListener(new OpenVideoEditorListener(VideoListAdapter.this, i));
            }
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    }
}
