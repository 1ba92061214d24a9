/*
 * Lets the user pick up to 50 images, either from a grid of all images or album by album, and
 * records each pick in shared lists on MyApplication.instance (selectedPaths and imagePaths).
 * onCreate resets those two lists, wires the views and the tab, back and next listeners, then
 * posts a GalleryLoader to run 100 ms later. Every tap in ImageAdapter, in AlbumAdapter's four
 * preview cards or in FolderImageAdapter follows the same path: check the limit, reveal the
 * selection layout, append the path to both lists, update the count text, scroll the
 * SelectedAdapter strip to its end and notify the other adapters so selection marks redraw. Back
 * first leaves an open album grid, and only then closes the screen, clearing the shared lists
 * unless the screen was opened with the "onActivity" flag.
 */
package com.dravotor.videoeditor.photovideomaker.Activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads2.AdManager;
import app.listeners.FullscreenBaseActivity;
import app.listeners.GalleryBackClickListener;
import app.listeners.GalleryLoader;
import app.listeners.GalleryNextClickListener;
import app.listeners.SelectedItemRemoveListener;
import app.listeners.ShowPhotosTabListener;
import app.listeners.ShowAlbumsTabListener;

import com.dravotor.videoeditor.photovideomaker.Model.ImageData;
import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import effects.EffectUtils;

/**
 * The adapters are inner classes, so they read this activity's views and fields directly; nothing
 * in this class assigns imageAdapter or albumAdapter, so every use of them is null-checked.
 */
public class PS_GalleryActivity extends FullscreenBaseActivity {
    public static Activity galleryActivity;
    public FolderImageAdapter folderImageAdapter;
    /**
     * Glide request for the loading drawable, passed as the thumbnail of each grid load so it
     * shows until the real image is ready; it stays null if building it throws in onCreate.
     */
    public RequestBuilder<Drawable> loadingRequest;
    public ProgressBar progressBar;
    public LinearLayout gridSubLayout;
    /**
     * Read from the "onActivity" intent extra, false when absent; when true, leaving the screen
     * keeps the shared selection lists instead of clearing them.
     */
    public boolean fromActivity;
    /**
     * Adapters for the all-images grid and the album list; selection handlers and onResume refresh
     * them only when they are non-null.
     */
    public ImageAdapter imageAdapter;
    public AlbumAdapter albumAdapter;
    public SelectedAdapter selectedAdapter;

    public TextView albumTab;
    public RecyclerView allImagesList;
    public TextView countText;
    public RecyclerView folderList;
    public RecyclerView imageList;
    public ImageView nextButton;
    public TextView photoTab;
    /**
     * Horizontal strip of picked images, backed by selectedAdapter; each pick scrolls it to the
     * last entry.
     */
    public RecyclerView recyclerView;
    public View photosLayout;
    public View albumsLayout;

