/*
 * Supplies the pages of a ViewPager, each an ImageView built on demand, added to the container,
 * filled by Glide and removed again when the pager drops it. The view itself is the key object of
 * its page, so destroyItem removes it and isViewFromObject compares by identity. The constructor
 * injects the theme manager before anything else, and instantiateItem relies on it for the
 * placeholder image. A tap on a page hands a Bundle of colours, URLs and start index to the
 * presenter.
 */
package com.obverel.showtime.vipercomponent.detail.carddetailview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.detail.CardDetailPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Pages of the card detail gallery. With more than one image the pages go round: there are
 * PAGE_COUNT of them, page n showing image n modulo the number of images. A tap on a page opens
 * the full-screen gallery at that image, themed with the colour keys given here.
 */
public class CardDetailPagerAdapter extends PagerAdapter {

    /**
     * Only the page count of a gallery of two or more images; with 3 images page 999 shows image
     * 999 % 3 = 0.
     */
    private static final int PAGE_COUNT = 1000;

    /**
     * Set by the injection call in the constructor, so it is ready before the pager asks for any
     * page.
     */
    @Inject
    ThemeManager mThemeManager;

    private final Activity mActivity;
    private final CardDetailPresenter mPresenter;
    private final ImageView.ScaleType mScaleType;
    private final int mBackgroundColor;
    private final String mToolbarTitleColor;
    private final String mCloseButtonColor;
    private final String mGalleryBackgroundColor;
    private final List<String> mImageUrls;

    /**
     * The URL list is kept by reference, not copied, so later changes to it change what new pages
     * show.
     */
    public CardDetailPagerAdapter(Activity activity, CardDetailPresenter presenter, ImageView.ScaleType scaleType,
                                  int backgroundColor, String toolbarTitleColor, String closeButtonColor,
                                  String galleryBackgroundColor, List<String> imageUrls) {
        ((Application) activity.getApplication()).getComponent().inject(this);
        mActivity = activity;
        mPresenter = presenter;
        mScaleType = scaleType;
        mBackgroundColor = backgroundColor;
        mToolbarTitleColor = toolbarTitleColor;
        mCloseButtonColor = closeButtonColor;
        mGalleryBackgroundColor = galleryBackgroundColor;
        mImageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // One image gives one page and an empty list gives none, so neither scrolls; with no pages
        // the pager asks for none and the modulo below never divides by zero.
        return mImageUrls.size() > 1 ? PAGE_COUNT : mImageUrls.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With 4 images, page 10 gives index 2.
        int index = position % mImageUrls.size();
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(mScaleType);
        imageView.setBackgroundColor(mBackgroundColor);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The application context keeps the load from being tied to the activity's lifecycle; the
        // themed placeholder shows until the image arrives.
        Glide.with(mActivity.getApplicationContext())
                .load(mImageUrls.get(index))
                .placeholder(mThemeManager.getDrawable("cardDetail_gallery_placeholderImage"))
                .into(imageView);
        // The listener captures index, not position, so the gallery opens at the image of this
        // page.
        imageView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("toolbarTitleColor", mToolbarTitleColor);
            bundle.putString("closeButtonColor", mCloseButtonColor);
            bundle.putString("backgroundColor", mGalleryBackgroundColor);
            // A fresh ArrayList, the type putStringArrayList needs, whatever list type the adapter
            // was given.
            bundle.putStringArrayList("imageUrls", new ArrayList<>(mImageUrls));
            bundle.putInt("startPosition", index);
            // Without a presenter a tap does nothing.
            if (mPresenter != null) {
                mPresenter.showGallery(bundle);
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the ImageView returned by instantiateItem for this position.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
