/*
 * Page-change listener whose callbacks all do nothing; the activity passed to the constructor is
 * not kept, so registering it changes neither tabs nor pages.
 */
package app.music.ui;

import androidx.viewpager.widget.ViewPager;

import com.dravotor.videoeditor.photovideomaker.Music.OnlineMusicActivity;

/**
 * Ignores category pager page changes.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public PageChangeListener(final OnlineMusicActivity activity) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
    }
}
