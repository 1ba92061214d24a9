/*
 * Shows the entries of AdController.adList as grids of app tiles, each with a name, an icon loaded
 * by Glide and a loading gif. onCreate splits the list: the first six entries go to gridView and
 * any remaining ones go to gridView2. The bottom section that holds gridView2 is shown only when
 * there are more than six entries. Both grids use MoreAppAdapter, which reads its own list, reuses
 * rows through a ViewHolder and passes each tile's position to OpenAppStoreListener.
 */
package com.dravotor.videoeditor.photovideomaker.Activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dravotor.videoeditor.photovideomaker.R;

import adcontrol.AdController;

import app.ads.AdConfig;

import app.listeners.FinishClickListener;
import app.listeners.FullscreenBaseActivity;
import app.listeners.OpenAppStoreListener;


import java.util.ArrayList;
import java.util.List;



public class PS_MoreAppActivity extends FullscreenBaseActivity {
    public static final String TAG = PS_MoreAppActivity.class.getSimpleName();
    public Activity activity;
    /**
     * Holds the first six adList entries, shown in gridView.
     */
    public ArrayList<AdConfig> list = new ArrayList<>();
    /**
     * Holds the entries from index 6 onward, shown in gridView2. It stays empty when there are six
     * entries or fewer.
     */
    public ArrayList<AdConfig> list2 = new ArrayList<>();
    public ImageView backButton;
    public GridView gridView, gridView2;
    public LinearLayout bottomLayout;

    /**
     * Loading-gif request that every row shares as a thumbnail. It is null if building it threw.
     */
    public RequestBuilder<Drawable> requestBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        activity = PS_MoreAppActivity.this;
        AdController.getInstance(PS_MoreAppActivity.this).loadNativeAd((LinearLayout) findViewById(R.id.ad_native));
        gridView = findViewById(R.id.gridview);
        gridView2 = findViewById(R.id.gridview2);
        try {
            // Disk caching is off for the local gif. Integer.MIN_VALUE equals Glide's
            // Target.SIZE_ORIGINAL, so the gif is decoded at its own size and then center-cropped.
            requestBuilder = Glide.with(PS_MoreAppActivity.this).load(R.drawable.load_gif).apply((new RequestOptions()).diskCacheStrategy(DiskCacheStrategy.NONE).override(Integer.MIN_VALUE, Integer.MIN_VALUE).centerCrop());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        backButton = findViewById(R.id.image_back);
        bottomLayout = findViewById(R.id.layout);
        backButton.setOnClickListener(new FinishClickListener(PS_MoreAppActivity.this));
        list = new ArrayList<>();
        list2 = new ArrayList<>();
        if (AdController.adList.size() > 0) {
            // Example: nine entries put indexes 0-5 in list and 6-8 in list2. Four entries all go
            // to list. An empty adList leaves both lists empty, so gridView shows nothing.
            if (AdController.adList.size() > 6) {
                for (int i = 0; i < 6; i++) {
                    list.add(AdController.adList.get(i));
                }
                for (int i = 6; i < AdController.adList.size(); i++) {
                    list2.add(AdController.adList.get(i));
                }
            } else {
                list.addAll(AdController.adList);
            }
        }
        // The same more-than-six test decides whether the bottom section and its adapter are set
        // up.
        if (AdController.adList.size() > 6) {
            bottomLayout.setVisibility(View.VISIBLE);
            gridView.setAdapter(new MoreAppAdapter(activity, list));
            gridView2.setAdapter(new MoreAppAdapter(activity, list2));
        } else {
            bottomLayout.setVisibility(View.GONE);
            gridView.setAdapter(new MoreAppAdapter(activity, list));
        }
    }

    public class MoreAppAdapter extends ArrayAdapter<AdConfig> {

        public Context context1;
        public List<AdConfig> apps1;

        public MoreAppAdapter(Context context, List<AdConfig> objects) {
            // No objects are passed to the superclass, so ArrayAdapter's own list stays empty.
            // getCount and getView work from apps1 instead.
            super(context, R.layout.more_app_item);
            context1 = context;
            apps1 = objects;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MoreAppAdapter.ViewHolder viewHolder1;
            View listItemView = convertView;
            // Inflates and caches the three views only for a new row. A recycled row carries its
            // ViewHolder in its tag.
            if (listItemView == null) {
                viewHolder1 = new MoreAppAdapter.ViewHolder();
                listItemView = LayoutInflater.from(getContext()).inflate(R.layout.more_app_item, parent, false);
                viewHolder1.nameView = listItemView.findViewById(R.id.tv_name);
                viewHolder1.iconView = listItemView.findViewById(R.id.iv_icon);
                viewHolder1.progressView = listItemView.findViewById(R.id.progress);
                listItemView.setTag(viewHolder1);
            } else {
                viewHolder1 = (MoreAppAdapter.ViewHolder) listItemView.getTag();
            }
            final MoreAppAdapter.ViewHolder viewHolder = viewHolder1;
            try {
                viewHolder1.nameView.setText((apps1.get(position)).appName);
                // Shows requestBuilder's loading gif in progressView as the thumbnail of this
                // request.
                Glide.with(listItemView).asDrawable().load("").thumbnail(requestBuilder).into(viewHolder.progressView);
                // onLoadFailed makes the progress view visible and onResourceReady hides it. Both return false.
                Glide.with(context1).load((apps1.get(position)).iconUrl).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) {
                        viewHolder.progressView.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        viewHolder.progressView.setVisibility(View.GONE);
                        return false;
                    }
                }).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder1.iconView);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // The tile's click goes to OpenAppStoreListener, which is given this adapter and
                // the row's position.
                listItemView.setOnClickListener(new OpenAppStoreListener(this, position));
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
            return listItemView;
        }

        @Override
        public int getCount() {
            // Returns the size of apps1 because the superclass list is empty. Without this
            // override the grid would show no rows.
            return apps1.size();
        }

        public class ViewHolder {
            public TextView nameView;
            public ImageView iconView;
            public ImageView progressView;
        }
    }
}
