package com.dravotor.videoeditor.photovideomaker.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.jzvd.JZUserActionStandard;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;

import utils.AppHelper;

import app.ads2.AdManager;
import app.listeners.RenameCancelListener;
import app.listeners.RateLaterListener;
import app.listeners.FullscreenBaseActivity;
import app.listeners.RateAppListener;
import app.listeners.RenameFileListener;

import com.bumptech.glide.Glide;

import java.io.File;

public class PS_ShareVideoActivity extends FullscreenBaseActivity implements View.OnClickListener {

    public JZVideoPlayerStandard videoPlayer;
    public RelativeLayout whatsappLayout, facebookLayout, instagramLayout ,youtubeLayout, snapChatLayout, moreLayout;
    public LinearLayout editVideoNameLayout;
    public File videoFile;
    /**
     * Comes from the "backpressed" intent extra; when true, onCreate starts playback at once and
     * skips the rating dialog, and onBackPressed only finishes this activity instead of reopening
     * PS_MainActivity.
     */
    public boolean fromBackPressed = false;
    public String videoPath;
    public int position;
    public static final int DEFAULT_POSITION = 0;
    public ImageView backButton;
    public TextView videoNameText;
    /**
     * Set by the rename dialog to the file name without its extension; it stays null, or keeps its
     * earlier value, when the name has no usable dot.
     */
    public String videoTitle = null;

