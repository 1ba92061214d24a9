/*
 * Shows a list of downloadable effect themes with native-ad rows mixed in, and downloads, unpacks
 * and returns the theme the user picks. onCreate shows a spinner and hands the activity to
 * AssetsLoader with an EffectAssetsListener. The adapter builds the mixed row list, binds
 * thumbnails through Glide and gives each theme row a PremiumEffectClickListener. It also owns the
 * state that the download dialog and DownloadTask share: the dialog views, selectedTheme, adDialog
 * and the downloadEnabled flag that stops a transfer. On success the zip is extracted into the
 * portrait or square theme folder, the theme key is set as the RESULT_OK result and the activity
 * finishes.
 */
package com.dravotor.videoeditor.photovideomaker.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.videoeditor.photovideomaker.Model.DownloadTheme;
import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.listeners.CancelClickListener;
import app.listeners.EffectAssetsListener;
import app.listeners.FinishEffectStoreClickListener;
import app.listeners.FullscreenBaseActivity;
import app.listeners.PremiumEffectClickListener;

import app.ads2.AdManager;
import app.ads2.AssetsLoader;

import app.dialogs.ProgressDialogFragment;
import utils.AppHelper;
import effects.EffectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class PS_EffectStoreActivity extends FullscreenBaseActivity {
    public ProgressBar progressBar;
    public RelativeLayout nodataLayout;
    public RecyclerView recyclerView;
    public EffectStoreAdapter adapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_effect_store);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        nodataLayout = (RelativeLayout) findViewById(R.id.nodatafound);
        recyclerView = (RecyclerView) findViewById(R.id.storeRecyclerview);
        findViewById(R.id.btnBack).setOnClickListener(new FinishEffectStoreClickListener(this));
        progressBar.setVisibility(View.VISIBLE);

        // The spinner is made visible just before this call, so it shows while the assets are
        // pending; the listener is built around this activity rather than the adapter, which does
        // not exist yet.
        AssetsLoader.getInstance().loadAssets(this, new EffectAssetsListener(this));


    }

    /**
     * Rows come from themes, where real themes and placeholder entries whose type is "ad" sit side
     * by side; positions passed to listeners index this mixed list, not the caller's original
     * list.
     */
    public class EffectStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int VIEW_TYPE_AD = 0;
        private static final int VIEW_TYPE_ITEM = 1;
        public Activity activity;
        public DownloadTheme selectedTheme;
        public List<DownloadTheme> themes = new ArrayList();
        public Dialog dialog;
        /**
         * Read by DownloadTask on each chunk: while false the copy loop stops, onPostExecute skips
         * the error toast, and it sets the flag back to true for the next download.
         */
        public boolean downloadEnabled = true;
        public ImageView closeButton ;
        public TextView progressText;
        public ProgressBar progressBar;
        public TextView titleText;
        public ProgressDialogFragment adDialog;


        @Override
        public int getItemViewType(int i) {
            // Placeholders are recognised only by their type string, compared ignoring case; an
            // entry whose type is null throws NullPointerException here.
            if (themes.get(i).type.equalsIgnoreCase("ad")) {
                return VIEW_TYPE_AD;
            } else {
                return VIEW_TYPE_ITEM;
            }
        }

        /**
         * Worked example with transitionDuration 4 and 10 effects: an ad goes in before indices 4
         * and 8, but not before 0 because the list is still empty, giving e0–e3, ad, e4–e7, ad,
         * e8, e9. With 3 effects the ad is appended at the end, and an empty list yields a single
         * ad row. A transitionDuration of 0 with a non-empty list makes the modulo throw
         * ArithmeticException.
         */
        public EffectStoreAdapter(Activity activity, List<DownloadTheme> effectList) {
            this.activity = activity;
            ArrayList<DownloadTheme> combinedList = new ArrayList<>();
            // Insert an ad placeholder before every n-th effect, or one at the end of a short list
            if (effectList.size() > MyApplication.instance.transitionDuration) {
                for (int i = 0; i < effectList.size(); i++) {
                    if (combinedList.size() != 0 && i % MyApplication.instance.transitionDuration == 0) {
                        DownloadTheme adTheme = new DownloadTheme();
                        adTheme.type = "ad";
                        combinedList.add(adTheme);
                    }
                    combinedList.add(effectList.get(i));
                }
            } else {
                combinedList.addAll(effectList);
                DownloadTheme adTheme = new DownloadTheme();
                adTheme.type = "ad";
                combinedList.add(adTheme);
            }
            this.themes.clear();
            this.themes.addAll(combinedList);
            // Created non-cancelable here and only dismissed by DownloadTask.onPreExecute, and
            // only if it has been added.
            adDialog = new ProgressDialogFragment();
            adDialog.setCancelable(false);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Both layouts are wrapped in the same EffectViewHolder; findViewById returns null for
            // views a layout lacks, so an ad holder's image fields and an item holder's
            // adContainer may be null.
            switch (i) {
                case VIEW_TYPE_AD:
                    return new EffectViewHolder(EffectUtils.inflate(viewGroup, R.layout.ad_layout_list_native_container, viewGroup, false));
                case VIEW_TYPE_ITEM:
                    return new EffectViewHolder(EffectUtils.inflate(viewGroup, R.layout.item_particle_store, viewGroup, false));
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            EffectViewHolder effectViewHolder = (EffectViewHolder) viewHolder;
            // Ad rows return before any Glide load or click listener is set, so only theme rows
            // get a PremiumEffectClickListener.
            if (getItemViewType(i) == VIEW_TYPE_AD) {
                AdManager.getInstance(activity).loadNativeAdAlternate(effectViewHolder.adContainer);
                return;
            }

            // The loading animation is shown first and stays until the thumbnail request reports
            // success.
            Glide.with(activity).load(R.drawable.load_gif).into(effectViewHolder.loadingImage);
            // Both callbacks return false, so Glide still applies its normal result or error
            // handling to effectImage after toggling the loader.
            Glide.with(activity).load(themes.get(i).thumbnail).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean firstResource) {
                    effectViewHolder.loadingImage.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean firstResource) {
                    effectViewHolder.loadingImage.setVisibility(View.VISIBLE);
                    return false;
                }
            }).diskCacheStrategy(DiskCacheStrategy.ALL).into(effectViewHolder.effectImage);

            // The bind-time position is captured; the listener gets the adapter too, so it can
            // reach themes, selectedTheme and the download helpers.
            effectViewHolder.itemView.setOnClickListener(new PremiumEffectClickListener(this, i));
        }

        @Override
        public int getItemCount() {
            return themes.size();
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0.
            return 0;
        }

        public class EffectViewHolder extends RecyclerView.ViewHolder {
            public ImageView effectImage;
            public ImageView loadingImage;
            public LinearLayout adContainer;

            public EffectViewHolder(View view) {
                super(view);
                this.effectImage = (ImageView) view.findViewById(R.id.effectItem);
                this.loadingImage = (ImageView) view.findViewById(R.id.imgLoading);
                this.adContainer = (LinearLayout) view.findViewById(R.id.ad_native);
            }
        }

        /**
         * Rebuilds the download dialog on each call and stores its views in the adapter's fields
         * so a DownloadTask can be given them. Feature 1 is Window.FEATURE_NO_TITLE and
         * ColorDrawable(0) is fully transparent. Back and outside taps cannot dismiss it; the
         * close button's CancelClickListener receives the adapter. Progress starts at 0% and 0.
         */
        public static void showDownloadDialog(EffectStoreAdapter effectStoreAdapter) {
            effectStoreAdapter.dialog = new Dialog(effectStoreAdapter.activity, android.R.style.Theme_Light);
            effectStoreAdapter.dialog.requestWindowFeature(1);
            effectStoreAdapter.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            effectStoreAdapter.dialog.setContentView(R.layout.dialog_downloading);
            effectStoreAdapter.dialog.setCanceledOnTouchOutside(false);
            effectStoreAdapter.dialog.setCancelable(false);
            effectStoreAdapter.titleText = (TextView) effectStoreAdapter.dialog.findViewById(R.id.txtTitle);
            effectStoreAdapter.progressText = (TextView) effectStoreAdapter.dialog.findViewById(R.id.download_progress);
            effectStoreAdapter.progressBar = (ProgressBar) effectStoreAdapter.dialog.findViewById(R.id.progressBar);
            effectStoreAdapter.closeButton = (ImageView) effectStoreAdapter.dialog.findViewById(R.id.ivClose);
            LinearLayout adContainer = (LinearLayout) effectStoreAdapter.dialog.findViewById(R.id.ad_native);
            AdManager.getInstance(effectStoreAdapter.activity).loadNativeAd(adContainer);
            effectStoreAdapter.titleText = (TextView) effectStoreAdapter.dialog.findViewById(R.id.txtTitle);
            effectStoreAdapter.titleText.setText(effectStoreAdapter.activity.getResources().getString(R.string.effect_downloading));
            effectStoreAdapter.progressText.setText("0%");
            effectStoreAdapter.progressBar.setProgress(0);
            effectStoreAdapter.closeButton.setOnClickListener(new CancelClickListener(effectStoreAdapter));

        }

        /**
         * Reads its URL, target file, expected size and views from the constructor, and the
         * execute() arguments are ignored. As an inner class it also reads and writes the
         * enclosing adapter's downloadEnabled, selectedTheme, adDialog and activity.
         */
        @SuppressLint("StaticFieldLeak")
        public class DownloadTask extends AsyncTask<String, String, String> {
            public int bytesRead;
            public Dialog progressDialog;
            public String filePath;
            public TextView percentText;
            public int totalSize;
            public ProgressBar progressBar;
            public String url;


            public DownloadTask(String urls, String filePath, TextView percentText, ProgressBar progressBar, int totalSize, Dialog progressDialog) {
                this.filePath = filePath;
                this.url = urls;
                this.percentText = percentText;
                this.progressBar = progressBar;
                this.totalSize = totalSize;
                this.progressDialog = progressDialog;
            }

            @Override
            public String doInBackground(String... params) {
                InputStream bufferedInputStream = null;
                OutputStream fileOutputStream = null;
                try {
                    URL downloadUrl = new URL(this.url);
                    downloadUrl.openConnection().connect();
                    // A percent is published per chunk of up to 1024 bytes as 100 * total /
                    // totalSize. For example, 500,000 of 2,000,000 bytes gives 25. A totalSize of
                    // 0 throws ArithmeticException, which the catch turns into a failed result.
                    bufferedInputStream = new BufferedInputStream(downloadUrl.openStream(), 8192);
                    fileOutputStream = new FileOutputStream(this.filePath);
                    byte[] buffer = new byte[1024];
                    long total = 0;
                    while (true) {
                        int read = bufferedInputStream.read(buffer);
                        // Keeping the last read count lets onPostExecute tell a complete stream,
                        // where the last read is -1, from one stopped by downloadEnabled, where it
                        // is a positive chunk size.
                        this.bytesRead = read;
                        if (read != -1 && downloadEnabled) {
                            total += (long) read;
                            publishProgress(new String[]{"" + ((int) ((100 * total) / ((long) this.totalSize)))});
                            fileOutputStream.write(buffer, 0, this.bytesRead);
                        } else {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            bufferedInputStream.close();
                            return null;
                        }
                    }
                } catch (Exception e) {
                    // The error is discarded; both streams are closed if they were opened and null
                    // is returned, leaving bytesRead at its last value so onPostExecute takes the
                    // failure branch.
                    e.getMessage();
                    try {
                        if (fileOutputStream != null) fileOutputStream.close();
                        if (bufferedInputStream != null) bufferedInputStream.close();
                    } catch (IOException ignored) {
                    }
                    return null;
                }
            }


            @Override
            public void onPostExecute(String str) {
                // Success needs all three: the file exists, the download was not stopped, and the
                // stream reached its end.
                if (new File(this.filePath).exists() && downloadEnabled && this.bytesRead == -1) {
                    try {
                        StringBuilder sb = new StringBuilder();
                        // The target folder depends on whether the app's current ratio matches the
                        // portrait ratio, and the theme key becomes a subfolder ending in a
                        // separator.
                        if (MyApplication.instance.defaultRatio.equalsIgnoreCase(MyApplication.instance.portraitRatio)) {
                            sb.append(AppHelper.getInstance().getPortraitThemeDir());
                        } else {
                            sb.append(AppHelper.getInstance().getSquareThemeDir());
                        }
                        sb.append("/" + selectedTheme.key);
                        sb.append(File.separator);
                        AppHelper.getInstance().unzip(this.filePath, sb.toString());
                        new File(this.filePath).delete();
                        this.progressDialog.dismiss();
                        Intent intent = new Intent();
                        // Spaces are stripped from the key in the returned extra, though the
                        // folder above keeps the key as it is.
                        intent.putExtra("result", selectedTheme.key.replaceAll(" ", ""));
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    } catch (Error e) {
                        e.toString();
                    }
                } else {
                    // A stopped download is silent while other failures show a toast. Either way
                    // the flag is reset, the dialog views go back to 0, the partial file is
                    // deleted and the dialog closes.
                    if (downloadEnabled) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.something_went_wrong_try_again), Toast.LENGTH_SHORT).show();
                    }
                    downloadEnabled = true;
                    this.percentText.setText("0%");
                    this.progressBar.setProgress(0);
                    new File(this.filePath).delete();
                    this.progressDialog.dismiss();
                }
            }


            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // Runs on the UI thread before the transfer starts: the ad-loading dialog is
                // removed so the progress dialog replaces it.
                if (adDialog != null && adDialog.isAdded()) {
                    adDialog.dismiss();
                }
                this.progressDialog.show();
            }


            @Override
            public void onProgressUpdate(String... values) {
                try {
                    // When totalSize is smaller than the real payload, values can exceed 100, so
                    // the display is capped at 100%.
                    if (Integer.parseInt(values[0]) <= 100) {
                        this.percentText.setText(Integer.parseInt(values[0]) + "%");
                        this.progressBar.setProgress(Integer.parseInt(values[0]));
                    } else {
                        this.percentText.setText("100%");
                        this.progressBar.setProgress(100);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int parseInt = Integer.parseInt(values[0]);
            }
        }
    }
}
