/*
 * Shows downloadable music in tabbed categories, downloads a chosen track when it is not already
 * in the music folder, and passes the file to AudioTrimmerActivity. onCreate starts the asset load
 * through AssetsLoader with a MusicCategoryLoadListener. The static musicCategories list feeds
 * MusicCategoryPagerAdapter, which creates one MusicCategoryFragment per category, and each
 * fragment looks up its own tracks by index. Tapping a row opens the trimmer at once when the file
 * exists; otherwise it shows a dialog whose watch button goes to DownloadDialogClickListener.
 * DownloadTask writes the file while updating a progress dialog, then opens the trimmer. The
 * fragment relays a successful trimmer result as type "Online" and finishes the activity.
 */
package com.dravotor.videoeditor.photovideomaker.Music;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ads2.AssetsLoader;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.listeners.FullscreenBaseActivity;

import com.google.android.material.tabs.TabLayout;
import com.dravotor.videoeditor.photovideomaker.Model.AssetsModel;
import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;

import utils.AppHelper;

import app.music.ui.CloseClickListener;
import app.music.ui.DialogDismissListener;
import app.music.ui.DownloadDialogClickListener;
import app.music.ui.MusicCategoryLoadListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OnlineMusicActivity extends FullscreenBaseActivity {

    public Activity activity;
    public Context context;
    public MusicCategoryPagerAdapter pagerAdapter;
    public ImageView backButton;
    /**
     * Static, so the pager adapter and the static fragment class read one shared list. Pages index
     * it directly by pager position, so get throws if the list is shorter than the page count.
     */
    public static List<AssetsModel.MusicCategory> musicCategories = new ArrayList<>();
    public TabLayout tabLayout;
    public TextView noDataText;
    public ProgressBar progressBar;
    public ViewPager viewPager;
    /**
     * With this behavior only the visible page's fragment is resumed; off-screen pages are held at
     * the started state.
     */
    public int pagerBehavior = FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_tab);

        context = this;
        activity = this;
        noDataText = findViewById(R.id.txtNoDataFound);
        progressBar = findViewById(R.id.progressBar);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(new CloseClickListener(this));
        // The spinner is shown before the asset load starts, and the load's outcome goes to
        // MusicCategoryLoadListener along with this activity.
        progressBar.setVisibility(View.VISIBLE);
        AssetsLoader.getInstance().loadAssets(this, new MusicCategoryLoadListener(this));
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    public class MusicCategoryPagerAdapter extends FragmentStatePagerAdapter {
        public OnlineMusicActivity activity = OnlineMusicActivity.this;

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment whose only state is its position and category title.
            // The fragment looks up its tracks from musicCategories in onViewCreated.
            Bundle args = new Bundle();
            args.putInt("position", position);
            args.putString("categoryTitle", musicCategories.get(position).getCategoryName());
            MusicCategoryFragment fragment = new MusicCategoryFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return musicCategories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return musicCategories.get(position).getCategoryName();
        }

        // POSITION_NONE: pages are always recreated
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Marks the tab at position as selected by recoloring its name and showing its underline.
         * The tab must exist and have a custom view with both ids, or this throws. Nothing here
         * resets the other tabs.
         */
        public void configureTab(TabLayout tabLayout, int position) {
            View tabView = tabLayout.getTabAt(position).getCustomView();
            TextView categoryTextView = tabView.findViewById(R.id.txtCategoryName);
            categoryTextView.setTextColor(context.getResources().getColor(R.color.musicselected));
            View viewUnderLine = tabView.findViewById(R.id.viewUnderLine);
            viewUnderLine.setVisibility(View.VISIBLE);
        }

        public MusicCategoryPagerAdapter(FragmentManager fragmentManager, int behavior) {
            super(fragmentManager, behavior);
        }
    }

    /**
     * Static, as the fragment manager requires for recreating fragments. It reaches category data
     * only through the static list and its arguments.
     */
    public static class MusicCategoryFragment extends Fragment {
        public Activity activity;
        public Context context;

        /**
         * Inner to the fragment, so this adapter and its download task share the fragment's
         * context, size format, unit sizes and downloadActive flag.
         */
        public class OnlineMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

            public List<AssetsModel.MusicCategory.Music> musicList = new ArrayList<>();
            public Dialog downloadDialog;
            public MusicCategoryFragment fragment = MusicCategoryFragment.this;

            /**
             * Holds only a reference back to its adapter, and is handed to
             * DownloadDialogClickListener for the dialog's watch button.
             */
            public class DownloadDialogController {
                public OnlineMusicAdapter adapter = OnlineMusicAdapter.this;
            }

            /**
             * Copies url into filePath on a background thread and reports percent progress to the
             * given text and bar inside dialog. fileSize is the expected length in bytes and is
             * the base for the percentage.
             */
            public class DownloadTask extends AsyncTask<String, String, String> {

                public Dialog dialog;
                public String filePath;
                public int fileSize;
                public ProgressBar progressBar;
                public String url;
                public TextView percentText;
                /**
                 * Last value returned by read. It is -1 only when the loop reached end of stream,
                 * and onPostExecute uses that to tell a complete download from a stopped or failed
                 * one. It starts at 0, so a failure before the first read also counts as
                 * incomplete.
                 */
                public int bytesRead;

                public DownloadTask(String url, String path, TextView percentText, ProgressBar progressBar, int size, Dialog dialog) {
                    filePath = path;
                    this.url = url;
                    this.progressBar = progressBar;
                    this.percentText = percentText;
                    fileSize = size;
                    this.dialog = dialog;
                }

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    // The dialog is shown before doInBackground starts reading.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.show();
                        }
                    });
                }

                @Override
                public String doInBackground(String[] paths) {
                    InputStream in = null;
                    OutputStream outputStream = null;
                    try {
                        URL url = new URL(this.url);
                        // A connection is opened and connected, but the bytes are read from a
                        // separate stream obtained through url.openStream.
                        URLConnection connection = url.openConnection();
                        connection.connect();

                        in = new BufferedInputStream(url.openStream(), 8192);
                        outputStream = new FileOutputStream(filePath);
                        byte[] buffer = new byte[1024];
                        long total = 0;
                        // stops early once downloadActive is cleared
                        while ((bytesRead = in.read(buffer)) != -1 && downloadActive) {
                            total += (long) bytesRead;
                            // Percent of the expected size, computed in long to avoid overflow:
                            // with fileSize 2,000,000 and 500,000 bytes read, value is 25. A
                            // fileSize of 0 throws ArithmeticException and ends the download
                            // through the catch block. Because read is evaluated before
                            // downloadActive, stopping reads one more chunk that is never written.
                            int value = (int) ((total * 100L) / ((long) fileSize));
                            publishProgress("" + value);
                            outputStream.write(buffer, 0, bytesRead);
                        }
                        outputStream.flush();
                        outputStream.close();
                        in.close();
                        return null;
                    } catch (Exception e) {
                        e.getMessage();
                        try {
                            if (outputStream != null) outputStream.close();
                            if (in != null) in.close();
                        } catch (IOException ignored) {
                        }
                        return null;
                    }
                }

                @Override
                public void onProgressUpdate(String[] values) {
                    try {
                        // Values above 100, which occur when more bytes arrive than the expected
                        // size, show 100% and a full bar.
                        if (Integer.parseInt(values[0]) <= 100) {
                            percentText.setText(Integer.parseInt(values[0]) + "%");
                            progressBar.setProgress(Integer.parseInt(values[0]));
                        } else {
                            percentText.setText("100%");
                            progressBar.setProgress(100);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }

                @Override
                public void onPostExecute(String result) {
                    // failed or cancelled download: tell of a failure, remove any partial file
                    if (!new File(filePath).exists() || !downloadActive || bytesRead != -1) {
                        // A stop made by clearing downloadActive is silent; only a failure while
                        // the flag is still set shows the toast. The flag is then set back to true
                        // so the next download can run.
                        if (downloadActive) {
                            Toast.makeText(context, context.getResources().getString(R.string.something_went_wrong_try_again), Toast.LENGTH_SHORT).show();
                        }
                        downloadActive = true;
                        percentText.setText("0%");
                        new File(filePath).delete();
                        dialog.dismiss();
                        return;
                    }

                    try {
                        // currentAdapter belongs to the fragment that ran onViewCreated most
                        // recently. Refreshing it rebinds that list so its downloaded markers
                        // reflect the new file.
                        if (currentAdapter != null) {
                            currentAdapter.notifyDataSetChanged();
                        }
                        dialog.dismiss();
                        // The music folder is created if missing. The trimmer then opens only if a
                        // file named musicFileName, stored when the row was tapped, exists there;
                        // filePath itself is not checked at this point.
                        new File(AppHelper.getInstance().getMusicFolder(context)).mkdirs();
                        File downloadedFile = new File(new File(AppHelper.getInstance().getMusicFolder(context)), MyApplication.instance.musicFileName);
                        if (downloadedFile.exists()) {
                            openAudioTrimmer(OnlineMusicAdapter.this, downloadedFile.getAbsolutePath());
                        }
                    } catch (Error error) {
                        error.toString();
                    }
                }
            }

            public OnlineMusicAdapter(List<AssetsModel.MusicCategory.Music> musicList) {
                this.musicList = musicList;
            }

            @Override
            public int getItemCount() {
                return musicList.size();
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new OnlineViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                OnlineViewHolder ovh = (OnlineViewHolder) holder;
                AssetsModel.MusicCategory.Music musicData = musicList.get(position);
                ovh.nameText.setText(musicData.getMusicName());

                // The model's size is treated as bytes and formatted like local files. For
                // example, 5,242,880 shows "5 mb" and 1536 shows "1.5 kb".
                double fileSize = musicData.getSize().intValue();
                String sizeStr;
                if (fileSize > megabyteSize) {
                    sizeStr = sizeFormat.format(fileSize / megabyteSize) + " mb";
                } else if (fileSize > kilobyteSize) {
                    sizeStr = sizeFormat.format(fileSize / kilobyteSize) + " kb";
                } else {
                    sizeStr = sizeFormat.format(fileSize) + " b";
                }
                // Unlike the local list, the duration is shown exactly as the model gives it.
                ovh.durationText.setText(sizeStr + " | " + musicData.getDuration());

                ovh.addMusicImage.setVisibility(View.GONE);
                // A track counts as downloaded when a file with its music name exists in the music
                // folder. Downloaded rows show the add text and other rows show the download icon;
                // the add icon is hidden on every online row.
                if (new File(new File(AppHelper.getInstance().getMusicFolder(context)), musicData.getMusicName()).exists()) {
                    ovh.downloadedImage.setVisibility(View.GONE);
                    ovh.addMusicText.setVisibility(View.VISIBLE);
                } else {
                    ovh.downloadedImage.setVisibility(View.VISIBLE);
                    ovh.addMusicText.setVisibility(View.GONE);
                }

                ovh.nameText.setText(musicData.getMusicName());
                ovh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        notifyDataSetChanged();
                        // The tapped track's name, file URL and size are stored on the shared
                        // application instance, with the size going into musicName. DownloadTask's
                        // success path later looks for musicFileName in the music folder.
                        MyApplication.instance.musicFileName = musicList.get(position).getMusicName();
                        MyApplication.instance.musicUrl = musicList.get(position).getMusicFile();
                        MyApplication.instance.musicName = musicList.get(position).getSize();

                        File musicFile = new File(new File(AppHelper.getInstance().getMusicFolder(context)), musicList.get(position).getMusicName());
                        // A file already on disk skips the dialog and opens the trimmer. Otherwise
                        // a network check chooses between the dialog and a no-connection toast.
                        if (musicFile.exists()) {
                            openAudioTrimmer(OnlineMusicAdapter.this, musicFile.getAbsolutePath());
                        } else if (AppHelper.getInstance().isNetworkAvailable(context)) {
                            Dialog dialog = new Dialog(context, android.R.style.Theme_Light);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setContentView(R.layout.dialog_rander);
                            dialog.setCanceledOnTouchOutside(false);
                            // Back presses and outside touches leave the dialog open; it is closed
                            // through its cancel or watch controls.
                            dialog.setCancelable(false);

                            TextView titleText = dialog.findViewById(R.id.txtTitle);
                            TextView msgText = dialog.findViewById(R.id.txtMsg);

                            msgText.setText(context.getResources().getString(R.string.please_watch_full_video_ad_to_use_this_music));
                            titleText.setText(context.getResources().getString(R.string.premium_music));

                            RelativeLayout cancelRelative = dialog.findViewById(R.id.rl_cancel);
                            cancelRelative.setOnClickListener(new DialogDismissListener(dialog));

                            RelativeLayout watchRelative = dialog.findViewById(R.id.rl_watch);
                            watchRelative.setOnClickListener(new DownloadDialogClickListener(new DownloadDialogController(), dialog));

                            dialog.show();
                        } else {
                            Toast.makeText(context, activity.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            /**
             * Launches the trimmer for a local file with the same extras as the offline list. It
             * is started from the fragment, so the 4444 result reaches the fragment's
             * onActivityResult.
             */
            public static void openAudioTrimmer(OnlineMusicAdapter adapter, String filePath) {
                String name = filePath.substring(filePath.lastIndexOf("/") + 1);
                Intent intent = new Intent(adapter.getFragment().getActivity(), AudioTrimmerActivity.class);
                intent.putExtra("path", filePath);
                intent.putExtra("pos", filePath);
                intent.putExtra("name", name);
                adapter.getFragment().startActivityForResult(intent, 4444);
            }

            private MusicCategoryFragment getFragment() {
                return MusicCategoryFragment.this;
            }

            public class OnlineViewHolder extends RecyclerView.ViewHolder {

                public ImageView addMusicImage;
                public TextView addMusicText;
                public TextView durationText;
                public TextView nameText;
                public ImageView downloadedImage;

                public OnlineViewHolder(View view) {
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
        }

        public TextView noDataText;
        public String tag = MusicCategoryFragment.class.getSimpleName();
        public List<AssetsModel.MusicCategory.Music> musicList = new ArrayList<>();
        public DecimalFormat sizeFormat = new DecimalFormat("#.##");
        /**
         * Binary units used by the adapter's size labels: 1,048,576 bytes per mb and 1024 per kb.
         */
        public long megabyteSize = 1024 * 1024;
        public long kilobyteSize = 1024;
        /**
         * Static, so one adapter is shared across all category pages: whichever fragment most
         * recently ran onViewCreated with a non-empty list.
         */
        public static OnlineMusicAdapter currentAdapter;
        /**
         * Checked by the download loop and by onPostExecute. When false, the loop stops and the
         * failure toast is skipped; onPostExecute sets it back to true after a stopped or failed
         * download.
         */
        public boolean downloadActive = true;
        public RecyclerView recyclerView;
        public ProgressBar progressBar;
        public TextView subtitleText;
        public ImageView playImage;
        public TextView titleText;
        public TextView downloadProgressText;
        public ProgressBar downloadProgressBar;
        public ImageView closeButton;

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            context = getContext();
            activity = getActivity();
            // The position argument comes from the pager adapter and indexes the static category
            // list to find this page's tracks.
            int position = getArguments().getInt("position");
            String title = getArguments().getString("categoryTitle");
            musicList = musicCategories.get(position).getMusic();
            noDataText = view.findViewById(R.id.txtNoDataFound);
            recyclerView = view.findViewById(R.id.recycleMusicList);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            if (musicList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
                // Each page with tracks replaces the shared currentAdapter. An empty category
                // creates no adapter and leaves currentAdapter as it was.
                currentAdapter = new OnlineMusicAdapter(musicList);
                recyclerView.setAdapter(currentAdapter);
            } else {
                recyclerView.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_music, container, false);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            super.onActivityResult(requestCode, resultCode, intent);
            // 4444 matches openAudioTrimmer. A successful result is relayed to the activity's
            // caller with type "Online" and closes the whole activity, not just this page.
            if (resultCode == Activity.RESULT_OK && requestCode == 4444) {
                boolean success = intent.getBooleanExtra("result", false);
                String title = intent.getStringExtra("title");
                if (success) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("result", true);
                    resultIntent.putExtra("title", title);
                    resultIntent.putExtra("type", "Online");
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                    activity.finish();
                }
            }
        }
    }
}
