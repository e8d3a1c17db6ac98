/*
 * Binds card rows for a square-cornered layout that holds a title, a subtitle, an image and a
 * separator. applyStyle themes only the two text views, and renderContent fills them and hides the
 * separator under the last row. renderImage loads the image through Glide, cropped to the
 * requested size and always greyscaled, and adds a colour filter for unfinished items. When the
 * model gives a filter colour, the placeholder is tinted with it as well.
 */
package com.obverel.showtime.common.view.card;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.obverel.showtime.R;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.util.Images;
import com.obverel.showtime.common.view.card.model.CardStyle;
import com.obverel.showtime.common.view.card.model.CardViewModel;

import java.util.List;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

/**
 * Adapter for the cards, not using round corners.
 */
class NotRoundedCardAdapter extends CardAdapter {

    NotRoundedCardAdapter(Activity activity, CardStyle cardStyle,
                          List<CardViewModel> cards) {
        // No image width is set here, so the width chosen by the superclass constructor stays.
        super(activity, cardStyle, cards);
    }

    @Override
    int getLayoutResource() {
        return R.layout.list_item_card_not_rounded;
    }

    @Override
    public NotRoundedViewHolder createViewHolder(final View rowView) {
        // The image and wishListButton fields assigned below are declared on the base ViewHolder,
        // since NotRoundedViewHolder does not declare them.
        final NotRoundedViewHolder holder = new NotRoundedViewHolder();
        holder.title = (CustomFontTextView) rowView.findViewById(R.id.card_title);
        holder.subtitle = (CustomFontTextView) rowView.findViewById(R.id.card_subtitle);
        holder.image = (ImageView) rowView.findViewById(R.id.card_image);
        holder.separator = rowView.findViewById(R.id.card_separator);
        holder.wishListButton = (ImageView) rowView.findViewById(R.id.wish_list_button);
        return holder;
    }

    @Override
    void applyStyle(final ViewHolder holder, final CardStyle cardStyle) {
        final NotRoundedViewHolder h = (NotRoundedViewHolder) holder;
        mThemeManager.applyTheme(h.title,
                cardStyle.getMainTitleTextFontThemeKey(),
                cardStyle.getMainTitleTextColorThemeKey(),
                cardStyle.getMainTitleTextSizeThemeKey(),
                true);
        mThemeManager.applyTheme(h.subtitle,
                cardStyle.getSecondaryTitleTextFontThemeKey(),
                cardStyle.getSecondaryTitleTextColorThemeKey(),
                cardStyle.getSecondaryTitleTextSizeThemeKey(),
                true);
    }

    @Override
    void renderContent(final int position, final ViewHolder holder, CardViewModel viewModel) {
        final NotRoundedViewHolder h = (NotRoundedViewHolder) holder;

        h.title.setText(viewModel.getMainTitle());
        h.subtitle.setText(viewModel.getSecondaryTitle());

        // The last row's separator is INVISIBLE and keeps its space. Every other row shows it
        // again, which also resets a row recycled from the last position.
        if (position == getCount() - 1) {
            h.separator.setVisibility(View.INVISIBLE);
        } else {
            h.separator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    void renderImage(final ImageView image,
                     final int width,
                     final int height,
                     final CardViewModel viewModel) {

        Drawable placeholder = viewModel.getPlaceholder();
        // A null filter colour leaves the model's placeholder unchanged.
        Integer finalColorId = viewModel.getFilterColor();
        if (finalColorId != null) {
            // Applies the colour filter transformation to the placeholder at the requested width
            // and height, whether or not the item is finished.
            placeholder = Images.transformDrawable(mContext, placeholder,
                    new CustomColorFilterTransformation(mContext, finalColorId), width,
                    height);
        }

        DrawableRequestBuilder<String> requestBuilder = mGlideRequestManager
                .load(viewModel.getImageUrl())
                .override(width, height)
                .placeholder(placeholder)
                .error(placeholder);

        // Items not finished also get the filter colour on top of the grayscale
        if (!viewModel.isFinished()) {
            // CenterCrop runs first, so the greyscale and colour filter work on the bitmap already
            // cropped to the override size. A null filter colour is passed as 0.
            requestBuilder.bitmapTransform(new CenterCrop(mContext),
                    new GrayscaleTransformation(mContext),
                    new CustomColorFilterTransformation(mContext,
                            finalColorId != null ? finalColorId : 0));
        } else {
            requestBuilder.bitmapTransform(new CenterCrop(mContext),
                    new GrayscaleTransformation(mContext));
        }
        requestBuilder.into(image);
    }

    @Override
    void applySelectedViewStyle(final ViewHolder holder, final CardStyle cardStyle) {
        // No operation
    }

    /**
     * Adds only the text views and the separator; the image views come from the base ViewHolder.
     */
    private static class NotRoundedViewHolder extends ViewHolder {
        CustomFontTextView title;
        CustomFontTextView subtitle;
        View separator;
    }
}
