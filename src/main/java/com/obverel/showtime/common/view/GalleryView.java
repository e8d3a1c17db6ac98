/*
 * Fragment that shows a list of image URLs full screen in a ViewPager. onViewCreated injects the
 * ThemeManager, binds the bar views, fills the pager from the arguments and restores the current
 * page, and only then calls the subclass's applyTheme, so subclasses can rely on every view field
 * being set. The current page is saved under the same startPosition key the arguments use, so a
 * recreated fragment reopens where the user was. Each page is an ImageView loaded with Glide.
 */
package com.obverel.showtime.common.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.service.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Full screen gallery: the images of the "imageUrls" argument in a pager, opened at
 * "startPosition", under a bar with a close button and the "index / size" counter. Subclasses
 * theme the bar and the pager.
 */
public abstract class GalleryView extends Fragment {

    /**
     * Set by injection at the start of onViewCreated and null before then.
     */
    @Inject
    ThemeManager mThemeManager;

    /**
     * Protected so that subclasses can theme these views in applyTheme; they hold views only after
     * onViewCreated has bound them.
     */
    protected View mToolbar;
    protected ViewPager mPager;
    protected CustomFontTextView mCloseButton;
    protected CustomFontTextView mGalleryLabel;
    protected CustomFontTextView mGallerySize;
    protected CustomFontTextView mGalleryIndex;

    /**
     * Applies the theme to the bar and the pager.
     *
     * @param args the arguments of the gallery, which may carry theme keys
     */
    protected abstract void applyTheme(ThemeManager themeManager, Bundle args);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gallery, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((Application) requireActivity().getApplication()).getComponent().inject(this);

        mToolbar = view.findViewById(R.id.toolbar);
        mPager = view.findViewById(R.id.gallery_pager);
        mCloseButton = view.findViewById(R.id.close_button);
        mGalleryLabel = view.findViewById(R.id.gallery_label);
        mGallerySize = view.findViewById(R.id.gallery_size);
        mGalleryIndex = view.findViewById(R.id.gallery_index);

        // Missing arguments become an empty bundle so the reads below need no null checks; a
        // gallery without imageUrls shows an empty pager and a size of 0.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        List<String> imageUrls = args.getStringArrayList("imageUrls");
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }

        // Close acts as the activity's back key.
        mCloseButton.setOnClickListener(v -> requireActivity().onBackPressed());
        mGallerySize.setText(String.valueOf(imageUrls.size()));
        mPager.setAdapter(new ImagePagerAdapter(imageUrls));
        // The listener shows the 1-based page number: position 0 shows 1.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mGalleryIndex.setText(String.valueOf(position + 1));
            }
        });
        // Saved state takes precedence over the arguments, so after recreation the pager reopens
        // at the page saved in onSaveInstanceState, not at the initial one.
        int startPosition = savedInstanceState != null
                ? savedInstanceState.getInt("startPosition") : args.getInt("startPosition", 0);
        // Jumps without smooth scrolling; the index text is still set explicitly below instead of
        // relying on the listener.
        mPager.setCurrentItem(startPosition, false);
        // An empty list shows 0; otherwise the number follows the page the pager settled on, which
        // ViewPager clamps into range, e.g. startPosition 2 of 5 images shows 3.
        mGalleryIndex.setText(String.valueOf(imageUrls.isEmpty() ? 0 : mPager.getCurrentItem() + 1));

        // Theming runs last, after every field and text is set.
        applyTheme(mThemeManager, args);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // mPager is null if the view was never created; the key is then absent and a later restore
        // reads 0.
        if (mPager != null) {
            outState.putInt("startPosition", mPager.getCurrentItem());
        }
    }

    /**
     * Builds one ImageView per page on demand; the view itself is the page's key object, which
     * isViewFromObject compares by identity.
     */
    private static class ImagePagerAdapter extends PagerAdapter {

        private final List<String> mImageUrls;

        ImagePagerAdapter(List<String> imageUrls) {
            // The list is kept as given, not copied, and getCount reads its current size.
            mImageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            return mImageUrls.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Glide is bound to the application context, so loads follow the application's
            // lifecycle rather than the fragment's.
            Glide.with(container.getContext().getApplicationContext())
                    .load(mImageUrls.get(position))
                    .into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem added when the pager drops that page.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