    @Override
    public void onBackPressed() {
        // Back works in two steps: if an album's own grid is open, it is swapped back for the
        // album list and the screen stays; the next back closes the screen.
        if (imageList.getVisibility() == View.VISIBLE) {
            imageList.setVisibility(View.GONE);
            folderList.setVisibility(View.VISIBLE);
            return;
        }
        // All four shared lists are cleared only when the flag is false, so with the flag the
        // picks made here remain for the next screen.
        if (!fromActivity) {
            MyApplication.instance.selectedPaths.clear();
            MyApplication.instance.imagePaths.clear();
            MyApplication.instance.imageDataList.clear();
            MyApplication.instance.pendingImageData.clear();
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        AdManager adManager = AdManager.getInstance(this);
        adManager.showNativeAd((LinearLayout) findViewById(R.id.ad_native_banner));
        // The static field holds the current instance and is overwritten each time the activity is
        // created; onDestroy clears it if it still holds this one.
        galleryActivity = this;
        // Both lists are replaced with new, empty lists each time the screen is created, so picks
        // here always start from zero whatever the flag says; imageDataList and pendingImageData
        // are not reset here.
        MyApplication.instance.selectedPaths = new ArrayList();
        MyApplication.instance.imagePaths = new ArrayList<>();
        MyApplication.instance.selectedPaths.clear();
        MyApplication.instance.imagePaths.clear();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        try {
            // DiskCacheStrategy.NONE keeps the decoded drawable out of Glide's disk cache, and
            // Integer.MIN_VALUE for width and height asks Glide for the original size rather than
            // the view's size; a failure here is only logged.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE).dontAnimate();
            loadingRequest = Glide.with(this).load(R.drawable.loading_gif).apply(requestOptions);

        } catch (Exception e) {
            e.printStackTrace();
        }

        this.fromActivity = getIntent().getBooleanExtra("onActivity", false);
        gridSubLayout = findViewById(R.id.lnr_gridsub);

        folderList = (RecyclerView) findViewById(R.id.recyclerFolderList);
        folderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        imageList = (RecyclerView) findViewById(R.id.recyclerImageList);
        imageList.setLayoutManager(new GridLayoutManager(this, 3));

        allImagesList = findViewById(R.id.recyclerAllImages);
        allImagesList.setLayoutManager(new GridLayoutManager(this, 3));

        recyclerView = findViewById(R.id.recyclerView);
        countText = findViewById(R.id.tv_count);
        photoTab = findViewById(R.id.tv_photo);
        albumTab = findViewById(R.id.tv_album);
        photosLayout = findViewById(R.id.layoutPhotos);
        albumsLayout = findViewById(R.id.layoutAlbums);
        albumTab.setAlpha(0.5f);

        // The first count is the string resource followed directly by the size of imageDataList,
        // which onCreate does not reset; later updates in onResume and the click handlers use
        // selectedPaths.size() instead.
        countText.setText(getResources().getString(R.string.selected) + MyApplication.instance.imageDataList.size());
        ImageView backButton = findViewById(R.id.iv_back);
        nextButton = findViewById(R.id.iv_next);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedAdapter = new SelectedAdapter();
        recyclerView.setAdapter(selectedAdapter);

        photoTab.setOnClickListener(new ShowPhotosTabListener(this));
        albumTab.setOnClickListener(new ShowAlbumsTabListener(this));
        backButton.setOnClickListener(new GalleryBackClickListener(this));
        nextButton.setOnClickListener(new GalleryNextClickListener(this));

        // selectedPaths was emptied above, so this always yields GONE at creation;
        // showSelectedLayout reveals the layout on the first pick.
        gridSubLayout.setVisibility(MyApplication.instance.selectedPaths.size() == 0 ? View.GONE : View.VISIBLE);
        Handler h = new Handler();
        // Runs GalleryLoader on this thread's looper about 100 ms later, after onCreate has
        // returned and every view field above is set.
        h.postDelayed(new GalleryLoader(this), 100);
    }

    /**
     * Only ever sets VISIBLE; each selection handler calls it before appending, so the first pick
     * shows the layout and later calls change nothing.
     */
    public static void showSelectedLayout(PS_GalleryActivity galleryActivity) {
        galleryActivity.gridSubLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        // Redraws marks, the strip and the count from the shared lists when the screen comes back
        // to the front, since those lists may have changed while it was covered.
        super.onResume();
        for (int i = 0; i < MyApplication.instance.selectedPaths.size(); i++) {
            MyApplication.instance.selectedPaths.get(i);
        }
        // refresh every adapter that has already been created
        FolderImageAdapter folderImageAdapter2 = this.folderImageAdapter;
        if (folderImageAdapter2 != null) {
            folderImageAdapter2.notifyDataSetChanged();
        }
        AlbumAdapter albumAdapter2 = this.albumAdapter;
        if (albumAdapter2 != null) {
            albumAdapter2.notifyDataSetChanged();
        }
        ImageAdapter imageAdapter2 = this.imageAdapter;
        if (imageAdapter2 != null) {
            imageAdapter2.notifyDataSetChanged();
        }
        SelectedAdapter selectedAdapter2 = this.selectedAdapter;
        if (selectedAdapter2 != null) {
            selectedAdapter2.notifyDataSetChanged();
        }
        if (this.countText != null) {
            this.countText.setText(getResources().getString(R.string.selected) + MyApplication.instance.selectedPaths.size());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (galleryActivity == this) {
            galleryActivity = null;
        }
    }


    /**
     * Grid over the all-images list; it reads selection state from
     * MyApplication.instance.selectedPaths on every bind.
     */
    public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Activity activity;
        public List<ImageData> images = new ArrayList<>();

        @Override
        public int getItemCount() {
            return images.size();
        }

        /**
         * Keeps the caller's list itself, not a copy, so later changes to that list show after a
         * notify.
         */
        public ImageAdapter(Activity activity2, List<ImageData> images2) {
            this.activity = activity2;
            this.images = images2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return new ImageViewHolder(EffectUtils.inflate(parent, R.layout.adepter_image, parent, false));
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public ImageView selectedMark;


            public ImageViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.imageview);
                selectedMark = view.findViewById(R.id.lv_selected);
                TextView countText = view.findViewById(R.id.tv_count);
            }
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder_, final int position) {
            ImageViewHolder holder = (ImageViewHolder) holder_;
            Glide.with(activity).load(images.get(position).path).thumbnail(loadingRequest).into(holder.imageView);
            // The mark is set both ways on every bind because holders are recycled and may still
            // show the mark of an earlier image.
            if (MyApplication.instance.selectedPaths.contains(images.get(position).path)) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
            }
            // A tap only adds: nothing checks whether the path is already in selectedPaths, so
            // tapping a marked image appends it again, shows it twice in the strip and counts it
            // twice toward the limit.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Limit check before the add: with 49 picks a tap makes 50, and the next
                        // tap finds 50 >= 50, shows the toast for Toast.LENGTH_SHORT (the 0) and
                        // returns without changing anything.
                        if (MyApplication.instance.selectedPaths.size() >= 50) {
                            PS_GalleryActivity galleryActivity = PS_GalleryActivity.this;
                            Toast.makeText(galleryActivity, galleryActivity.getResources().getString(R.string.max_50_images), 0).show();
                            return;
                        }
                        PS_GalleryActivity.showSelectedLayout(PS_GalleryActivity.this);
                        // Both lists receive the same path in the same order; within this class
                        // only selectedPaths drives the count, the strip and the marks.
                        MyApplication.instance.selectedPaths.add(images.get(position).path);
                        MyApplication.instance.imagePaths.add(images.get(position).path);

