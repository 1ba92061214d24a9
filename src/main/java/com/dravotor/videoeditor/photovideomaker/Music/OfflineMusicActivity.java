/*
 * Lists the device's .mp3 audio files, newest first, and hands a chosen file to
 * AudioTrimmerActivity. onCreate queries the media store synchronously, builds a MusicData list
 * and gives it to MusicListAdapter. Tapping a row starts the trimmer from this activity with
 * request code 4444. When the trimmer reports success, onActivityResult passes the title back to
 * this activity's caller with type "Offline" and finishes.
 */
package com.dravotor.videoeditor.photovideomaker.Music;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.loader.content.CursorLoader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.FullscreenBaseActivity;

import com.dravotor.videoeditor.photovideomaker.R;

import utils.AppHelper;
import com.dravotor.videoeditor.photovideomaker.Model.MusicData;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OfflineMusicActivity extends FullscreenBaseActivity implements View.OnClickListener {
    public TextView noDataText;
    public ProgressBar progressBar;
    public RecyclerView recyclerMusicList;
    /**
     * Used for every row's size label: at most two decimals with trailing zeros dropped, so 2.50
     * shows as 2.5 and 2.00 as 2.
     */
    public final DecimalFormat sizeFormat = new DecimalFormat("#.##");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_music);

        noDataText = findViewById(R.id.txtNoDataFound);
        progressBar = findViewById(R.id.progressBar);
        recyclerMusicList = findViewById(R.id.recyclerMusicList);
        recyclerMusicList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        findViewById(R.id.btnBack).setOnClickListener(this);
        ArrayList<MusicData> musicList = new ArrayList<>();
        Cursor query = null;
        try {
            // loadInBackground is called directly on the loader, so the query runs on the calling
            // thread and the list is complete before any adapter is set. Only rows flagged as
            // music come back, ordered by date_added newest first, and the list keeps that order.
            query =
                new CursorLoader(
                    this,
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                        "_id",
                        "artist",
                        "title",
                        "_data",
                        "album",
                        "artist",
                        "_display_name",
                        "duration",
                        "date_added"
                    },
                    "is_music != 0",
                    null,
                    "date_added DESC"
                ).loadInBackground();
            if (query != null && query.getCount() > 0) {
                while (query.moveToNext()) {
                    // only .mp3 files are listed; a row with no path is skipped
                    if (query.getString(query.getColumnIndexOrThrow("_data")) != null &&
                        (query.getString(query.getColumnIndexOrThrow("_data")).endsWith(".mp3") ||
                        query.getString(query.getColumnIndexOrThrow("_data")).endsWith(".MP3"))) {
                        MusicData songInfo = new MusicData();
                        String albumName = query.getString(query.getColumnIndexOrThrow("album"));
                        // Duration is kept as read from the cursor and formatted per row by
                        // AppHelper.formatTimeInMinute when the row is bound.
                        songInfo.duration = query.getInt(query.getColumnIndex("duration"));
                        String artist = query.getString(query.getColumnIndexOrThrow("artist"));
                        songInfo.path = query.getString(query.getColumnIndexOrThrow("_data"));
                        String dateAdded = query.getString(query.getColumnIndexOrThrow("date_added"));
                        songInfo.title = query.getString(query.getColumnIndexOrThrow("title"));
                        String displayName = query.getString(query.getColumnIndexOrThrow("_display_name"));
                        musicList.add(songInfo);
                    }
                }
            }
            // The cursor is closed here on success and again in the catch block on failure, so
            // both paths release it. A failure partway through keeps the rows already added.
            if (query != null) {
                query.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (query != null) {
                query.close();
            }
        }

        // An empty list, whether from no matching files or a failed query, hides the list and
        // shows the no-data text. The progress bar is hidden in both cases.
        if (musicList.size() > 0) {
            noDataText.setVisibility(View.GONE);
            recyclerMusicList.setAdapter(new MusicListAdapter(musicList));
        } else {
            noDataText.setVisibility(View.VISIBLE);
            recyclerMusicList.setVisibility(View.GONE);
        }

        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4444 is the request code the row click uses to start the trimmer. A result that is not
        // OK, or whose result extra is false, leaves this screen open so another file can be
        // picked.
        if (resultCode == RESULT_OK && requestCode == 4444) {
            boolean resultSuccess = data.getBooleanExtra("result", false);
            String musicTitle = data.getStringExtra("title");

            if (resultSuccess) {
                Intent intent = new Intent();
                intent.putExtra("result", true);
                intent.putExtra("title", musicTitle);
                intent.putExtra("type", "Offline");
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the dispatcher, so any enabled back callbacks run before the
        // default handling.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, in onCreate.
        if (v.getId() == R.id.btnBack) {
            onBackPressed();
        }
    }

    /**
     * Shows one row per MusicData. The list is the one built in onCreate and is not copied.
     */
    public class MusicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<MusicData> musicList = new ArrayList<>();

        public MusicListAdapter(List<MusicData> musicList) {
            this.musicList = musicList;
        }

        @Override
        public int getItemCount() {
            return musicList.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MusicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MusicViewHolder mvh = (MusicViewHolder) holder;
            MusicData musicData = musicList.get(position);
            mvh.nameText.setText(musicData.title);

            // Sizes use binary units and strict comparisons. For example, 3,500,000 bytes is over
            // 1,048,576 and shows "3.34 mb", and 2048 bytes shows "2 kb". Exactly 1024 bytes falls
            // through to "1024 b", and a missing file reports length 0 and shows "0 b".
            double megabyte = 1024 * 1024;
            double kilobyte = 1024;
            double fileSize = new File(musicData.path).length();
            String sizeStr;
            if (fileSize > megabyte) {
                sizeStr = sizeFormat.format(fileSize / megabyte) + " mb";
            } else if (fileSize > kilobyte) {
                sizeStr = sizeFormat.format(fileSize / kilobyte) + " kb";
            } else {
                sizeStr = sizeFormat.format(fileSize) + " b";
            }

            mvh.durationText.setText(sizeStr + " | "
                    + AppHelper.getInstance().formatTimeInMinute(musicData.duration));

            // Offline rows hide the downloaded marker and the add text and show only the add icon.
            mvh.downloadedImage.setVisibility(View.GONE);
            mvh.addMusicText.setVisibility(View.GONE);
            mvh.addMusicImage.setVisibility(View.VISIBLE);

            // The name label set above is overwritten with the last path segment of the title. A
            // title containing slashes shows only its final part, and a plain title shows
            // unchanged.
            File file = new File(musicData.title);
            mvh.nameText.setText(file.getName());
            mvh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener reads musicList at the position captured when the row was
                    // bound. notifyDataSetChanged rebinds every row before the trimmer starts.
                    notifyDataSetChanged();
                    File songFile = new File(musicList.get(position).path);
                    String path = songFile.getAbsolutePath();
                    // The name extra is the text after the last slash, so /storage/Music/song.mp3
                    // gives song.mp3. The pos extra carries the same full path as path.
                    String name = path.substring(path.lastIndexOf("/") + 1);
                    Intent intent = new Intent(getOfflineActivity(), AudioTrimmerActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("pos", path);
                    intent.putExtra("name", name);
                    // The trimmer is started from the activity, so its 4444 result arrives in this
                    // activity's onActivityResult.
                    getOfflineActivity().startActivityForResult(intent, 4444);
                }
            });
        }

        public class MusicViewHolder extends RecyclerView.ViewHolder {

            public ImageView addMusicImage;
            public TextView addMusicText;
            public TextView durationText;
            public TextView nameText;
            public ImageView downloadedImage;

            /**
             * Of the views looked up here, only the five kept as fields are used later, and all of
             * them are set in onBindViewHolder.
             */
            public MusicViewHolder(View view) {
                super(view);
                LinearLayout adLayout = view.findViewById(R.id.ad_native);
                RelativeLayout addMusicRelative = view.findViewById(R.id.layoutAdd);
                addMusicImage = view.findViewById(R.id.imgAddMusic);
                addMusicText = view.findViewById(R.id.txtAddMusic);
                durationText = view.findViewById(R.id.txtMusicDuration);
                nameText = view.findViewById(R.id.txtMusicName);
                downloadedImage = view.findViewById(R.id.imgDownloaded);
                ImageView playPauseImage = view.findViewById(R.id.imgPlayPause);
            }
        }

        /**
         * Gives the anonymous click listener the enclosing activity, since inside the listener
         * this refers to the listener itself.
         */
        final OfflineMusicActivity getOfflineActivity() {
            return OfflineMusicActivity.this;
        }
    }
}