    /**
     * Registered as the player library's user-action listener in onCreate and unregistered in
     * onDestroy.
     */
    public class PlayerEventListener implements JZUserActionStandard {
        @Override
        public void onEvent(int type, Object url, int screen, Object... objects) {
            // Stands in as the title whenever the event carries no extra objects, so the message
            // never indexes an empty array.
            Object objs = "";
            // Builds a description of the player event; it is not used further
            String message;
            switch (type) {
                case ON_CLICK_BLANK:
                    message = "ON_CLICK_BLANK title is : " + (objects.length == 0 ? objs : objects[0]) + " url is : " + url + " screen is : " + screen;
                    break;
                case ON_CLICK_START_THUMB:
                    message = "ON_CLICK_START_THUMB title is : " + (objects.length == 0 ? objs : objects[0]) + " url is : " + url + " screen is : " + screen;
                    break;
                case ON_CLICK_START_ICON:
                    message = "ON_CLICK_START_ICON title is : " + (objects.length == 0 ? objs : objects[0]) + " url is : " + url + " screen is : " + screen;
                    break;
                case ON_CLICK_START_ERROR:
                    message = "ON_CLICK_START_ERROR title is : " + (objects.length == 0 ? objs : objects[0]) + " url is : " + url + " screen is : " + screen;
                    break;
                case ON_CLICK_START_AUTO_COMPLETE:
                    message = "ON_CLICK_START_AUTO_COMPLETE title is : " + (objects.length == 0 ? objs : objects[0]) + " url is : " + url + " screen is : " + screen;
                    break;
                case ON_CLICK_PAUSE:
                    message = "ON_CLICK_PAUSE title is : " + (objects.length == 0 ? objs : objects[0]) + " url is : " + url + " screen is : " + screen;
                    break;
                case ON_CLICK_RESUME:
                    message = "ON_CLICK_RESUME title is : " + (objects.length == 0 ? objs : objects[0]) + " url is : " + url + " screen is : " + screen;
                    break;
                case ON_SEEK_POSITION:
                    message = "ON_SEEK_POSITION title is : " + (objects.length == 0 ? objs : objects[0]) + " url is : " + url + " screen is : " + screen;
                    break;
                case ON_AUTO_COMPLETE:
                    message = "ON_AUTO_COMPLETE title is : " + (objects.length == 0 ? objs : objects[0]) + " url is : " + url + " screen is : " + screen;
                    break;
                case ON_ENTER_FULLSCREEN:
                    message = "ON_ENTER_FULLSCREEN title is : " + (objects.length == 0 ? objs : objects[0]) + " url is : " + url + " screen is : " + screen;
                    break;
                case ON_QUIT_FULLSCREEN:
                    message = "ON_QUIT_FULLSCREEN title is : " + (objects.length == 0 ? objs : objects[0]) + " url is : " + url + " screen is : " + screen;
                    break;
                case ON_ENTER_TINYSCREEN:
                    message = "ON_ENTER_TINYSCREEN title is : " + (objects.length == 0 ? objs : objects[0]) + " url is : " + url + " screen is : " + screen;
                    break;
                case ON_QUIT_TINYSCREEN:
                    message = "ON_QUIT_TINYSCREEN title is : " + (objects.length == 0 ? objs : objects[0]) + " url is : " + url + " screen is : " + screen;
                    break;
                case ON_TOUCH_SCREEN_SEEK_VOLUME:
                    message = "ON_TOUCH_SCREEN_SEEK_VOLUME title is : " + (objects.length == 0 ? objs : objects[0]) + " url is : " + url + " screen is : " + screen;
                    break;
                case ON_TOUCH_SCREEN_SEEK_POSITION:
                    message = "ON_TOUCH_SCREEN_SEEK_POSITION title is : " + (objects.length == 0 ? objs : objects[0]) + " url is : " + url + " screen is : " + screen;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles every view registered in onCreate; the File to share is rebuilt from videoPath on
     * each click rather than taken from videoFile.
     */
    @Override
    public void onClick(View view) {
        AppHelper.getInstance().playClick(view);
        File file = new File(videoPath);
        switch (view.getId()) {
            // Each named-app button restricts the share to one package through shareToPackage,
            // which shows a toast if that app is not installed.
            case R.id.iv_whatsapp:
                AppHelper.getInstance().playClick(whatsappLayout);
                shareToPackage(file, "com.whatsapp");
                break;
            case R.id.iv_facebook:
                AppHelper.getInstance().playClick(facebookLayout);
                shareToPackage(file, "com.facebook.katana");
                break;
            case R.id.iv_instagram:
                AppHelper.getInstance().playClick(instagramLayout);
                shareToPackage(file, "com.instagram.android");
                break;
            case R.id.layoutYouTube:
                AppHelper.getInstance().playClick(youtubeLayout);
                shareToPackage(file, "com.google.android.youtube");
                break;
            case R.id.layoutSnapChat:
                AppHelper.getInstance().playClick(snapChatLayout);
                shareToPackage(file, "com.snapchat.android");
                break;
            case R.id.iv_more:
                AppHelper.getInstance().playClick(moreLayout);
                int sdkVersion = Build.VERSION.SDK_INT;

                try {
                    if (sdkVersion < 24) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("video/*");
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        share.putExtra(Intent.EXTRA_TEXT, "Download App :  https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                        startActivity(Intent.createChooser(share, "Share Video using"));

                    } else {
                        // The authority is the package string followed by R.string.provider; it
                        // must match a FileProvider declared in the manifest, and the file must
                        // lie under its configured paths, or getUriForFile throws
                        // IllegalArgumentException.
                        Uri videoUri = FileProvider.getUriForFile(PS_ShareVideoActivity.this, "com.dravotor.videoeditor.photovideomaker" + getResources().getString(R.string.provider), file);
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("video/*");
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.putExtra(Intent.EXTRA_STREAM, videoUri);
                        String str = "\n" + getResources().getString(R.string.app_name) + ", Present Your Creativity\n\n ";
                        share.putExtra(Intent.EXTRA_TEXT, str + "Download Now :  https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                        startActivity(Intent.createChooser(share, "Share Video using"));
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                break;
            case R.id.layoutEditVideoName:
                // Pauses playback before the rename dialog opens so the video does not keep
                // playing behind it.
                JZVideoPlayer.goOnPlayOnPause();
                final File finalVideoFile = videoFile;
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_rename_file);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // With both flags off, neither an outside touch nor the back key closes the
                // dialog; only its OK or Cancel buttons do.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                String extension = "";
                // Splits the name at its last dot, so "movie.final.mp4" gives title "movie.final"
                // and extension ".mp4"; names with no dot, or whose first dot is the leading
                // character, are left unsplit.
                if (finalVideoFile.getName().indexOf(".") > 0) {
                    videoTitle = finalVideoFile.getName().substring(0, finalVideoFile.getName().lastIndexOf("."));
                    extension = finalVideoFile.getName().substring(finalVideoFile.getName().lastIndexOf("."));
                }
                ((EditText) dialog.findViewById(R.id.editTitle)).setText(videoTitle);
                final EditText editName = (EditText) dialog.findViewById(R.id.editTitle);

                TextView txtOk = (TextView) dialog.findViewById(R.id.txtOk);
                TextView txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);

                txtCancel.setOnClickListener(new RenameCancelListener(this, dialog));

                // The OK listener gets the edited text field, the dialog and the file captured
                // when the dialog was opened.
                txtOk.setOnClickListener(new RenameFileListener(this, editName, dialog, finalVideoFile));

                dialog.show();
                break;
            case R.id.imgBack:
                // The on-screen back button follows the same path as the system back key.
                onBackPressed();
                break;
            case R.id.imgHome:
                // Pauses playback, opens PS_MainActivity and finishes this screen; unlike
                // onBackPressed, it neither clears saved progress nor calls finishAffinity.
                JZVideoPlayer.goOnPlayOnPause();
                startActivity(new Intent(this, PS_MainActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_video);
        LinearLayout adNativeBanner = (LinearLayout) findViewById(R.id.ad_native_banner);
        // Fills the banner container with a native ad.
        AdManager.getInstance(this).showNativeAd(adNativeBanner);
        // The path extra is required: if it is missing, new File(null) throws NullPointerException
        // before the screen is built.
        videoPath = new File(getIntent().getStringExtra(MyApplication.instance.videoPathKey)).getAbsolutePath();
        videoFile = new File(videoPath);
        fromBackPressed = getIntent().getBooleanExtra("backpressed", false);
        // Defaults to DEFAULT_POSITION (0) when the launching intent has no "pos" extra.
        position = getIntent().getIntExtra("pos", DEFAULT_POSITION);

        videoNameText = (TextView) findViewById(R.id.txtVideoName);
        videoNameText.setText(videoFile.getName());
        backButton = (ImageView) findViewById(R.id.imgBack);
        editVideoNameLayout = (LinearLayout) findViewById(R.id.layoutEditVideoName);
        whatsappLayout = (RelativeLayout) findViewById(R.id.iv_whatsapp);
        facebookLayout = (RelativeLayout) findViewById(R.id.iv_facebook);
        instagramLayout = (RelativeLayout) findViewById(R.id.iv_instagram);
        youtubeLayout = (RelativeLayout) findViewById(R.id.layoutYouTube);
        snapChatLayout = (RelativeLayout) findViewById(R.id.layoutSnapChat);
        moreLayout = (RelativeLayout) findViewById(R.id.iv_more);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        videoPlayer = findViewById(R.id.video_view_lib);
        // Loads the video into the player in the normal, non-fullscreen window with an empty
        // title.
        videoPlayer.setUp(videoPath, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
        // Glide decodes a frame from the local video path and shows it as the player's thumbnail
        // before playback starts.
        Glide.with(this)
                .load(videoPath)
                .into(videoPlayer.thumbImageView);
        JZVideoPlayer.setJzUserAction(new PlayerEventListener());
        // Playback starts automatically only when the screen was reached by going back; a fresh
        // save waits for the user to press play.
        if (fromBackPressed) {
            if (videoPlayer != null) {
                videoPlayer.startVideo();
            }
        }

        backButton.setOnClickListener(this);
        editVideoNameLayout.setOnClickListener(this);
        whatsappLayout.setOnClickListener(this);
        facebookLayout.setOnClickListener(this);
        instagramLayout.setOnClickListener(this);
        youtubeLayout.setOnClickListener(this);
        snapChatLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        findViewById(R.id.imgHome).setOnClickListener(this);

        // Mode 0 is MODE_PRIVATE; "checkRateas" defaults to true, so the rating dialog appears on
        // a fresh save until something stores false under that key.
        SharedPreferences rate = this.getSharedPreferences("Rate_As", 0);
        Boolean checkrate = rate.getBoolean("checkRateas", true);
        if (checkrate && !fromBackPressed) {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_save_rate);
            dialog.findViewById(R.id.bt_rate).setOnClickListener(new RateAppListener(this, dialog));

            dialog.findViewById(R.id.bt_later).setOnClickListener(new RateLaterListener(dialog));

            dialog.show();
        }
    }

    /**
     * In fullscreen, back only leaves fullscreen by clicking the player's tiny back view;
     * otherwise saved progress for this path is cleared and all players are released before the
     * screen closes.
     */
    @Override
    public void onBackPressed() {
        if (JZVideoPlayerManager.getCurrentJzvd() != null && JZVideoPlayerManager.getCurrentJzvd().currentScreen == JZVideoPlayerStandard.SCREEN_WINDOW_FULLSCREEN) {
            videoPlayer.tinyBackImageView.performClick();
        } else {
            JZVideoPlayer.clearSavedProgress(this, videoPath);
            JZVideoPlayer.releaseAllVideos();
            // Opened fresh, the screen clears its task with finishAffinity and starts
            // PS_MainActivity as the new screen; reached by going back, it only finishes itself
            // and returns to the previous activity.
            if (!fromBackPressed) {
                Intent intent = new Intent(this, PS_MainActivity.class);
                startActivity(intent);
                finishAffinity();
            }
            finish();
        }
    }

    /**
     * Releases all players whenever the screen leaves the foreground, so playback does not
     * continue in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is static in the player library; dropping it lets this screen be freed.
        JZVideoPlayer.setJzUserAction(null);
    }

    /**
     * Sends the file to one app chosen by package name, with the same API 24 split as the More
     * button but without a chooser. If that app is not installed, startActivity throws
     * ActivityNotFoundException and a toast built from R.string.app_not_installed is shown.
     */
    public void shareToPackage(File file, String shareAppPackage) {
        int sdkVersion = Build.VERSION.SDK_INT;
        try {
            if (sdkVersion < 24) {
                Intent videoShare = new Intent(Intent.ACTION_SEND);
                videoShare.setType("video/*");
                videoShare.setPackage(shareAppPackage);
                videoShare.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                videoShare.putExtra(Intent.EXTRA_TEXT, "Downlaod App :https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(videoShare);
            } else {
                Uri videoUri = FileProvider.getUriForFile(this, "com.dravotor.videoeditor.photovideomaker" + getResources().getString(R.string.provider), file);
                Intent videoShare = new Intent(Intent.ACTION_SEND);
                videoShare.setType("video/*");
                videoShare.setPackage(shareAppPackage);
                videoShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                videoShare.putExtra(Intent.EXTRA_STREAM, videoUri);
                videoShare.putExtra(Intent.EXTRA_TEXT, "Downlaod App :https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(videoShare);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getResources().getString(R.string.app_not_installed), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
