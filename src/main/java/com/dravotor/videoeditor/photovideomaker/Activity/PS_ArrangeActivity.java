/*
 * Shows the images picked for a slideshow in a three-column grid, where they can be reordered by
 * drag, removed or edited, and then saves them as numbered, downscaled and rotated copies. The
 * order lives in MyApplication's shared imagePaths and selectedPaths lists. The adapter reads
 * these lists on every bind and swaps them in step during drags. Tapping next checks the image
 * count and starts SaveImagesTask, which rebuilds imageDataList and the SelectedImage cache folder
 * on a background thread. A launch made for a result returns RESULT_OK once saving ends; any other
 * launch moves on through an ad call.
 */
package com.dravotor.videoeditor.photovideomaker.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ads2.AdManager;
import app.listeners.ArrangeLongClickListener;
import app.listeners.ArrangeTouchListener;
import app.listeners.ClearArrangeCacheRunnable;
import app.listeners.DeleteImageClickListener;
import app.listeners.EditImageClickListener;
import app.listeners.FullscreenBaseActivity;
import app.listeners.OpenMultipleImagesAction;
import app.listeners.ScanCompletedListener;

import com.bumptech.glide.Glide;
import com.dravotor.videoeditor.photovideomaker.Model.ImageData;
import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;

import dragdrop.DragStartListener;
import dragdrop.ItemMoveAdapter;
import dragdrop.ItemMoveCallback;
import dragdrop.ItemMoveViewHolder;

import effects.EffectUtils;
import utils.AppHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Acts as its own drag starter and click handler: the adapter gets this activity as its
 * DragStartListener, and both toolbar buttons route to onClick.
 */
public class PS_ArrangeActivity extends FullscreenBaseActivity implements DragStartListener, View.OnClickListener{
    public TextView nextButton;
    public ImageView backButton;
    public RecyclerView recyclerView;
    public SelectedImageAdapter adapter;
    public ProgressBar progressBar;
    /**
     * Set from the onActivity extra; it decides whether a finished save returns a result or moves
     * forward.
     */
    public boolean launchedForResult = false;

    public ItemTouchHelper touchHelper;

