/*
 * Shows a store of downloadable sticker packs in a list that mixes native-ad rows with sticker
 * rows, and downloads and installs a chosen pack. onCreate shows a spinner and hands a
 * StickerLoadCallback to AssetsLoader; the sticker list, adapter and views are public fields that
 * other classes can reach. StickerStoreAdapter builds its rows from a sticker list, binds
 * thumbnails with Glide and passes taps to StickerPremiumClickListener. showDownloadDialog fills
 * the adapter's dialog and progress fields, and a DownloadStickerTask built with those views
 * streams a zip to a file, unzips it into a folder named after the sticker and returns that name
 * as the activity result. The adapter's downloadEnabled flag is read on every chunk and, with the
 * last read count, decides whether a download counts as complete.
 */
package com.dravotor.videoeditor.photovideomaker.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.videoeditor.photovideomaker.Model.DownloadSticker;
import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import app.listeners.DownloadCancelClickListener;
import app.listeners.FinishActivityClickListener;
import app.listeners.FullscreenBaseActivity;
import app.listeners.StickerLoadCallback;
import app.listeners.StickerPremiumClickListener;

import app.ads2.AdManager;
import app.ads2.AssetsLoader;

import effects.EffectUtils;
import app.dialogs.ProgressDialogFragment;
import utils.AppHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class PS_StickerStoreActivity extends FullscreenBaseActivity {

    public ArrayList<DownloadSticker> stickers;
    public StickerStoreAdapter adapter;
    public ProgressBar progressBar;
    public RelativeLayout noDataLayout;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_store);

        progressBar = findViewById(R.id.progressBar);
        noDataLayout = findViewById(R.id.nodatafound);
        recyclerView = findViewById(R.id.storeRecyclerview);
        ImageView back = findViewById(R.id.btnBack);
        back.setOnClickListener(new FinishActivityClickListener(PS_StickerStoreActivity.this));
        // The spinner is shown before the asynchronous asset load starts; nothing in this class
        // hides it again.
        progressBar.setVisibility(View.VISIBLE);
        AssetsLoader.getInstance().loadAssets(PS_StickerStoreActivity.this, new StickerLoadCallback(PS_StickerStoreActivity.this));
    }


    /**
     * Serves two row types, ads (view type 0) and stickers (view type 1), and also holds the state
     * of the current download: the dialog, its progress views, the shared downloadEnabled flag and
     * the position that DownloadStickerTask reads when it installs.
     */
    public class StickerStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<DownloadSticker> items = new ArrayList<>();
        public final Activity activity;
        public final ProgressDialogFragment adDialog;
        public boolean downloadEnabled = true;
        public Dialog dialog;
        public DownloadSticker selectedSticker;
        public int position;
        public TextView progressText;
        public ProgressBar dialogProgressBar;
        public TextView titleText;

        public StickerStoreAdapter(Activity activity, List<DownloadSticker> list) {
            ArrayList<DownloadSticker> arrayList = new ArrayList<>();
            // an ad placeholder goes in after every defaultDuration stickers, or once at the end of a short list
            if (list.size() > MyApplication.instance.defaultDuration) {
                for (int i = 0; i < list.size(); i++) {
                    // The arrayList.size() check only matters at i = 0 and keeps the list from
                    // starting with an ad; with defaultDuration 3 and 7 stickers the rows are S S
                    // S ad S S S ad S, nine items with no trailing ad.
                    if (arrayList.size() != 0 && i % MyApplication.instance.defaultDuration == 0) {
                        DownloadSticker stickerItem = new DownloadSticker();
                        stickerItem.type = "ad";
                        arrayList.add(stickerItem);
                    }
                    arrayList.add(list.get(i));
                }
            } else {
                // A list of defaultDuration stickers or fewer, including an empty one, keeps its
                // order and gets one ad row at the end, so the adapter never has zero items.
                arrayList.addAll(list);
                DownloadSticker stickerItem2 = new DownloadSticker();
                stickerItem2.type = "ad";
                arrayList.add(stickerItem2);
            }
            this.items.clear();
            this.items.addAll(arrayList);
            this.activity = activity;
            // Nothing here shows this fragment; DownloadStickerTask.onPreExecute dismisses it if
            // it is attached before showing the download dialog.
            this.adDialog = new ProgressDialogFragment();
            this.adDialog.setCancelable(false);
        }

        /**
         * Builds a new download dialog each call and stores it and its progress, bar and title
         * views in the adapter's fields with the progress reset to 0%; it does not show the
         * dialog, which DownloadStickerTask.onPreExecute does for the dialog passed to it.
         */
        public static void showDownloadDialog(StickerStoreAdapter adapter) {
            adapter.dialog = new Dialog(adapter.activity, android.R.style.Theme_Light);
            adapter.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            adapter.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            adapter.dialog.setContentView(R.layout.dialog_downloading);
            adapter.dialog.setCanceledOnTouchOutside(false);
            // With both cancel flags off, back presses and outside taps leave the dialog open, so
            // the close icon's listener is the way to leave it during a download.
            adapter.dialog.setCancelable(false);
            adapter.progressText = adapter.dialog.findViewById(R.id.download_progress);
            adapter.dialogProgressBar = adapter.dialog.findViewById(R.id.progressBar);
            adapter.titleText = adapter.dialog.findViewById(R.id.txtTitle);
            adapter.titleText.setText(adapter.activity.getResources().getString(R.string.sticker_downloading));
            AdManager.getInstance(adapter.activity).loadNativeAd(adapter.dialog.findViewById(R.id.ad_native));
            ImageView close = adapter.dialog.findViewById(R.id.ivClose);
            adapter.progressText.setText("0%");
            adapter.dialogProgressBar.setProgress(0);
            close.setOnClickListener(new DownloadCancelClickListener(adapter));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType only returns 0 or 1, so the null fallthrough is not reached for
            // items built by this adapter.
            switch (viewType) {
                case 0:
                    return new StickerViewHolder(EffectUtils.inflate(parent, R.layout.ad_layout_list_native_container, parent, false));
                case 1:
                    return new StickerViewHolder(EffectUtils.inflate(parent, R.layout.item_sticker_store, parent, false));
            }
            return null;
        }

        @Override
        public int getItemViewType(int position) {
            // Any type other than "ad", compared without regard to case, is treated as a sticker
            // row.
            return items.get(position).type.equalsIgnoreCase("ad") ? 0 : 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Both layouts are wrapped in StickerViewHolder by onCreateViewHolder, so this cast
            // holds for every row.
            StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
            // Ad rows are bound only through adContainer and return before any sticker view is
            // touched, since those views come from a different layout.
            if (getItemViewType(position) == 0) {
                AdManager.getInstance(activity).loadNativeAdAlternate(stickerViewHolder.adContainer);
                return;
            }
            // Set on every bind, so after scrolling it refers to the last row bound rather than a
            // tapped one.
            selectedSticker = items.get(position);
            // The loading GIF fills the tile first; the listener below hides it once the thumbnail
            // is ready and keeps it visible on failure. Returning false from both callbacks lets
            // Glide go on to set the result or error on the target itself.
            Glide.with(activity).load(R.drawable.load_gif).into(stickerViewHolder.loadingImage);
            Glide.with(activity).load(this.items.get(position).thumbnail).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    stickerViewHolder.loadingImage.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException errors, Object model, Target<Drawable> target, boolean isFirstResource) {
                    stickerViewHolder.loadingImage.setVisibility(View.VISIBLE);
                    return false;
                }
            }).diskCacheStrategy(DiskCacheStrategy.ALL).into(stickerViewHolder.effectImage);
            // The position passed to the listener indexes items, which includes ad rows, so it
            // differs from the index in the list given to the constructor once ads have been
            // inserted.
            stickerViewHolder.frameLayout.setOnClickListener(new StickerPremiumClickListener(this, position));
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * One holder type serves both layouts; views a layout lacks come back null from
         * findViewById, which is why ad rows use only adContainer.
         */
        public class StickerViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout frameLayout;
            public ImageView effectImage;
            public ImageView loadingImage;
            public LinearLayout adContainer;

            public StickerViewHolder(View itemView) {
                super(itemView);
                frameLayout = itemView.findViewById(R.id.frameItemLayout);
                TextView stickerName = itemView.findViewById(R.id.txtStickerName);
                effectImage = itemView.findViewById(R.id.effectItem);
                loadingImage = itemView.findViewById(R.id.imgLoading);
                adContainer = itemView.findViewById(R.id.ad_native);
            }
        }

        @SuppressLint("StaticFieldLeak")
        public class DownloadStickerTask extends AsyncTask<String, String, String> {
            /**
             * Holds the result of the last read; it is -1 only when the stream was read to its
             * end, which onPostExecute uses to tell a full download from a cancelled or failed
             * one.
             */
            public int bytesRead;
            public String filePath;
            public String url;
            public TextView progressText;
            public ProgressBar progressBar;
            /**
             * The divisor for the progress percentage, supplied by the caller; with a value of 0
             * the first division throws, the catch closes the streams and bytesRead stays
             * positive, so onPostExecute treats the download as failed.
             */
            public int fileSize;
            public Dialog dialog;

            @Override
            public String doInBackground(String... strings) {
                InputStream input = null;
                OutputStream output = null;
                try {
                    URL downloadUrl = new URL(url);
                    // The content length read here is discarded; progress uses the fileSize passed
                    // to the constructor, and the bytes come from a separate openStream call on
                    // the same URL.
                    URLConnection connection = downloadUrl.openConnection();
                    connection.connect();
                    connection.getContentLength();
                    // Reads in 1 KB chunks through an 8 KB buffered stream.
                    input = new BufferedInputStream(downloadUrl.openStream(), 8192);
                    output = new FileOutputStream(filePath);
                    byte[] buffer = new byte[1024];
                    long total = 0L;
                    while (true) {
                        int read = input.read(buffer);
                        bytesRead = read;
                        // stops at the end of the stream or when the download was cancelled
                        if (read == -1 || !downloadEnabled) {
                            break;
                        }
                        total += (long) read;
                        // Multiplying by 100L first keeps the math in long and truncates the
                        // result; with fileSize 2000000 and total 1500000 it publishes "75". More
                        // bytes than fileSize give values above 100.
                        publishProgress("" + (int) (100L * total / fileSize));
                        // A chunk is written only after the cancel check, so a cancelled download
                        // stops without writing the chunk just read.
                        output.write(buffer, 0, bytesRead);
                    }
                    // Also reached after a cancel; the streams are closed but bytesRead still
                    // holds the last positive count, so the file is not installed.
                    output.flush();
                    output.close();
                    input.close();
                    return null;
                } catch (Exception e) {
                    e.getMessage();
                    try {
                        if (output != null) output.close();
                        if (input != null) input.close();
                    } catch (IOException ignored) {
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(String s) {
                if (new File(filePath).exists() && downloadEnabled && bytesRead == -1) {
                    try {
                        // The target folder is the sticker directory plus the name of the item at
                        // the adapter's position field, so that field must point at the sticker
                        // being downloaded before this runs.
                        String stickerDirectory = AppHelper.getInstance().getStickerDir(activity);
                        String stickerName = items.get(position).name;
                        String separator = File.separator;
                        String targetDirectory = stickerDirectory + separator + stickerName + separator;
                        // A name that canonicalizes outside the sticker directory, such as
                        // "../other", is rejected: the zip is deleted and the dialog closed
                        // without setting a result.
                        if (!isInsideDirectory(stickerDirectory, targetDirectory)) {
                            new File(filePath).delete();
                            this.dialog.dismiss();
                            return;
                        }
                        // The zip is unzipped and then deleted, and the sticker name goes back
                        // under the "result" extra with RESULT_OK before the activity finishes.
                        AppHelper.getInstance().unzip(filePath, targetDirectory);
                        new File(filePath).delete();
                        this.dialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra("result", items.get(position).name);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    } catch (Error e) {
                        e.toString();
                    }
                } else {
                    // A failure that was not a cancel is reported. Downloads are re-enabled after a
                    // cancel so the next task is not stopped at its first read. The partial file,
                    // if any, is then removed.
                    if (downloadEnabled) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.something_went_wrong_try_again), Toast.LENGTH_SHORT).show();
                    }
                    downloadEnabled = true;
                    progressText.setText("0 %");
                    progressBar.setProgress(0);
                    new File(filePath).delete();
                    this.dialog.dismiss();
                }
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                DialogFragment fragment = adDialog;
                if (fragment != null && fragment.isAdded()) {
                    adDialog.dismiss();
                }
                this.dialog.show();
            }

            @Override
            public void onProgressUpdate(String... values) {
                try {
                    // Values above 100 show "100%" and a full bar.
                    if (Integer.parseInt(values[0]) <= 100) {
                        progressText.setText(Integer.parseInt(values[0]) + "%");
                        progressBar.setProgress(Integer.parseInt(values[0]));
                    } else {
                        progressText.setText("100%");
                        progressBar.setProgress(100);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Integer.parseInt(values[0]);
            }

            /**
             * Compares canonical paths so ".." segments and symbolic links are resolved first. The
             * separator appended to the base stops a sibling such as "/data/stickers2" from
             * matching "/data/stickers"; a path error counts as outside.
             */
            private boolean isInsideDirectory(String base, String target) {
                try {
                    String basePath = new File(base).getCanonicalPath();
                    String targetPath = new File(target).getCanonicalPath();
                    return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
                } catch (IOException e) {
                    return false;
                }
            }

            /**
             * Stores the arguments only; nothing runs until execute is called, and the dialog and
             * views given here are the ones the other callbacks show, update and dismiss.
             */
            public DownloadStickerTask(String url, String filePath, TextView progressText, ProgressBar progressBar, int fileSize, Dialog dialog) {
                this.filePath = filePath;
                this.url = url;
                this.progressText = progressText;
                this.progressBar = progressBar;
                this.fileSize = fileSize;
                this.dialog = dialog;
            }
        }
    }
}
