/*
 * Handles the result of loading the asset catalogue. A non-empty category list fills the pager,
 * gives each tab a custom view with its category name and styles tab 0 as selected, and only then
 * adds the tab and page listeners. An empty or null list, or a failure, hides the pager and tabs
 * and shows the no-data text.
 */
package app.music.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.ads2.AssetsLoader;
import com.google.android.material.tabs.TabLayout;
import com.dravotor.videoeditor.photovideomaker.Model.AssetsModel;
import com.dravotor.videoeditor.photovideomaker.Music.OnlineMusicActivity;
import com.dravotor.videoeditor.photovideomaker.R;

import java.util.List;

/**
 * Populates tabs and pager after categories load.
 */
public class MusicCategoryLoadListener implements AssetsLoader.AssetsListener {
    public final OnlineMusicActivity activity;

    public MusicCategoryLoadListener(final OnlineMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAssetsLoaded(final AssetsModel assetsModel) {
        // Hidden before the list is checked, so the spinner also goes away for an empty list.
        activity.progressBar.setVisibility(View.GONE);
        final List<AssetsModel.MusicCategory> musicCategory = assetsModel.getMusicCategory();
        if (musicCategory != null && musicCategory.size() > 0) {
            // Kept in a static field, so the list outlives this activity instance; the loop below
            // reads it by index.
            OnlineMusicActivity.musicCategories = musicCategory;
            activity.pagerAdapter = activity.new MusicCategoryPagerAdapter(
                    activity.getSupportFragmentManager(), activity.pagerBehavior);
            activity.viewPager.setAdapter(activity.pagerAdapter);
            // setupWithViewPager creates the tabs from the adapter's pages, and tab i is labelled
            // with category i below.
            activity.tabLayout.setupWithViewPager(activity.viewPager);
            for (int i = 0; i < activity.tabLayout.getTabCount(); i++) {
                final TabLayout.Tab tab = activity.tabLayout.getTabAt(i);
                final View view = LayoutInflater.from(activity.pagerAdapter.activity.context)
                        .inflate(R.layout.custom_tab, null);
                ((TextView) view.findViewById(R.id.txtCategoryName))
                        .setText("" + OnlineMusicActivity.musicCategories.get(i).getCategoryName());
                // Every underline starts hidden; configureTab then styles tab 0 as selected.
                view.findViewById(R.id.viewUnderLine).setVisibility(View.INVISIBLE);
                tab.setCustomView(view);
            }
            activity.pagerAdapter.configureTab(activity.tabLayout, 0);
            // Registered after every tab has its custom view, which
            // CategoryTabListener.onTabUnselected reads.
            activity.tabLayout.setOnTabSelectedListener(new CategoryTabListener(activity));
            activity.viewPager.addOnPageChangeListener(new PageChangeListener(activity));
        } else {
            activity.noDataText.setVisibility(View.VISIBLE);
            activity.viewPager.setVisibility(View.GONE);
            activity.tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(final String string) {
        // The failure message is ignored; the screen shows the same empty state as an empty
        // category list.
        activity.noDataText.setVisibility(View.VISIBLE);
        activity.viewPager.setVisibility(View.GONE);
        activity.tabLayout.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);
    }
}
