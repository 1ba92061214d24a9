/*
 * Fetches the asset catalogue over HTTP on a background thread, parses a JSON envelope whose data
 * field holds the catalogue, caches it on the application object and reports success or failure on
 * the activity's UI thread. A catalogue already cached is handed back at once, on the caller's
 * thread.
 */
package app.ads2;

import android.app.Activity;

import com.dravotor.videoeditor.photovideomaker.Model.AssetsDataModel;
import com.dravotor.videoeditor.photovideomaker.Model.AssetsModel;
import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the store catalogue (effects, stickers, music categories) once per process and hands it
 * to the listener on the UI thread.
 */
public class AssetsLoader {
    private static AssetsLoader instance;

    public interface AssetsListener {
        void onAssetsLoaded(AssetsModel assetsModel);

        void onFailure(String message);
    }

    public static synchronized AssetsLoader getInstance() {
        if (instance == null) {
            instance = new AssetsLoader();
        }
        return instance;
    }

    public void loadAssets(Activity activity, AssetsListener listener) {
        // The cache is set only on success, so calls made before the first load finishes each
        // start their own request.
        AssetsModel cached = MyApplication.instance.selectedAsset;
        if (cached != null) {
            listener.onAssetsLoaded(cached);
            return;
        }
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(ServerSettings.getAssetsUrl()).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                // Any status other than 200 becomes an exception, so the listener gets onFailure
                // with, for example, "HTTP 404".
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IllegalStateException("HTTP " + connection.getResponseCode());
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    in.transferTo(body);
                }
                Gson gson = new Gson();
                AssetsDataModel envelope = gson.fromJson(body.toString("UTF-8"), AssetsDataModel.class);
                // The envelope's data is parsed a second time as the catalogue; a null result
                // counts as a failure and is not cached.
                AssetsModel model = gson.fromJson(envelope.getData(), AssetsModel.class);
                if (model == null) {
                    throw new IllegalStateException("no data");
                }
                MyApplication.instance.selectedAsset = model;
                activity.runOnUiThread(() -> listener.onAssetsLoaded(model));
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text "null" rather than
                // passing null.
                activity.runOnUiThread(() -> listener.onFailure(String.valueOf(e.getMessage())));
            }
        }).start();
    }
}
