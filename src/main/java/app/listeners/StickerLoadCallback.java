/*
 * Fills the sticker store once its asset list arrives. It hides the progress bar, builds a
 * DownloadSticker for each sticker that has no folder yet in the sticker directory, and shows the
 * results in a three-column grid. A null list, an empty result or any exception during the build
 * shows the no-data layout instead, and onFailure shows it too.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ads2.AssetsLoader;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_StickerStoreActivity;
import com.dravotor.videoeditor.photovideomaker.Model.AssetsModel;
import com.dravotor.videoeditor.photovideomaker.Model.DownloadSticker;

import utils.AppHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public  class StickerLoadCallback implements AssetsLoader.AssetsListener
{
    public final PS_StickerStoreActivity activity;

    public StickerLoadCallback(PS_StickerStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAssetsLoaded(AssetsModel assetsModel) {
        activity.progressBar.setVisibility(View.GONE);
        PS_StickerStoreActivity stickerStoreActivity = activity;
        List<AssetsModel.Sticker> stickers = assetsModel.getSticker();

        Objects.requireNonNull(stickerStoreActivity);
        // A null sticker list hides the grid and shows the no-data view at once; the progress bar
        // was already hidden above.
        if (stickers == null) {
            stickerStoreActivity.noDataLayout.setVisibility(View.VISIBLE);
            stickerStoreActivity.recyclerView.setVisibility(View.GONE);
            return;
        }

        try {
            // The activity's list is replaced on each load, so entries from an earlier call do not
            // remain.
            stickerStoreActivity.stickers = new ArrayList();
            for (int i = 0; i <= stickers.size() - 1; i++) {
                // getAssetSize must be non-null; a null size throws, the catch logs it and shows
                // the empty view.
                DownloadSticker effect = new DownloadSticker(stickers.get(i).getName(), stickers.get(i).getThumbnail(), stickers.get(i).getAsset(), stickers.get(i).getAssetSize().intValue(), "data");
                // Only offer stickers that are not downloaded yet
                if (!new File(AppHelper.getInstance().getStickerDir(stickerStoreActivity) + "/" + stickers.get(i).getName()).isDirectory()) {
                    stickerStoreActivity.stickers.add(effect);
                }
            }

            // The list is empty when no stickers arrived or when every sticker already has a
            // folder.
            if (stickerStoreActivity.stickers.size() != 0) {
                stickerStoreActivity.noDataLayout.setVisibility(View.GONE);
                stickerStoreActivity.recyclerView.setVisibility(View.VISIBLE);

                // The adapter is stored on the activity before the grid is laid out, because
                // StickerSpanSizeLookup reads activity.adapter for each position.
                stickerStoreActivity.adapter = stickerStoreActivity.new StickerStoreAdapter(stickerStoreActivity, stickerStoreActivity.stickers);
                GridLayoutManager layoutManager = new GridLayoutManager(stickerStoreActivity, 3);
                layoutManager.setSpanSizeLookup(new StickerSpanSizeLookup(stickerStoreActivity));
                stickerStoreActivity.recyclerView.setLayoutManager(layoutManager);
                stickerStoreActivity.recyclerView.setAdapter(stickerStoreActivity.adapter);
            } else {
                stickerStoreActivity.noDataLayout.setVisibility(View.VISIBLE);
                stickerStoreActivity.recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            stickerStoreActivity.noDataLayout.setVisibility(View.VISIBLE);
            stickerStoreActivity.recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        // On failure the grid's visibility is left as it was; only the no-data view and the
        // progress bar change.
        activity.noDataLayout.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
    }
}
