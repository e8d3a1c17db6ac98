/*
 * Renders carousel cells for one template. Each cell has a rounded, center-cropped image loaded
 * with Glide, a themed title and subtitle, and a border that shows the selected state. One image
 * width is derived from the inherited cell height and the style's aspect ratio, then cached in
 * mImageWidth. getViewWidth reports that width to the base adapter, and renderViewModel applies it
 * to the image, title and info views. mStyle, mThemeManager, mContext and mImageHeight come from
 * the base classes.
 */
package com.obverel.showtime.common.widget.carousel;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.obverel.showtime.R;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.widget.carousel.model.CardCarouselItemViewModel;
import com.obverel.showtime.common.widget.carousel.model.CardCarouselStyle;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Used by the carousel to render the items. Streep is a carousel template with selectable, bordered items showing an image, a title and a subtitle.
 */
class StreepCarouselViewAdapter extends BorderSelectedCarouselViewAdapter {

    /**
     * Bound to the application context, so image requests follow the application lifecycle rather
     * than the activity's.
     */
    private RequestManager mGlideRequestManager;
    /**
     * 0 means not computed yet. Once set, it is never recomputed, so later height changes are
     * ignored.
     */
    private int mImageWidth;

    StreepCarouselViewAdapter(Activity activity, CardCarouselStyle cardCarouselStyle) {
        super(activity, cardCarouselStyle);
        mGlideRequestManager = Glide.with(activity.getApplicationContext());
    }

    /**
     * {@link BorderSelectedCarouselViewAdapter#createViewHolder(View)}
     */
    @Override
    StreepCarouselViewAdapter.ViewHolder createViewHolder(View view) {
        return new StreepCarouselViewAdapter.ViewHolder(view);
    }

    /**
     * {@link BaseCarouselViewAdapter#getViewWidth(int)}
     */
    @Override
    int getViewWidth(int height) {
        // Reuses the cached width after the first computation.
        return mImageWidth == 0 ? getImageWidth(height) : mImageWidth;
    }

    /**
     * Computes the image width from the height and the cell aspect ratio, and caches it.
     */
    private int getImageWidth(int height) {
        // Width is height divided by the style ratio, treated as height over width and rounded up;
        // e.g. height 300 and ratio 2 give 150.
        mImageWidth = (int) Math.ceil(height / mStyle.getCellImageAspectRatio());
        return mImageWidth;
    }

    /**
     * Render the viewModel
     */
    @Override
    void renderViewModel(BaseCarouselViewAdapter.ViewHolder baseViewHolder,
        CardCarouselItemViewModel cardCarouselItemViewModel, boolean isSelected) {
        final StreepCarouselViewAdapter.ViewHolder viewHolder =
            (StreepCarouselViewAdapter.ViewHolder) baseViewHolder;

        if (mImageWidth == 0) {
            // Makes sure the width exists before the layout-param widths below are set.
            getImageWidth(mImageHeight);
        }

        //set/apply styles
        viewHolder.view.setBackgroundColor(
            mThemeManager.getColor(mStyle.getCellBackgroundColor(), Color.TRANSPARENT));
        viewHolder.info.setBackgroundColor(
            mThemeManager.getColor(mStyle.getCellInfoBackgroundColor(), Color.TRANSPARENT));
        // Image, title and info share one width so the text lines up under the image.
        viewHolder.image.getLayoutParams().width = mImageWidth;
        viewHolder.title.getLayoutParams().width = mImageWidth;
        viewHolder.info.getLayoutParams().width = mImageWidth;
        // Passes both the normal and the selected font, color and size; the setSelected calls
        // below choose which one shows.
        mThemeManager.applyTheme(viewHolder.title, mStyle.getCellTitleFont(),
            mStyle.getCellTitleColor(), mStyle.getCellTitleSize(), mStyle.getCellSelectedTitleFont(),
            mStyle.getCellSelectedTitleColor(), mStyle.getCellSelectedTitleSize(), false);
        mThemeManager.applyTheme(viewHolder.subtitle, mStyle.getCellSubtitleFont(),
            mStyle.getCellSubtitleColor(), mStyle.getCellSubtitleSize(), false);
        setBorderSelector(viewHolder.border);

        //set the viewModel values
        viewHolder.title.setText(cardCarouselItemViewModel.getTitle());
        // The subtitle text comes from the model's free field A, not a dedicated subtitle
        // property.
        viewHolder.subtitle.setText(cardCarouselItemViewModel.getFreeFieldA());
        viewHolder.title.setSelected(isSelected);
        viewHolder.subtitle.setSelected(isSelected);
        viewHolder.border.setSelected(isSelected);

        // Items without an image show the placeholder directly and start no Glide request.
        if (cardCarouselItemViewModel.hasImage()) {
            loadImageUrl(viewHolder.image, cardCarouselItemViewModel.getImageUrl(),
                mStyle.getCellImagePlaceholder());
        } else {
            viewHolder.image.setImageDrawable(mStyle.getCellImagePlaceholder());
        }
    }

    /**
     * Loads the image url into the imageView using Glide.
     *
     * @param imageView   - the imageView
     * @param imageUrl    - the image url
     * @param placeholder - the placeholder to use if the url loading fails or is loading
     */
    private void loadImageUrl(ImageView imageView, String imageUrl, Drawable placeholder) {
        // Decodes at the cached width and cell height, shows the placeholder while loading and on
        // error, and center-crops before rounding the corners with the style radius (truncated to
        // int) and zero margin. dontAnimate avoids a fade when recycled cells are rebound.
        mGlideRequestManager.load(imageUrl).asBitmap()
            .override(mImageWidth, mImageHeight)
            .placeholder(placeholder)
            .error(placeholder)
            .transform(new CenterCrop(mContext),
                new RoundedCornersTransformation(mContext, (int) (mStyle.getCellImageRadius()), 0))
            .dontAnimate().into(imageView);
    }

    /**
     * Returns a layout resource for this template.
     */
    @Override
    int getLayoutResource() {
        return R.layout.widget_carousel_item_streep;
    }

    private static class ViewHolder extends BaseCarouselViewAdapter.ViewHolder {

        View info;
        View border;
        CustomFontTextView subtitle;

        ViewHolder(View itemView) {
            super(itemView);
            // These ids must exist in the template layout returned by getLayoutResource.
            this.border = itemView.findViewById(R.id.border);
            this.info = itemView.findViewById(R.id.info);
            this.subtitle = (CustomFontTextView) itemView.findViewById(R.id.subtitle);
        }
    }
}