    /**
     * Holds the activity from the most recent normal launch.
     */
    public static PS_ArrangeActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange);

        AdManager.getInstance(PS_ArrangeActivity.this).showNativeAd((LinearLayout) findViewById(R.id.ad_native_banner));

        launchedForResult = getIntent().getBooleanExtra("onActivity", false);
        // Only a normal launch registers itself here, so a copy started for a result leaves the
        // earlier instance in place.
        if (!launchedForResult)
            instance = this;

        Glide.get(this).clearMemory();
        // The cache clearing runs on its own thread so onCreate does not wait for it.
        new Thread(new ClearArrangeCacheRunnable(this)).start();

        backButton = findViewById(R.id.ivBack);
        nextButton = findViewById(R.id.iv_next);
        nextButton.setVisibility(View.VISIBLE);
        progressBar = findViewById(R.id.ProgressBarsaveData);
        progressBar.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.rvVideoAlbum);
        // Three fixed columns, scrolling vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new SelectedImageAdapter(this, this);
        adapter.setHasStableIds(false);
        recyclerView.setAdapter(adapter);
        // The callback is built on the adapter, which implements ItemMoveAdapter, so moves
        // reported by the touch helper reach onRowMoved.
        touchHelper = new ItemTouchHelper(new ItemMoveCallback(adapter));
        touchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the controls and rebinds every row from the shared lists, so changes made while
        // this screen was in the background appear on return.
        nextButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.iv_next) {
            if (id == R.id.ivBack) {
                onBackPressed();
            }
        } else {
            AppHelper.getInstance().playClick(nextButton);
            // The count comes from selectedPaths and must lie in 2..50 inclusive: 1 image shows
            // the minimum message, 51 shows the maximum one, and 2 through 50 start the save.
            if (MyApplication.instance.selectedPaths.size() < 2) {
                Toast.makeText(PS_ArrangeActivity.this, getResources().getString(R.string.please_add_atlease_2_images), Toast.LENGTH_SHORT).show();
            } else if (MyApplication.instance.selectedPaths.size() > 50) {
                Toast.makeText(PS_ArrangeActivity.this, getResources().getString(R.string.max_50_images), Toast.LENGTH_SHORT).show();
            } else {
                // The string argument is not read by doInBackground.
                new SaveImagesTask().execute("");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 100 is the request code EditImageClickListener opens the editor with.
        if (resultCode == RESULT_OK && requestCode == 100) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Writes the ordered images into the cache folder off the UI thread; a null result means every
     * image was written, and a non-null one is the path that failed.
     */
    public class SaveImagesTask extends AsyncTask<String, String, String> {

        public Dialog progressDialog;

        @Override
        public void onPreExecute() {
            // Full-screen dialog, shown before the background work starts.
            progressDialog = new Dialog(PS_ArrangeActivity.this, R.style.Theme_Arabic);
            // The dialog cannot be dismissed while files are written.
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.dialog_progress_copy);
            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            progressDialog.getWindow().setBackgroundDrawableResource(R.color.dialogBg);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... strArr) {
            // Empties imageDataList from the last index down, so each removal leaves the lower
            // indices in place; the list is refilled below in the current order.
            for (int size = MyApplication.instance.imageDataList.size() - 1; size >= 0; size--) {
                if (size <= MyApplication.instance.imageDataList.size()) {
                    MyApplication.instance.imageDataList.remove(size);
                }
            }
            File selectedImageDir = MyApplication.instance.selectedImageDir;
            // The folder is created if needed and then emptied, so files from an earlier save with
            // more images do not remain beside the new ones.
            if (!selectedImageDir.exists()) {
                selectedImageDir.mkdirs();
            }
            for (File file : selectedImageDir.listFiles()) {
                file.delete();
            }
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < MyApplication.instance.imagePaths.size(); i++) {
                File file2 = new File(MyApplication.instance.imagePaths.get(i));
                File selectedImageDir2 = MyApplication.instance.selectedImageDir;
                // Zero-padded name by position: index 0 gives img00.jpg and index 7 gives
                // img07.jpg, so the file names follow slideshow order.
                File file3 = new File(selectedImageDir2, String.format("img%02d.jpg", i));
                arrayList.add(file3.getAbsolutePath());
                ImageData imageData = new ImageData();
                imageData.path = file3.getAbsolutePath();
                // The entry is added before the image is decoded, so a failing image still leaves
                // its own entry and all earlier ones in imageDataList.
                MyApplication.instance.imageDataList.add(imageData);

                String imagePath = MyApplication.instance.imagePaths.get(i);
                AppHelper appHelper = AppHelper.getInstance();

                Activity activity = PS_ArrangeActivity.this;
                Bitmap bitmap = null;
                Uri fromFile = Uri.fromFile(new File(imagePath));

                try {
                    Bitmap bitmap2 = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), fromFile);
                    int width = bitmap2.getWidth();
                    int height = bitmap2.getHeight();
                    float f = ((float) width) / 1000.0f;
                    float f2 = ((float) height) / 1000.0f;
                    // Scale is the larger side divided by 1000: a 4000x3000 photo gives max(4.0,
                    // 3.0) = 4.0 and becomes 1000x750, while 800x600 gives 0.8 and is kept as is.
                    float scale = Math.max(f, f2);
                    // shrink so that neither side is larger than 1000 px
                    if (scale > 1.0f) {
                        // Both sides are divided by the same factor and truncated to int, so the
                        // aspect ratio holds to within a pixel; false skips filtering.
                        bitmap2 = Bitmap.createScaledBitmap(bitmap2, (int) (((float) width) / scale), (int) (((float) height) / scale), false);
                    }

                    // The orientation tag is read from the original file, not from the scaled
                    // bitmap; a missing tag yields 1, the normal orientation.
                    int attributeInt = new ExifInterface(imagePath).getAttributeInt("Orientation", 1);

                    bitmap = appHelper.rotateBitmap(bitmap2, attributeInt);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The photo cannot be read: the save stops here and onPostExecute says so.
                    return imagePath;
                }
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(file3.getAbsolutePath());
                    // PNG is lossless, so the encoder ignores the quality value of 100.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                } catch (Exception e2) {
                    e2.printStackTrace();
                } catch (Throwable th) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                    throw th;
                }
                try {
                    fileOutputStream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            // All written paths go to the media scanner in one call after the loop; null MIME
            // types let the scanner infer each file's type.
            MediaScannerConnection.scanFile(PS_ArrangeActivity.this, (String[]) arrayList.toArray(new String[arrayList.size()]), (String[]) null, ScanCompletedListener.INSTANCE);
            return null;
        }

        @Override
        public void onPostExecute(String str) {
            // The dialog is dismissed first on both the failure path and the success path.
            progressDialog.dismiss();
            // A path back from doInBackground is the photo that could not be read.
            if (str != null) {
                Toast.makeText(PS_ArrangeActivity.this, getResources().getString(R.string.can_not_manipulate_selected), Toast.LENGTH_SHORT).show();
                return;
            }
            if (launchedForResult) {
                // The launching intent is returned unchanged as the result data.
                setResult(RESULT_OK, getIntent());
                finish();
            } else {
                // AdManager.showAd receives an OpenMultipleImagesAction built on this activity
                // together with the showIntervalB setting.
                AdManager.getInstance(PS_ArrangeActivity.this).showAd(new OpenMultipleImagesAction(PS_ArrangeActivity.this), AdManager.showIntervalB);
            }
        }
    }

    /**
     * Keeps no copy of its own and reads imagePaths directly, so every notify call picks up the
     * shared order.
     */
    public class SelectedImageAdapter extends RecyclerView.Adapter implements ItemMoveAdapter {
        public final DragStartListener listener;
        public PS_ArrangeActivity activity;
        public Boolean dragEnabled;


        @Override
        public int getItemCount() {
            return MyApplication.instance.imagePaths.size();
        }

        public SelectedImageAdapter(Activity activity, DragStartListener arrange1) {
            this.dragEnabled = Boolean.FALSE;
            this.listener = arrange1;
            this.activity = (PS_ArrangeActivity) activity;
        }

        /**
         * Moves the dragged image one step in both shared lists; the labels and the positions the
         * row listeners hold are refreshed once the drag ends.
         */
        @Override
        public void onRowMoved(int from, int to) {
            // Swapping both lists at the same indices keeps them aligned; each index must be valid
            // in both lists, or Collections.swap throws.
            Collections.swap(MyApplication.instance.imagePaths, from, to);
            Collections.swap(MyApplication.instance.selectedPaths, from, to);
            notifyItemMoved(from, to);
        }

        @Override
        public void onRowsSettled() {
            // A full rebind renumbers the labels and rebuilds each row's listeners with its new
            // position.
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new SelectedImageAdapter.ImageViewHolder(EffectUtils.inflate(viewGroup, R.layout.grid_selected_item1, viewGroup, false));
        }

        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) int i) {
            SelectedImageAdapter.ImageViewHolder imageViewHolder = (SelectedImageAdapter.ImageViewHolder) viewHolder;
            // Labels are one-based, so the row at position 0 reads 1.
            imageViewHolder.positionText.setText("" + (i + 1));
            Glide.with(this.activity).load(MyApplication.instance.imagePaths.get(i)).into(imageViewHolder.thumbView);
            // The move handle's touch and the thumbnail's long press each get a listener that
            // holds this view holder.
            imageViewHolder.moveView.setOnTouchListener(new ArrangeTouchListener(this, imageViewHolder));
            imageViewHolder.thumbView.setOnLongClickListener(new ArrangeLongClickListener(this, imageViewHolder));
            // The delete and edit listeners keep the bind-time index i, which stays correct only
            // because every drag ends with a full rebind.
            imageViewHolder.closeView.setOnClickListener(new DeleteImageClickListener(this, i));
            imageViewHolder.editView.setOnClickListener(new EditImageClickListener(this, i));
        }

        /**
         * Its selected and cleared callbacks are empty, so a drag changes nothing in a row's
         * appearance here.
         */
        public class ImageViewHolder extends RecyclerView.ViewHolder implements ItemMoveViewHolder {
            public ImageView closeView;

            public ImageView editView;

            public ImageView moveView;

            public TextView positionText;

            public ImageView thumbView;

            @Override
            public void onItemCleared() {
            }

            public ImageViewHolder(final View view) {
                super(view);
                this.positionText = view.findViewById(R.id.txtPosition);
                this.thumbView = view.findViewById(R.id.ivThumb);
                this.moveView = view.findViewById(R.id.imgMove);
                this.closeView = view.findViewById(R.id.imgClose);
                this.editView = view.findViewById(R.id.imgEdit);
            }

            @Override
            public void onItemSelected() {
            }
        }
    }

    /**
     * Reached through DragStartListener; any exception from the helper is printed and swallowed.
     */
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        try {
            touchHelper.startDrag(viewHolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
