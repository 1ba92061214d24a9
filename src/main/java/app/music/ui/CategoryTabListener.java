/*
 * Keeps the custom category tabs styled as the selection moves: selecting a tab hands its index to
 * the pager adapter's configureTab, and unselecting one sets its title to the unselected colour
 * and hides its underline. Reselecting does nothing.
 */
package app.music.ui;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.dravotor.videoeditor.photovideomaker.Music.OnlineMusicActivity;
import com.dravotor.videoeditor.photovideomaker.R;

/**
 * Syncs tab styling and pager page when tabs change.
 */
public class CategoryTabListener implements TabLayout.OnTabSelectedListener {
    public final OnlineMusicActivity activity;

    public CategoryTabListener(final OnlineMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(final TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        activity.pagerAdapter.configureTab(activity.tabLayout, tab.getPosition());
    }

    @Override
    public void onTabUnselected(final TabLayout.Tab tab) {
        final OnlineMusicActivity.MusicCategoryPagerAdapter pagerAdapter = activity.pagerAdapter;
        final TabLayout tabLayout = activity.tabLayout;
        final int index = tab.getPosition();
        // getCustomView must be non-null here; MusicCategoryLoadListener gives each tab a custom
        // view before it registers this listener.
        final View customView = tabLayout.getTabAt(index).getCustomView();
        final TextView titleView = customView.findViewById(R.id.txtCategoryName);
        titleView.setTextColor(pagerAdapter.activity.context.getResources().getColor(R.color.musicUnselected));
        // INVISIBLE keeps the underline's space so the tab height does not shift.
        customView.findViewById(R.id.viewUnderLine).setVisibility(View.INVISIBLE);
    }
}
