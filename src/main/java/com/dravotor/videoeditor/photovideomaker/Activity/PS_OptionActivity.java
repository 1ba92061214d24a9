/*
 * Offers a screen for starting a single-photo edit, a multi-photo selection or a video-gallery
 * flow, and processes what the pickers return. A single image pick (request 555) arrives in
 * onActivityResult and is resolved to a file path. Google Photos content is first re-saved through
 * FileUtils. The image is then shrunk to fit 1280 pixels, turned upright from its EXIF
 * orientation, saved by AppHelper and handed to EditImageActivity. A video result (request 444) is
 * copied by DownloadTask into the public Downloads folder off the main thread before
 * PS_VideoEditActivity opens it.
 */
package com.dravotor.videoeditor.photovideomaker.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.ads2.AdManager;
import app.listeners.FullscreenBaseActivity;
import app.listeners.OptionActivityCallback;
import app.listeners.VideoGalleryOpener;

import com.dravotor.videoeditor.photovideomaker.EditPhoto.EditImageActivity;
import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;

import utils.AppHelper;
import utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

import dialogs.MultipleSelectDialog;

import androidx.exifinterface.media.ExifInterface;

public class PS_OptionActivity extends FullscreenBaseActivity implements View.OnClickListener {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks end here for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request 444 carries a video URI; the copy and the opening of the editor both happen in
        // DownloadTask.
        if (requestCode == 444) {
            if (data.getData() != null) {
                new DownloadTask(data.getData()).execute();
                return;
            }
            return;
        } else if (requestCode != 555) {
            return;
        } else {
            if (data.getData() == null) {
                return;
            }

            String realPath;

            // For Google Photos provider URIs, the image is decoded from the provider stream and
            // saved again through FileUtils.saveBitmapToUri, and the path is then taken from the
            // returned URI.
            if (data.getData().toString().contains("content://com.google.android.apps.photos.contentprovider")) {

                Uri selectedImage = data.getData();
                Uri uri = null;
                InputStream stream = null;
                // Without an authority nothing is opened and getRealPath receives a null URI.
                if (selectedImage.getAuthority() == null) {
                    uri = null;
                } else {
                    try {
                        stream = getContentResolver().openInputStream(selectedImage);
                        uri = FileUtils.saveBitmapToUri(this, BitmapFactory.decodeStream(stream));
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (FileNotFoundException e2) {
                        e2.printStackTrace();
                        if (stream == null) {
                            uri = null;
                        } else {
                            try {
                                stream.close();
                                uri = null;
                            } catch (IOException e3) {
                                e3.printStackTrace();
                                uri = null;
                            }
                        }
                    } catch (Throwable th) {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e4) {
                                e4.printStackTrace();
                            }
                        }
                        throw th;
                    }
                }
                realPath = FileUtils.getRealPath(this, uri);

            } else {
                realPath = FileUtils.getRealPath(this, data.getData());

            }