                        countText.setText(getResources().getString(R.string.selected) + MyApplication.instance.selectedPaths.size());
                        holder.selectedMark.setVisibility(View.VISIBLE);
                        // Scrolls the strip to index size - 1, the newest pick; after the third
                        // pick, for example, it scrolls to position 2.
                        recyclerView.smoothScrollToPosition(MyApplication.instance.selectedPaths.size() - 1);
                        // Notifying the whole grid rebinds every cell, which also rebuilds each
                        // click listener with its current position; the strip and the album list
                        // are notified so their items and marks match.
                        ImageAdapter.this.notifyDataSetChanged();
                        if (selectedAdapter != null) {
                            selectedAdapter.notifyDataSetChanged();
                        }
                        if (albumAdapter != null) {
                            albumAdapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


        }
    }

    /**
     * Feeds the horizontal strip straight from selectedPaths and holds no list of its own, so
     * every change to that list needs a notify before the strip shows it.
     */
    public class SelectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public PS_GalleryActivity gallery = PS_GalleryActivity.this;


        @Override
        public int getItemCount() {
            return MyApplication.instance.selectedPaths.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return new SelectedViewHolder(EffectUtils.inflate(parent, R.layout.adepter_image_recycle, parent, false));
        }

        public class SelectedViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public SelectedViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.imageview);
                ImageView imgCancel = view.findViewById(R.id.imgCancel);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder_, final int position) {
            SelectedViewHolder holder = (SelectedViewHolder) holder_;
            try {
                // Uses the application context, so Glide ties these loads to the app rather than
                // to this activity's lifecycle.
                Glide.with(getApplicationContext()).load(MyApplication.instance.selectedPaths.get(position)).into(holder.imageView);
                // Each bind hands this adapter and the bound position to a new
                // SelectedItemRemoveListener; the position is the one current at bind time, so a
                // notify after a list change keeps it in step.
                holder.itemView.setOnClickListener(new SelectedItemRemoveListener(this, position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Album list: each row shows a name taken from the album path, its total image count, up to
     * four preview cards that each pick their image when tapped, and a 'more' area that opens the
     * album's full grid.
     */
    public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Activity activity;
        public List<AlbumData> albums = new ArrayList<>();

        public class AlbumViewHolder extends RecyclerView.ViewHolder {
            public CardView card0, card1, card2, card3;
            public ImageView image0, image1, image2, image3;
            public LinearLayout moreImagesLayout;
            public ImageView selected0, selected1, selected2, selected3;
            public TextView folderName, imageCount;


            public AlbumViewHolder(View view) {
                super(view);
                moreImagesLayout = (LinearLayout) view.findViewById(R.id.layoutMoreImages);
                image0 = view.findViewById(R.id.imageview_album);
                image1 = view.findViewById(R.id.imageview_album1);
                image2 = view.findViewById(R.id.imageview_album2);
                image3 = view.findViewById(R.id.imageview_album3);
                card0 = view.findViewById(R.id.image_card);
                card1 = view.findViewById(R.id.image_card1);
                card2 = view.findViewById(R.id.image_card2);
                card3 = view.findViewById(R.id.image_card3);
                folderName = view.findViewById(R.id.tv_foldername);
                imageCount = view.findViewById(R.id.tv_count);
                LinearLayout moreImage = view.findViewById(R.id.more_image);
                selected0 = view.findViewById(R.id.lv_selected);
                selected1 = view.findViewById(R.id.lv_selected1);
                selected2 = view.findViewById(R.id.lv_selected2);
                selected3 = view.findViewById(R.id.lv_selected3);

            }
        }

        public AlbumAdapter(Activity activity2, List<AlbumData> albums2) {
            this.activity = activity2;
            this.albums = albums2;
        }

        @Override
        public int getItemCount() {
            return albums.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return new AlbumViewHolder(EffectUtils.inflate(parent, R.layout.adepter_album, parent, false));
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder_, final int position) {
            AlbumViewHolder holder = (AlbumViewHolder) holder_;
            // All four cards are made visible first, because a recycled holder may carry cards
            // hidden by an earlier, smaller album.
            holder.card0.setVisibility(View.VISIBLE);
            holder.card1.setVisibility(View.VISIBLE);
            holder.card2.setVisibility(View.VISIBLE);
            holder.card3.setVisibility(View.VISIBLE);

            // Captured as final so the card and 'more' listeners below act on this row's images.
            final List<ImageData> images = albums.get(position).images;
            for (int i = 0; i < MyApplication.instance.selectedPaths.size(); i++) {
                MyApplication.instance.selectedPaths.get(i);
            }
            // An album must hold at least one image: this get(0) runs before the try, so an empty
            // list throws out of onBindViewHolder.
            String imagePath = (images.get(0)).path;

            try {
                // The branch chooses how many previews to fill; with 2 images, cards 0 and 1 load
                // and take their marks from selectedPaths, while cards 2 and 3 turn INVISIBLE,
                // keeping their space, and their marks turn GONE.
                if (images.size() == 1) {
                    Glide.with(getApplicationContext()).load((images.get(0)).path).into(holder.image0);
                    // With one image only card0 stays visible, and only its mark depends on
                    // selectedPaths.
                    holder.card1.setVisibility(View.INVISIBLE);
                    holder.card2.setVisibility(View.INVISIBLE);
                    holder.card3.setVisibility(View.INVISIBLE);
                    holder.selected1.setVisibility(View.GONE);
                    holder.selected2.setVisibility(View.GONE);
                    holder.selected3.setVisibility(View.GONE);
                    if (!MyApplication.instance.selectedPaths.contains((images.get(0)).path)) {
                        holder.selected0.setVisibility(View.GONE);
                    } else {
                        holder.selected0.setVisibility(View.VISIBLE);
                    }


                } else if (images.size() == 2) {
                    Glide.with(getApplicationContext()).load((images.get(0)).path).into(holder.image0);
                    Glide.with(getApplicationContext()).load((images.get(1)).path).into(holder.image1);
                    holder.card2.setVisibility(View.INVISIBLE);
                    holder.card3.setVisibility(View.INVISIBLE);
                    holder.selected2.setVisibility(View.GONE);
                    holder.selected3.setVisibility(View.GONE);
                    if (MyApplication.instance.selectedPaths.contains((images.get(0)).path)) {
                        holder.selected0.setVisibility(View.VISIBLE);
                    } else {
                        holder.selected0.setVisibility(View.GONE);
                    }
                    if (!MyApplication.instance.selectedPaths.contains((images.get(1)).path)) {
                        holder.selected1.setVisibility(View.GONE);
                    } else {
                        holder.selected1.setVisibility(View.VISIBLE);
                    }

                } else if (images.size() == 3) {
                    Glide.with(getApplicationContext()).load((images.get(0)).path).into(holder.image0);
                    Glide.with(getApplicationContext()).load((images.get(1)).path).into(holder.image1);
                    Glide.with(getApplicationContext()).load((images.get(2)).path).into(holder.image2);
                    holder.card3.setVisibility(View.INVISIBLE);
                    holder.selected3.setVisibility(View.GONE);

                    if (MyApplication.instance.selectedPaths.contains((images.get(0)).path)) {
                        holder.selected0.setVisibility(View.VISIBLE);
                    } else {
                        holder.selected0.setVisibility(View.GONE);
                    }
                    if (MyApplication.instance.selectedPaths.contains((images.get(1)).path)) {
                        holder.selected1.setVisibility(View.VISIBLE);
                    } else {
                        holder.selected1.setVisibility(View.GONE);
                    }
                    if (!MyApplication.instance.selectedPaths.contains((images.get(2)).path)) {
                        holder.selected2.setVisibility(View.GONE);
                    } else {
                        holder.selected2.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Four or more images: only the first four are previewed, the rest are reached
                    // through the 'more' area, and imageCount still shows the full size.
                    Glide.with(getApplicationContext()).load((images.get(0)).path).into(holder.image0);
                    Glide.with(getApplicationContext()).load((images.get(1)).path).into(holder.image1);
                    Glide.with(getApplicationContext()).load((images.get(2)).path).into(holder.image2);
                    Glide.with(getApplicationContext()).load((images.get(3)).path).into(holder.image3);

                    if (MyApplication.instance.selectedPaths.contains((images.get(0)).path)) {
                        holder.selected0.setVisibility(View.VISIBLE);
                    } else {
                        holder.selected0.setVisibility(View.GONE);
                    }
                    if (MyApplication.instance.selectedPaths.contains((images.get(1)).path)) {
                        holder.selected1.setVisibility(View.VISIBLE);
                    } else {
                        holder.selected1.setVisibility(View.GONE);
                    }
                    if (MyApplication.instance.selectedPaths.contains((images.get(2)).path)) {
                        holder.selected2.setVisibility(View.VISIBLE);
                    } else {
                        holder.selected2.setVisibility(View.GONE);
                    }
                    if (!MyApplication.instance.selectedPaths.contains((images.get(3)).path)) {
                        holder.selected3.setVisibility(View.GONE);
                    } else {
                        holder.selected3.setVisibility(View.VISIBLE);
                    }


                }
                // The row position is stored as a tag and read back in card0's handler; the picked
                // path itself comes from the captured images list.
                holder.card0.setTag(Integer.valueOf(position));
                // Listeners go on all four cards whatever the album size; Android does not deliver
                // touches to INVISIBLE views, so images.get(1) to get(3) are only reached from
                // cards that show an image.
                holder.card0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = ((Integer) view.getTag()).intValue();

                        try {
                            // Same 50 limit as the grids, counted over selectedPaths, which holds
                            // picks made in every tab.
                            if (MyApplication.instance.selectedPaths.size() >= 50) {
                                PS_GalleryActivity galleryActivity = PS_GalleryActivity.this;
                                Toast.makeText(galleryActivity, galleryActivity.getResources().getString(R.string.max_50_images), 0).show();
                                return;
                            }
                            PS_GalleryActivity.showSelectedLayout(PS_GalleryActivity.this);
                            MyApplication.instance.selectedPaths.add((images.get(0)).path);
                            MyApplication.instance.imagePaths.add((images.get(0)).path);

                            countText.setText(getResources().getString(R.string.selected) + MyApplication.instance.selectedPaths.size());
                            holder.selected0.setVisibility(View.VISIBLE);
                            recyclerView.smoothScrollToPosition(MyApplication.instance.selectedPaths.size() - 1);
                            // The whole album list is rebound so the new mark survives recycling,
                            // and the strip and the all-images grid are refreshed too.
                            AlbumAdapter.this.notifyDataSetChanged();
                            if (selectedAdapter != null) {
                                selectedAdapter.notifyDataSetChanged();
                            }
                            if (imageAdapter != null) {
                                imageAdapter.notifyDataSetChanged();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                holder.card1.setTag(Integer.valueOf(position));
                holder.card1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (MyApplication.instance.selectedPaths.size() >= 50) {
                                PS_GalleryActivity galleryActivity = PS_GalleryActivity.this;
                                Toast.makeText(galleryActivity, galleryActivity.getResources().getString(R.string.max_50_images), 0).show();
                                return;
                            }
                            PS_GalleryActivity.showSelectedLayout(PS_GalleryActivity.this);
                            MyApplication.instance.selectedPaths.add((images.get(1)).path);
                            MyApplication.instance.imagePaths.add((images.get(1)).path);

                            countText.setText(getResources().getString(R.string.selected) + MyApplication.instance.selectedPaths.size());
                            holder.selected1.setVisibility(View.VISIBLE);
                            recyclerView.smoothScrollToPosition(MyApplication.instance.selectedPaths.size() - 1);
                            AlbumAdapter.this.notifyDataSetChanged();
                            if (selectedAdapter != null) {
                                selectedAdapter.notifyDataSetChanged();
                            }
                            if (imageAdapter != null) {
                                imageAdapter.notifyDataSetChanged();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                holder.card2.setTag(Integer.valueOf(position));
                holder.card2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (MyApplication.instance.selectedPaths.size() >= 50) {
                                PS_GalleryActivity galleryActivity = PS_GalleryActivity.this;
                                Toast.makeText(galleryActivity, galleryActivity.getResources().getString(R.string.max_50_images), 0).show();
                                return;
                            }
                            PS_GalleryActivity.showSelectedLayout(PS_GalleryActivity.this);
                            MyApplication.instance.selectedPaths.add((images.get(2)).path);
                            MyApplication.instance.imagePaths.add((images.get(2)).path);

                            countText.setText(getResources().getString(R.string.selected) + MyApplication.instance.selectedPaths.size());
                            holder.selected2.setVisibility(View.VISIBLE);
                            recyclerView.smoothScrollToPosition(MyApplication.instance.selectedPaths.size() - 1);
                            AlbumAdapter.this.notifyDataSetChanged();
                            if (selectedAdapter != null) {
                                selectedAdapter.notifyDataSetChanged();
                            }
                            if (imageAdapter != null) {
                                imageAdapter.notifyDataSetChanged();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                holder.card3.setTag(Integer.valueOf(position));
                holder.card3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (MyApplication.instance.selectedPaths.size() >= 50) {
                                PS_GalleryActivity galleryActivity = PS_GalleryActivity.this;
                                Toast.makeText(galleryActivity, galleryActivity.getResources().getString(R.string.max_50_images), 0).show();
                                return;
                            }
                            PS_GalleryActivity.showSelectedLayout(PS_GalleryActivity.this);
                            MyApplication.instance.selectedPaths.add((images.get(3)).path);
                            MyApplication.instance.imagePaths.add((images.get(3)).path);

                            countText.setText(getResources().getString(R.string.selected) + MyApplication.instance.selectedPaths.size());
                            holder.selected3.setVisibility(View.VISIBLE);
                            recyclerView.smoothScrollToPosition(MyApplication.instance.selectedPaths.size() - 1);
                            AlbumAdapter.this.notifyDataSetChanged();
                            if (selectedAdapter != null) {
                                selectedAdapter.notifyDataSetChanged();
                            }
                            if (imageAdapter != null) {
                                imageAdapter.notifyDataSetChanged();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                try {
                    // The row title is the last segment of the album path; a path ending in
                    // /DCIM/Camera, for example, shows Camera.
                    File imageFile = new File(albums.get(position).path);
                    holder.folderName.setText(imageFile.getName());
                    holder.imageCount.setText("" + images.size());

                    holder.moreImagesLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // Each tap builds a new FolderImageAdapter over the same list
                                // object this row shows, replaces the field and swaps the album
                                // list for the grid; onBackPressed swaps them back, and onResume
                                // refreshes whichever adapter the field last holds.
                                PS_GalleryActivity.this.folderImageAdapter = new FolderImageAdapter(activity, images);
                                imageList.setAdapter(folderImageAdapter);
                                folderList.setVisibility(View.GONE);
                                imageList.setVisibility(View.VISIBLE);
                                AlbumAdapter.this.notifyDataSetChanged();
                                if (imageAdapter != null) {
                                    imageAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } catch (Exception e3) {
                // Because of this outer catch, an exception while loading previews or setting
                // marks leaves the row's listeners, name and count from the holder's previous bind
                // in place.
                e3.printStackTrace();
            }
        }
    }

    /**
     * Grid for one album, created anew on each 'more' tap; its selection flow matches
     * ImageAdapter's, but after a pick it notifies itself, the strip and the all-images grid
     * rather than the album list.
     */
    public class FolderImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Activity activity;
        public List<ImageData> images = new ArrayList<>();


        @Override
        public int getItemCount() {
            return images.size();
        }

        public FolderImageAdapter(Activity activity2, List<ImageData> images2) {
            this.activity = activity2;
            this.images = images2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return new ImageViewHolder(EffectUtils.inflate(parent, R.layout.adepter_image, parent, false));
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public ImageView selectedMark;


            public ImageViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.imageview);
                selectedMark = view.findViewById(R.id.lv_selected);
                TextView countText = view.findViewById(R.id.tv_count);
            }
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder_, final int position) {
            ImageViewHolder holder = (ImageViewHolder) holder_;
            // Loads through the adapter's activity, so these requests follow that activity's
            // lifecycle, unlike the album previews that use the application context.
            Glide.with(activity).load(images.get(position).path).thumbnail(loadingRequest).into(holder.imageView);

            if (!MyApplication.instance.selectedPaths.contains(images.get(position).path)) {
                holder.selectedMark.setVisibility(View.GONE);
            } else {
                holder.selectedMark.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (MyApplication.instance.selectedPaths.size() >= 50) {
                            PS_GalleryActivity galleryActivity = PS_GalleryActivity.this;
                            Toast.makeText(galleryActivity, galleryActivity.getResources().getString(R.string.max_50_images), 0).show();
                            return;
                        }
                        PS_GalleryActivity.showSelectedLayout(PS_GalleryActivity.this);
                        // As in the other handlers, a path that is already picked is appended
                        // again on a second tap.
                        MyApplication.instance.selectedPaths.add(images.get(position).path);
                        MyApplication.instance.imagePaths.add(images.get(position).path);
                        countText.setText(getResources().getString(R.string.selected) + MyApplication.instance.selectedPaths.size());
                        holder.selectedMark.setVisibility(View.VISIBLE);
                        recyclerView.smoothScrollToPosition(MyApplication.instance.selectedPaths.size() - 1);
                        FolderImageAdapter.this.notifyDataSetChanged();
                        if (selectedAdapter != null) {
                            selectedAdapter.notifyDataSetChanged();
                        }
                        if (imageAdapter != null) {
                            imageAdapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        }
    }

    /**
     * Holder for one album row: images are the album's pictures, the first four of which are
     * previewed, and path is the location whose last segment becomes the row title.
     */
    public class AlbumData {
        public List<ImageData> images;
        public String path;
    }
}
