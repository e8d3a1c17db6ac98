/*
 * Feeds a ViewPager with one new ImageView per page and loads the stop's images into it through
 * Glide, with a themed placeholder. getCount decides the page range: several images get a fixed
 * large range so paging and the auto cycle can keep going forward, and instantiateItem maps any
 * page back onto an image by remainder. The adapter keeps no cache of views; the ImageView itself
 * serves as the page key, and destroyItem removes it from the container again.
 */
package com.obverel.showtime.vipercomponent.audioplayer.audioplayerview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.service.theme.ThemeManager;

import java.util.List;

import javax.inject.Inject;

/**
 * Pages of the images of the playing stop in the full-screen audio player. With more than one
 * image the pages go round: page n shows image n modulo the number of images, up to the thousand
 * pages the auto cycle runs through.
 */
public class AudioPlayerFullScreenPagerAdapter extends PagerAdapter {

    private static final int PAGE_COUNT = 1000;

    @Inject
    ThemeManager mThemeManager;

    private final Activity mActivity;
    private final ImageView.ScaleType mScaleType;
    private final List<String> mImagePaths;

    public AudioPlayerFullScreenPagerAdapter(Activity activity, ImageView.ScaleType scaleType, List<String> imagePaths) {
        ((Application) activity.getApplication()).getComponent().inject(this);
        mActivity = activity;
        mScaleType = scaleType;
        mImagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        // With 3 images the count is 1000 and page 7 shows image 7 % 3 = 1; one image gives a
        // single page, and no images give an empty pager.
        return mImagePaths.size() > 1 ? PAGE_COUNT : mImagePaths.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(mScaleType);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Glide.with(mActivity.getApplicationContext())
                .load(mImagePaths.get(position % mImagePaths.size()))
                .placeholder(mThemeManager.getDrawable("tour_audioPlayer_fullScreen_content_placeholderImage"))
                .into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
