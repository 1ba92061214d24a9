/*
 * Shows the videos in the app's output directory as a two-column grid with full-width native ad
 * rows mixed in, and lets the user play, share or delete each one. loadVideos lists and sorts the
 * directory, rebuilds the static videoList with "ad" placeholder entries, and installs a new
 * VideoAdapter whose view types set the grid span sizes. The adapter and all its click listeners
 * read videoList by position, so the list and the adapter are rebuilt together. Deleting goes
 * through a confirmation dialog. On API 30 and up it becomes a MediaStore delete request, and its
 * approval comes back through onActivityResult with code 1020, which reloads the grid.
 */
package com.dravotor.videoeditor.photovideomaker.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads2.AdManager;
import app.listeners.FileModifiedComparator;
import app.listeners.FullscreenBaseActivity;
import app.listeners.MediaScanLogListener;

import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;

import effects.EffectUtils;
import utils.AppHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class PS_MyCreationActivity extends FullscreenBaseActivity {

    /**
     * Row model for the grid. type is "video" for a file entry or "ad" for a placeholder whose
     * name and path stay null.
     */
    public class VideoItem {
        public String name;
        public String path;
        public String type;
    }

    /**
     * Static, so the adapter and listeners share it and it outlives a single activity instance.
     * Every adapter callback indexes into it by adapter position, and those positions count ad
     * entries too.
     */
    public static ArrayList<VideoItem> videoList = new ArrayList<>();
    public Activity activity;
    public ImageView btnBack;
    public RecyclerView recyclerView;
    public VideoAdapter adapter;
    public LinearLayout noDataLayout;
    /**
     * Set from the "activityback" intent extra. onBackPressed uses it to decide whether to return
     * to the main screen and clear the task.
     */
    public boolean isActivityBack = false;

    /**
     * Rebinds all rows when the screen comes back to the front, so rows and their captured
     * positions match the current videoList. adapter stays null until loadVideos has set it up.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (adapter != null)
            adapter.notifyDataSetChanged();

    }

    /**
     * Rebuilds the screen from the output directory. It creates the directory if it is missing,
     * switches between the empty-state layout and the grid, turns each file into a "video" item,
     * interleaves "ad" placeholders, and attaches a new adapter and grid layout manager. It is
     * called from onCreate, after an approved delete request and after a direct delete.
     */
    public void loadVideos() {
        File exportPath = MyApplication.instance.outputDir;

        if (!exportPath.exists()) {
            exportPath.mkdirs();
        }

        File directory = exportPath;
        // listFiles returns null when the path is not a readable directory, and that case lands in
        // the empty-state branch below.
        File[] allFiles = directory.listFiles();
        if (allFiles != null && allFiles.length > 0) {

            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            ArrayList<VideoItem> tempList = new ArrayList<>();

            if (directory.isDirectory()) {
                allFiles = directory.listFiles();
                // Orders the files with FileModifiedComparator before the items are built, so the
                // grid follows that comparator's order.
                Arrays.sort(allFiles, new FileModifiedComparator(this));
            }

            // Assigns a new list to the static field. The adapter and listeners always read the
            // field, never a stored reference.
            videoList = new ArrayList<>();
            try {
                for (int i = 0; i < allFiles.length; i++) {
                    VideoItem videoItem = new VideoItem();
                    videoItem.name = allFiles[i].getName();
                    videoItem.path = allFiles[i].getAbsolutePath();
                    getFileSizeText(allFiles[i]);
                    // Every entry in the directory is shown as a video; no extension check is
                    // made.
                    videoItem.type = "video";
                    videoList.add(videoItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // insert an ad entry every outputFps videos, or a single one at the end of a short list
            if (videoList.size() > MyApplication.instance.outputFps) {
                for (int i = 0; i < videoList.size(); i++) {
                    // Example with outputFps 4 and 9 videos: i = 0 adds nothing because tempList
                    // is still empty, and ads go before indexes 4 and 8. That gives v0..v3, ad,
                    // v4..v7, ad, v8.
                    if (tempList.size() == 0 || i % MyApplication.instance.outputFps != 0) {

                    } else {
                        VideoItem videoItem = new VideoItem();
                        videoItem.type = "ad";
                        tempList.add(videoItem);
                    }
                    tempList.add(videoList.get(i));
                }
            } else {
                // Example with outputFps 4 and 3 or 4 videos: the size is not greater than 4, so
                // the list becomes the videos followed by one ad.
                tempList.addAll(videoList);
                VideoItem videoItem = new VideoItem();
                videoItem.type = "ad";
                tempList.add(videoItem);
            }

            // Copies the interleaved result back into videoList, so adapter positions from here on
            // include the ad entries.
            videoList.clear();
            videoList.addAll(tempList);


            if (videoList.size() > 0) {

                noDataLayout.setVisibility(View.GONE);
                adapter = new VideoAdapter(this);

                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
                // Ad rows (view type 0) span both columns and video rows (type 1) take one column
                // each. Videos therefore appear in pairs and each ad fills a whole row.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        switch (adapter.getItemViewType(position)) {
                            case 0:
                                return 2;
                            case 1:
                                return 1;
                            default:
                                return -1;
                        }
                    }
                });

                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(adapter);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the unit by comparing the byte count with powers of 1024, then rounds through
     * formatTwoDecimals. For example, 1,572,864 bytes is not below 1,048,576, so it takes the MB
     * branch: 1572864 / 1048576 = 1.5, giving "1.5MB". Sizes from 1 GiB up to just under 1 TiB
     * reach the final else and are given in GB. Directories and missing paths keep "Unknown".
     */
    public String getFileSizeText(File file) {
        String fileSizeText = "Unknown";
        if (file.isFile()) {
            double length = (double) file.length();
            if (length < 1024.0d) {
                // length is a double, so 512 bytes reads "512.0Bytes".
                fileSizeText = String.valueOf(length) + "Bytes";
            } else if (length >= 1024.0d && length < 1048576.0d) {
                fileSizeText = String.valueOf(formatTwoDecimals(length / 1024.0d)) + "KB";
            } else if (length > 1024.0d && length < 1.073741824E9d) {
                fileSizeText = String.valueOf(formatTwoDecimals(length / 1048576.0d)) + "MB";
            } else if (length >= 1.099511627776E12d) {
                fileSizeText = String.valueOf(formatTwoDecimals(length / 1.099511627776E12d)) + "TB";
            } else {
                fileSizeText = String.valueOf(formatTwoDecimals(length / 1.073741824E9d)) + "GB";
            }
        }
        return fileSizeText;
    }

    /**
     * Looks up the MediaStore video row whose DATA column equals the given absolute path. It
     * returns a content URI built from that row's _ID, or null when no row matches, and closes the
     * cursor on both paths.
     */
    public final Uri getVideoUri(String strFile, Context ctx) {
        Cursor cursor = ctx.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=? ",
                new String[]{strFile}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));

            cursor.close();

            Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id);
            return uri;

        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }

    /**
     * DecimalFormat "#.##" keeps at most two fraction digits and drops trailing zeros, and the
     * text is then parsed back into a double. For example, 3.14159 becomes 3.14. Any exception
     * during format or parse gives 1.0.
     */
    public double formatTwoDecimals(double m_data) {

        try {
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            return Double.valueOf(decimalFormat.format(m_data));
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            return 1.0d;
        }
        return 1.0;
    }

    /**
     * 1020 is the request code used for the MediaStore delete request. Only an approved request
     * (RESULT_OK) reloads the grid, so a declined delete leaves the list as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1020:
                if (resultCode == Activity.RESULT_OK) {
                    loadVideos();
                }
                return;
            default:
                return;
        }
    }

    /**
     * The views must be looked up before loadVideos runs, because it uses noDataLayout and
     * recyclerView. The on-screen back button only finishes and ignores isActivityBack.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        activity = this;
        isActivityBack = getIntent().getBooleanExtra("activityback", false);
        recyclerView = findViewById(R.id.gridview);
        btnBack = findViewById(R.id.btnBack);
        noDataLayout = findViewById(R.id.tv_no_data);
        noDataLayout.setVisibility(View.GONE);


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadVideos();
    }

    /**
     * When opened with "activityback" true, this starts the main screen. finishAffinity then
     * closes this activity and those below it in the task with the same affinity, so back leads to
     * the new main screen.
     */
    @Override
    public void onBackPressed() {
        if (isActivityBack) {
            startActivity(new Intent(this, PS_MainActivity.class));
            finish();
            finishAffinity();
        } else {
            finish();
        }
    }

    /**
     * Adapter over the static videoList. Type 0 inflates the native ad container and type 1 the
     * video row, but one VideoViewHolder class holds both.
     */
    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;

        public class VideoViewHolder extends RecyclerView.ViewHolder {

            public ImageView thumbnail;
            public TextView fileNameText;
            public ImageView deleteButton;
            public ImageView shareButton;
            public LinearLayout adLayout;

            /**
             * Looks up the child ids of both layouts. An id missing from the inflated layout
             * leaves its field null, so ad holders use only adLayout and video holders use only
             * the other views.
             */
            public VideoViewHolder(View view) {
                super(view);
                final RelativeLayout ll_listitem = view.findViewById(R.id.ll_listitem);
                this.thumbnail = view.findViewById(R.id.squreimageview);
                this.fileNameText = view.findViewById(R.id.tv_filename);
                this.shareButton = view.findViewById(R.id.imgShare);
                this.deleteButton = view.findViewById(R.id.imgDelete);
                this.adLayout = view.findViewById(R.id.ad_native);
            }
        }

        /**
         * Created at bind time with that bind's adapter position. onClick only asks for
         * confirmation; the deletion itself runs in ConfirmDeleteListener.
         */
        public class DeleteClickListener implements View.OnClickListener {
            public final VideoAdapter adapter;
            public final int position;
            public final VideoViewHolder viewHolder;

            public class ConfirmDeleteListener implements DialogInterface.OnClickListener {
                public final DeleteClickListener deleteListener;

                public ConfirmDeleteListener(DeleteClickListener deleteListener) {
                    this.deleteListener = deleteListener;
                }

                /**
                 * On API 30 and above the file is not deleted here: its MediaStore URI is
                 * collected and a system delete request is launched. Below 30 the file is deleted
                 * directly, rescanned so the media store updates, and the list rebuilt at once.
                 */
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    int position = this.deleteListener.position;
                    String path = videoList.get(position).path;
                    VideoViewHolder vh = this.deleteListener.viewHolder;
                    int pos = this.deleteListener.position;

                    AppHelper.getInstance().playClick(vh.deleteButton);

                    ArrayList<Uri> arrPermissionIds = new ArrayList<>();
                    File file = new File(path);

                    // on Android 11+ the file is removed through a MediaStore delete request
                    if (Build.VERSION.SDK_INT >= 30) {
                        try {
                            arrPermissionIds.add(getVideoUri(file.getAbsolutePath(), PS_MyCreationActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (file.exists()) {
                            file.delete();
                        }
                    }

                    if (Build.VERSION.SDK_INT >= 30) {
                        try {
                            if (Build.VERSION.SDK_INT >= 30) {
                                // The system shows its own confirmation for the request. Code 1020
                                // routes the user's answer to onActivityResult, which reloads on
                                // approval.
                                startIntentSenderForResult(MediaStore.createDeleteRequest(getContentResolver(), arrPermissionIds).getIntentSender(), 1020, null, 0, 0, 0, null);
                            }
                        } catch (IntentSender.SendIntentException | RuntimeException e) {
                            // Also reached when the video is not indexed yet: getVideoUri gave
                            // null and the media store rejects the request.
                            e.printStackTrace();
                        }
                        MediaScannerConnection.scanFile(PS_MyCreationActivity.this, new String[]{file.getAbsolutePath()}, null, MediaScanLogListener.instance);
                    } else {
                        MediaScannerConnection.scanFile(PS_MyCreationActivity.this, new String[]{file.getAbsolutePath()}, null, MediaScanLogListener.instance);
                        // loadVideos then rebuilds videoList from the directory listing and
                        // attaches a new adapter, so positions are recomputed.
                        videoList.remove(pos);
                        loadVideos();
                    }
                }
            }

            public DeleteClickListener(VideoAdapter adapter, int position, VideoViewHolder viewHolder) {
                this.adapter = adapter;
                this.position = position;
                this.viewHolder = viewHolder;
            }

            /**
             * Builds a yes/no dialog on the adapter's context. Yes hands control to
             * ConfirmDeleteListener and no only dismisses. Button colours are set after show(),
             * once the dialog's buttons exist.
             */
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
                builder.setMessage(getResources().getString(R.string.delete_image));
                builder.setTitle(getResources().getString(R.string.confirmation));
                builder.setPositiveButton(getResources().getString(R.string.text_yes), new ConfirmDeleteListener(this));
                builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.DKGRAY);
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
            }
        }

        public VideoAdapter(Context context) {
            this.context = context;
        }

        /**
         * Any item whose type is "ad" (ignoring case) is type 0 and everything else is type 1. The
         * span lookup in loadVideos uses these same numbers.
         */
        @Override
        public int getItemViewType(int position) {
            return videoList.get(position).type.equalsIgnoreCase("ad") ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 0:
                    return new VideoViewHolder(EffectUtils.inflate(parent, R.layout.ad_layout_list_native_container, parent, false));
                case 1:
                    return new VideoViewHolder(EffectUtils.inflate(parent, R.layout.adepter_video_creation, parent, false));
                default:
                    return null;
            }
        }

        /**
         * Ad rows ask AdManager to fill adLayout each time they bind. Video rows load the
         * thumbnail from the file path with Glide and attach play, delete and share listeners that
         * capture this bind-time position.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            VideoViewHolder vh = (VideoViewHolder) holder;
            if (getItemViewType(position) == 0) {
                AdManager.getInstance(activity).loadNativeAdAlternate(vh.adLayout);
            } else {
                final VideoItem videoItem = videoList.get(position);
                Glide.with(this.context).load(videoItem.path).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(vh.thumbnail);
                vh.fileNameText.setText(videoItem.name);
                vh.thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The player opens only after AdManager reports completion. It receives
                        // the path under MyApplication's videoPathKey, the position, and
                        // "backpressed" set to true.
                        AdManager.getInstance(PS_MyCreationActivity.this).showAd(new AdManager.AdCompletionListener() {
                            @Override
                            public void onComplete() {
                                Intent i_play_vid = new Intent(getApplicationContext(), com.dravotor.videoeditor.photovideomaker.Activity.PS_ShareVideoActivity.class);
                                i_play_vid.putExtra(MyApplication.instance.videoPathKey, videoList.get(position).path);
                                i_play_vid.putExtra("pos", position);
                                i_play_vid.putExtra("backpressed", true);
                                startActivity(i_play_vid);
                            }
                        }, AdManager.showIntervalB);
                    }
                });

                vh.deleteButton.setOnClickListener(new DeleteClickListener(this, position, vh));

                vh.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String path = videoList.get(position).path;

                        AppHelper.getInstance().playClick(vh.shareButton);

                        File fileWithinMyDir = new File(path);

                        if (Build.VERSION.SDK_INT < 24) {
                            try {
                                Intent share = new Intent("android.intent.action.SEND");
                                share.setType("video/*");
                                share.putExtra("android.intent.extra.STREAM", Uri.fromFile(fileWithinMyDir));
                                share.putExtra("android.intent.extra.TEXT", "Download App :  https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                                startActivity(Intent.createChooser(share, "Share Video using"));
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                Uri videoUri = FileProvider.getUriForFile(PS_MyCreationActivity.this, "com.dravotor.videoeditor.photovideomaker" + getResources().getString(R.string.provider), fileWithinMyDir);
                                Intent share = new Intent("android.intent.action.SEND");
                                share.setType("video/*");
                                share.addFlags(1);
                                share.putExtra("android.intent.extra.STREAM", videoUri);
                                String shareBody = "\n" + getResources().getString(R.string.app_name) + ", Present Your Creativity\n\n ";
                                share.putExtra("android.intent.extra.TEXT", shareBody + "Download Now :  https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                                startActivity(Intent.createChooser(share, "Share Video using"));
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }

        /**
         * Counts the ad placeholders as well as the videos, matching the positions that
         * getItemViewType and onBindViewHolder receive.
         */
        @Override
        public int getItemCount() {
            return videoList.size();
        }
    }
}
