/*
 * Fills the effect store once the remote asset list arrives. It keeps each effect that has assets
 * for the app's current ratio, portrait or square, and whose theme folder does not exist on disk
 * yet. It then shows the matches in a three-column grid, or the no-data layout when there are
 * none. Any exception while building the list also ends in the no-data layout. The adapter is
 * stored on the activity because the span lookup reads it from there.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_EffectStoreActivity;
import com.dravotor.videoeditor.photovideomaker.Model.AssetsModel;
import com.dravotor.videoeditor.photovideomaker.Model.DownloadTheme;
import com.dravotor.videoeditor.photovideomaker.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ads2.AssetsLoader;
import utils.AppHelper;

public class EffectAssetsListener implements AssetsLoader.AssetsListener {

    public final PS_EffectStoreActivity activity;

    public EffectAssetsListener(PS_EffectStoreActivity effectStore){
        this.activity = effectStore;
    }

    @Override
    public void onAssetsLoaded(AssetsModel assetsModel) {
        // The spinner is hidden before branching, so every outcome of a load clears it.
        activity.progressBar.setVisibility(View.GONE);
        List effects = assetsModel.getEffect();
        if (effects == null) {
            activity.nodataLayout.setVisibility(View.VISIBLE);
            activity.recyclerView.setVisibility(View.GONE);
        } else {
            try {
                // Holds DownloadTheme entries for the adapter.
                List imagePathList = (List) new ArrayList();
                // The ratio match ignores case. When the default ratio matches neither portrait
                // nor square, the list stays empty and the no-data layout is shown. A null default
                // ratio throws here and is handled by the catch.
                if (MyApplication.instance.defaultRatio.equalsIgnoreCase(MyApplication.instance.portraitRatio)) {
                    for (int i = 0; i < effects.size(); i++) {
                        if (((AssetsModel.Effect) effects.get(i)).getPortraitAssets() != null) {
                            // intValue() throws on a null size. The catch below then shows the
                            // no-data layout.
                            DownloadTheme theme = new DownloadTheme(((AssetsModel.Effect) effects.get(i)).getName(), ((AssetsModel.Effect) effects.get(i)).getThumbnail(), ((AssetsModel.Effect) effects.get(i)).getPortraitAssets(), ((AssetsModel.Effect) effects.get(i)).getPortraitAssetsSize().intValue(), "data");
                            // Only themes not downloaded yet are listed
                            if (!new File(AppHelper.getInstance().getPortraitThemeDir() + "/" + ((AssetsModel.Effect) effects.get(i)).getName().replaceAll(" ", "")).isDirectory()) {
                                imagePathList.add(theme);
                            }
                        }
                    }
                } else if (MyApplication.instance.defaultRatio.equalsIgnoreCase(MyApplication.instance.squareRatio)) {
                    for (int i = 0; i < effects.size(); i++) {
                        // Square effects without square assets are skipped.
                        if (((AssetsModel.Effect) effects.get(i)).getSquareAssets() != null) {
                            // Built the same way as the portrait entry, using the square asset URL
                            // and size. A null square size also throws into the catch.
                            DownloadTheme theme = new DownloadTheme(((AssetsModel.Effect) effects.get(i)).getName(), ((AssetsModel.Effect) effects.get(i)).getThumbnail(), ((AssetsModel.Effect) effects.get(i)).getSquareAssets(), ((AssetsModel.Effect) effects.get(i)).getSquareAssetsSize().intValue(), "data");
                            // An existing square theme folder hides the entry here as well.
                            if (!new File(AppHelper.getInstance().getSquareThemeDir() + "/" + ((AssetsModel.Effect) effects.get(i)).getName().replaceAll(" ", "")).isDirectory()) {
                                imagePathList.add(theme);
                            }
                        }
                    }
                }
                if (imagePathList.size() != 0) {
                    activity.nodataLayout.setVisibility(View.GONE);
                    activity.recyclerView.setVisibility(View.VISIBLE);
                    // The adapter must be on the activity before layout, because
                    // EffectSpanSizeLookup asks it for view types.
                    activity.adapter = activity.new EffectStoreAdapter(activity, imagePathList);
                    // Three columns. The span lookup decides whether a row takes one cell or the
                    // full width.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
                    gridLayoutManager.setSpanSizeLookup(new EffectSpanSizeLookup(activity));
                    activity.recyclerView.setLayoutManager(gridLayoutManager);
                    activity.recyclerView.setAdapter(activity.adapter);
                    // Returning here skips the no-data fallback below.
                    return;
                }
                activity.nodataLayout.setVisibility(View.VISIBLE);
                activity.recyclerView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                activity.nodataLayout.setVisibility(View.VISIBLE);
                activity.recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(String throwable) {
        activity.recyclerView.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);
        activity.nodataLayout.setVisibility(View.VISIBLE);
    }
}
