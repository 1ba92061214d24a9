/*
 * Keeps app-wide state that other screens read through the static instance: the ordered image
 * lists, music and theme choices, video defaults, and a set of cache and output folders. onCreate
 * sets instance and prefs, builds every folder path, creates three of the folders, and starts the
 * mobile ads SDK and the app-open ad manager. These fields are usable only after onCreate has run.
 */
package com.dravotor.videoeditor.photovideomaker;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Environment;

import com.google.android.gms.ads.MobileAds;
import com.dravotor.videoeditor.photovideomaker.AdApi.AppOpenManager;
import com.dravotor.videoeditor.photovideomaker.Model.AssetsModel;
import com.dravotor.videoeditor.photovideomaker.Model.ImageData;
import com.dravotor.videoeditor.photovideomaker.Model.MusicData;

import startup.AdsInitListener;

import java.io.File;
import java.util.ArrayList;

public class MyApplication extends Application {
    public static MyApplication instance;
    public static SharedPreferences prefs;
    public MusicData selectedMusic;
    public String exportPath;
    public int defaultDuration = 6;
    public int outputFps = 4;
    public int transitionDuration = 6;
    /**
     * The same 1000 px figure as the cap the arrange screen applies when it scales images.
     */
    public int videoWidth = 1000;
    public ArrayList<ImageData> pendingImageData = new ArrayList<>();
    public ArrayList<ImageData> imageDataList = new ArrayList<>();
    public ArrayList<String> imagePaths = new ArrayList<>();
    public ArrayList<String> selectedPaths = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The preferences file is named after the package; mode 0 keeps it private to this app.
        prefs = getSharedPreferences(getPackageName(), 0);
        // Output goes to a public DCIM subfolder, while everything else sits under the app's
        // private cache or files folder.
        outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "DravoTor");
        cacheDir = new File(getBaseContext().getCacheDir(), "DravoTor");
        selectedImageDir = new File(cacheDir, "SelectedImage");
        systemLogFile = new File(cacheDir, "system_log_5544op");
        croppedTempDir = new File(cacheDir, "cropped_temp");
        tempDir = new File(cacheDir, "temp");
        tempAudioDir = new File(cacheDir, "temp_audio");
        lastVideosDir = new File(tempDir, "lastvideos");
        tempVideosDir = new File(tempDir, "Tempvideos");
        tempImageDir = new File(tempDir, "temp_image");
        musicDir = new File(cacheDir, "music");
        themeDir = new File(getFilesDir(), "Theme");
        portraitThemeDir = new File(themeDir, "Portrait");
        squareThemeDir = new File(themeDir, "Square");
        // Only the output, cache and theme roots are created here; subfolders such as
        // selectedImageDir stay plain paths until the code that uses them creates them.
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        if (!themeDir.exists()) {
            themeDir.mkdirs();
        }
        MobileAds.initialize(this, new AdsInitListener(this));
        new AppOpenManager(this);
    }

    /**
     * The argument is not read; both music fields are reset whatever is passed.
     */
    public void clearMusic(MusicData musicData) {
        hasMusic = false;
        this.selectedMusic = null;
    }

    public String currentVideoPath;
    public int currentIndex;
    public String videoPathKey = "videoPath";

    public String squareRatio = "Square";
    public String portraitRatio = "Portrait";
    public String landscapeRatio = "Landscape";
    /**
     * Starts with the same value as squareRatio.
     */
    public String defaultRatio = "Square";
    //----------Languages---------------------
    public String arabicLangCode = "ar";
    public String englishLangCode = "en";
    //--------Music----------------------
    public boolean hasMusic = false;
    public boolean customMusic = false;
    public File musicDir;
    public String musicFileName;
    public String musicUrl;
    public int musicName;
    public File tempVideosDir;
    public File tempAudioDir;
    public File tempDir;
    public int videoHeight = 1000;
    public File cacheDir;
    public File croppedTempDir;
    public String selectedThemeName = "red_love_square";
    public String selectedEffect;
    public File squareThemeDir;
    public File portraitThemeDir;
    public File themeDir;
    public File lastVideosDir;
    public File systemLogFile;

    public File tempImageDir;
    public File selectedImageDir;
    public AssetsModel selectedAsset = null;
    public File outputDir;
}
