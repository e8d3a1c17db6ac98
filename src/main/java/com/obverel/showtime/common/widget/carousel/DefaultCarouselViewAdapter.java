/*
 * Binds the default carousel cell on every bind. It reapplies the style's colours and fonts,
 * installs the selection frame on the border view and marks it selected or not, sets the title and
 * subtitle, and loads the image with Glide, centre-cropped and then rounded with the style's image
 * radius. The cell width comes from the image aspect ratio and is computed once per adapter.
 */
package com.obverel.showtime.common.widget.carousel;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.obverel.showtime.R;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.widget.carousel.model.CardCarouselItemViewModel;
import com.obverel.showtime.common.widget.carousel.model.CardCarouselStyle;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * The default carousel cell: a rounded image over the title and the subtitle, framed while
 * selected.
 */
class DefaultCarouselViewAdapter extends BorderSelectedCarouselViewAdapter {

    /**
     * Glide is bound to the application context, so image loads follow the application's lifecycle
     * rather than the activity's.
     */
    private final RequestManager mGlideRequestManager;
    /**
     * Cell width in pixels; 0 means it is not computed yet.
     */
    private int mImageWidth;

    DefaultCarouselViewAdapter(Activity activity, CardCarouselStyle style) {
        super(activity, style);
        mGlideRequestManager = Glide.with(activity.getApplicationContext());
    }

    @Override
    BaseCarouselViewAdapter.ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * The cell is as wide as its image: the image height over the image aspect ratio, rounded up.
     */
    @Override
    int getViewWidth(int height) {
        // Height 300 with ratio 1.5 gives ceil(200.0) = 200, and later calls return 200 whatever
        // height they pass. When the ratio is 0 or less, the width stays 0.
        if (mImageWidth == 0 && mStyle.getCellImageAspectRatio() > 0) {
            mImageWidth = (int) Math.ceil(height / mStyle.getCellImageAspectRatio());
        }
        return mImageWidth;
    }

    @Override
    void renderViewModel(BaseCarouselViewAdapter.ViewHolder baseViewHolder, CardCarouselItemViewModel item,
                         boolean isSelected) {
        // The cast holds because createViewHolder builds this adapter's own holder.
        ViewHolder holder = (ViewHolder) baseViewHolder;
        // Colours and fonts are set again on each bind because holders are recycled between cards.
        holder.view.setBackgroundColor(mThemeManager.getColor(mStyle.getCellBackgroundColor(), Color.TRANSPARENT));
        mThemeManager.applyTheme(holder.title, mStyle.getCellTitleFont(), mStyle.getCellTitleColor(),
                mStyle.getCellTitleSize(), false);
        mThemeManager.applyTheme(holder.subtitle, mStyle.getCellSubtitleFont(), mStyle.getCellSubtitleColor(),
                mStyle.getCellSubtitleSize(), false);
        setBorderSelector(holder.border);

        holder.title.setText(item.getTitle());
        holder.subtitle.setText(item.getSubtitle());
        // Setting the selected state after the new state list is installed makes it show or hide
        // the frame right away.
        holder.border.setSelected(isSelected);

        if (item.hasImage()) {
            // One placeholder covers both loading and failure. The radius is truncated to whole
            // pixels for the rounding transform, and dontAnimate skips the fade-in.
            mGlideRequestManager.load(item.getImageUrl()).asBitmap()
                    .placeholder(mStyle.getCellImagePlaceholder())
                    .error(mStyle.getCellImagePlaceholder())
                    .transform(new CenterCrop(mContext),
                            new RoundedCornersTransformation(mContext, (int) mStyle.getCellImageRadius(), 0))
                    .dontAnimate().into(holder.image);
        } else {
            // With no URL the placeholder is set directly, which also replaces an image left in a
            // recycled cell.
            holder.image.setImageDrawable(mStyle.getCellImagePlaceholder());
        }
    }

    @Override
    int getLayoutResource() {
        return R.layout.widget_carousel_item_default;
    }

    /**
     * Adds the border and subtitle views; title and image come from the base holder.
     */
    private static class ViewHolder extends BaseCarouselViewAdapter.ViewHolder {

        View border;
        CustomFontTextView subtitle;

        ViewHolder(View itemView) {
            super(itemView);
            border = itemView.findViewById(R.id.border);
            subtitle = (CustomFontTextView) itemView.findViewById(R.id.subtitle);
        }
    }
}