            Intent edIntent = new Intent(this, EditImageActivity.class);
            String photoPath = null;
            AppHelper appHelper = AppHelper.getInstance();
            Objects.requireNonNull(appHelper);
            try {
                Uri fileUri = Uri.fromFile(new File(realPath));
                Bitmap cameraBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), fileUri);
                float w = (float) cameraBitmap.getWidth();
                float f = w;
                // The scale factor is the larger of width/1280 and height/1280, so both sides end
                // up within 1280: for 4000x3000 it is max(3.125, 2.34375) = 3.125, which gives
                // 1280x960. When the factor is 1 or less, the bitmap is kept unscaled.
                float max = Math.max(w / 1280.0f, ((float) cameraBitmap.getHeight()) / 1280.0f);
                float scalef = max;
                if (max > 1.0f) {
                    cameraBitmap = Bitmap.createScaledBitmap(cameraBitmap, (int) (f / scalef), (int) (((float) cameraBitmap.getHeight()) / scalef), false);
                }
                Bitmap bitmap = cameraBitmap;
                ExifInterface exifReader = new ExifInterface(realPath);
                // The EXIF Orientation tag is read from the file itself, falling back to 1 when it
                // is absent.
                Bitmap normalBitmap = appHelper.rotateBitmap(cameraBitmap, exifReader.getAttributeInt("Orientation", 1));
                Bitmap bitmap2 = normalBitmap;
                // The original is recycled only when rotateBitmap returned a different bitmap.
                // When both are the same object, recycling would free the bitmap that saveBitmap
                // is about to write.
                if (normalBitmap != bitmap) {
                    bitmap.recycle();
                }
                photoPath = appHelper.saveBitmap(bitmap2);
            } catch (Exception e6) {
                e6.printStackTrace();
                Toast.makeText(this, getResources().getString(R.string.can_not_manipulate_selected), Toast.LENGTH_SHORT).show();
                return;
            }
            Objects.requireNonNull(AppHelper.getInstance());
            // The editor receives the saved file path under SELECTED_PHOTOS and a true flag under
            // "no".
            edIntent.putExtra("SELECTED_PHOTOS", photoPath);
            Objects.requireNonNull(AppHelper.getInstance());
            edIntent.putExtra("no", true);
            startActivity(edIntent);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                return;
            case R.id.layoutCreateEdit:
                AppHelper.getInstance().playClick(v);
                // The square ratio becomes the default before the interstitial is shown with
                // showIntervalB; VideoGalleryOpener is the listener passed to it.
                MyApplication.instance.defaultRatio = MyApplication.instance.squareRatio;
                AdManager.getInstance(this)
                        .showInterstitial(new VideoGalleryOpener(this), AdManager.showIntervalB);
                return;
            case R.id.layoutMultiple:
                AppHelper.getInstance().playClick(v);
                // Music is cleared with a null argument before the multiple-selection dialog is
                // shown.
                MyApplication.instance.clearMusic(null);
                new MultipleSelectDialog(new OptionActivityCallback(this)).show(getSupportFragmentManager(), "");
                return;
            case R.id.layoutSingle:
                AppHelper.getInstance().playClick(v);
                MyApplication.instance.defaultRatio = MyApplication.instance.squareRatio;

                // A GET_CONTENT chooser limited to local images; its result comes back to
                // onActivityResult with code 555.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 555);
                return;
            default:
                return;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);

        // The native ad is loaded into the ad_native container, then the four clickable views are
        // routed to onClick.
        AdManager.getInstance(this).loadNativeAd((LinearLayout) findViewById(R.id.ad_native));
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.layoutSingle).setOnClickListener(this);
        findViewById(R.id.layoutMultiple).setOnClickListener(this);
        findViewById(R.id.layoutCreateEdit).setOnClickListener(this);

    }


    /**
     * Shows a non-cancellable progress dialog while a picked video is copied; on success,
     * onPostExecute opens the copy in PS_VideoEditActivity.
     */
    public class DownloadTask extends AsyncTask<Void, Integer, String> {
        public ProgressDialog dialog;
        /**
         * Holds only the byte count of the latest read, not a running total, and ends at -1.
         */
        public int downloadedSize = 0;
        /**
         * Setting this to false stops the loop after the current chunk; the partial file is then
         * returned as if complete.
         */
        public boolean inProgress = true;
        public Uri sourceUri;

        public DownloadTask(Uri sourceUri2) {
            this.sourceUri = sourceUri2;
        }

        public void onPreExecute() {
            super.onPreExecute();
            this.dialog = new ProgressDialog(PS_OptionActivity.this);
            this.dialog.setMessage("Download, please wait");
            this.dialog.setCancelable(false);
            this.dialog.show();
        }

        // Copies the picked video into the public Downloads folder; returns its path, or null on failure.
        @Override
        public String doInBackground(Void... voids) {
            InputStream stream = null;
            OutputStream output = null;
            String outputPath = null;
            try {
                stream = PS_OptionActivity.this.getContentResolver().openInputStream(this.sourceUri);
                InputStream input = new BufferedInputStream(stream, 8192);
                // The copy is named after the current time in milliseconds with an .mp4 extension.
                outputPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        System.currentTimeMillis() + ".mp4").getAbsolutePath();
                output = new FileOutputStream(outputPath);
                // Data is copied in 1 KB chunks through an 8 KB buffered stream.
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = input.read(buffer);
                    this.downloadedSize = read;
                    if (read == -1 || !this.inProgress) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
                output.flush();
                output.close();
                input.close();
                stream.close();
                return outputPath;
            } catch (Exception e) {
                e.printStackTrace();
                // The partial copy is closed and removed.
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                    // The file is deleted only when the output stream had been opened; earlier
                    // failures leave no file behind.
                    new File(outputPath).delete();
                }
                return null;
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        public void onPostExecute(String path) {
            // The dialog is dismissed on both outcomes; a null path means the copy failed and
            // nothing is opened.
            this.dialog.dismiss();
            if (path == null) {
                return;
            }
            Intent intent = new Intent(PS_OptionActivity.this, PS_VideoEditActivity.class);
            // The copy is passed as a file URI string under "path".
            intent.putExtra("path", String.valueOf(Uri.fromFile(new File(path))));
            PS_OptionActivity.this.startActivity(intent);
        }
    }

}
