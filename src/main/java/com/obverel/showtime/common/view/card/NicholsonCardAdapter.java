/*
 * Binds card rows for the Nicholson layout, where each card is a raised panel with an optional
 * label over its image, a title, a subtitle and up to four values. The constructor sets the image
 * width from the screen width minus the list margins and reads the spacing between cards.
 * renderContent applies that spacing by row position, so the gap between two cards equals one full
 * margin. createViewHolder caches the views and applyStyle themes them. renderImage loads the
 * image with Glide at the given size and greys it through the ImageView's colour filter when the
 * item is finished.
 */
package com.obverel.showtime.common.view.card;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obverel.showtime.R;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.view.card.model.CardStyle;
import com.obverel.showtime.common.view.card.model.CardViewModel;

import java.util.List;

/**
 * Adapter for the cards, using design Nicholson.
 */
class NicholsonCardAdapter extends CardAdapter {

    /**
     * The card margin.
     */
    private int mCellMargin;

    /**
     * The half card margin.
     */
    private int mCellHalfMargin;

    NicholsonCardAdapter(Activity activity, CardStyle cardStyle,
                         List<CardViewModel> items) {
        super(activity, cardStyle, items);

        // Change the image width to match the width between the list margins
        final Resources res = mContext.getResources();
        final DisplayMetrics dm = new DisplayMetrics();
        // Fills dm with the default display's metrics; only widthPixels is read.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // getDimension returns the margin as an unrounded float, so the result is rounded up: 1080
        // - 32.5 = 1047.5 becomes 1048. This replaces the width set by the superclass constructor.
        mImageWidth = (int) Math.ceil((dm.widthPixels -
                res.getDimension(R.dimen.card_list_item_image_margins)));
        mCellMargin = res.getDimensionPixelSize(R.dimen.card_list_cell_nicholson_margin);
        // Integer division drops an odd pixel, so a 15px margin gives 7px halves and a 14px gap
        // between cards.
        mCellHalfMargin = mCellMargin / 2;
    }

    @Override
    int getLayoutResource() {
        return R.layout.list_item_card_nicholson;
    }

    @Override
    ViewHolder createViewHolder(final View rowView) {
        // Looks up the row's views once, so each later bind of a recycled row reuses these
        // references.
        final NicholsonViewHolder holder = new NicholsonViewHolder();
        holder.card = rowView.findViewById(R.id.card);
        holder.imageLabel = (CustomFontTextView) rowView.findViewById(R.id.card_image_label);
        holder.cardInfo = rowView.findViewById(R.id.card_info);
        holder.title = (CustomFontTextView) rowView.findViewById(R.id.card_title);
        holder.subtitle = (CustomFontTextView) rowView.findViewById(R.id.card_subtitle);
        holder.value1 = (CustomFontTextView) rowView.findViewById(R.id.card_value1);
        holder.value2 = (CustomFontTextView) rowView.findViewById(R.id.card_value2);
        holder.value3 = (CustomFontTextView) rowView.findViewById(R.id.card_value3);
        holder.value4 = (CustomFontTextView) rowView.findViewById(R.id.card_value4);
        return holder;
    }

    @Override
    void applyStyle(final ViewHolder holder, final CardStyle cardStyle) {
        // Holders passed here are expected to be NicholsonViewHolder instances; any other
        // ViewHolder type throws ClassCastException.
        final NicholsonViewHolder h = (NicholsonViewHolder) holder;
        h.cardInfo.setBackgroundColor(cardStyle.getInfoBackgroundColor());

        mThemeManager.applyTheme(h.imageLabel,
                cardStyle.getLabelTextFontThemeKey(),
                cardStyle.getLabelTextColorThemeKey(),
                cardStyle.getLabelTextSizeThemeKey());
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
        mThemeManager.applyTheme(h.value1,
                cardStyle.getValue1TextFontThemeKey(),
                cardStyle.getValue1TextColorThemeKey(),
                cardStyle.getValue1TextSizeThemeKey());
        mThemeManager.applyTheme(h.value2,
                cardStyle.getValue2TextFontThemeKey(),
                cardStyle.getValue2TextColorThemeKey(),
                cardStyle.getValue2TextSizeThemeKey());
        mThemeManager.applyTheme(h.value3,
                cardStyle.getValue3TextFontThemeKey(),
                cardStyle.getValue3TextColorThemeKey(),
                cardStyle.getValue3TextSizeThemeKey());
        mThemeManager.applyTheme(h.value4,
                cardStyle.getValue4TextFontThemeKey(),
                cardStyle.getValue4TextColorThemeKey(),
                cardStyle.getValue4TextSizeThemeKey());

        // The whole card takes the same info background colour as its info area.
        h.card.setBackgroundColor(cardStyle.getInfoBackgroundColor());

        // Elevation is given in pixels. ViewCompat ignores it on platform versions without
        // elevation support.
        ViewCompat.setElevation(h.card, 10f);
    }

    @Override
    void renderContent(final int index, final ViewHolder holder, CardViewModel viewModel) {
        final NicholsonViewHolder h = (NicholsonViewHolder) holder;

        // Margin of container: full at the list ends, half between cards
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) h.card.getLayoutParams();
        // The first card gets a full top margin and the last card a full bottom margin; between
        // cards the two halves add up to one full margin. With getCount() of 1, index 0 takes the
        // first branch, so a lone card gets only a half bottom margin.
        if (index == 0) {
            params.topMargin = mCellMargin;
            params.bottomMargin = mCellHalfMargin;
        } else if (index == getCount() - 1) {
            params.topMargin = mCellHalfMargin;
            params.bottomMargin = mCellMargin;
        } else {
            params.topMargin = mCellHalfMargin;
            params.bottomMargin = mCellHalfMargin;
        }

        // Label
        if (viewModel.hasLabel()) {
            h.imageLabel.setText(viewModel.getLabel());
            h.imageLabel.setBackgroundColor(viewModel.getLabelBackgroundColor());
            h.imageLabel.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            h.imageLabel.setVisibility(View.INVISIBLE);
        }

        // Contents
        h.title.setText(viewModel.getMainTitle());
        h.subtitle.setText(viewModel.getSecondaryTitle());
        h.value1.setText(viewModel.getValue1());
        h.value2.setText(viewModel.getValue2());
        h.value3.setText(viewModel.getValue3());
        // value4's text is cleared when absent so a recycled row does not keep another card's
        // text. Its visibility is set again below with the same result.
        if (viewModel.hasValue4()) {
            h.value4.setText(viewModel.getValue4());
            h.value4.setVisibility(View.VISIBLE);
        } else {
            h.value4.setText("");
            h.value4.setVisibility(View.GONE);
        }

        // Alignment
        RelativeLayout.LayoutParams value1LayoutParams =
                (RelativeLayout.LayoutParams) h.value1.getLayoutParams();
        RelativeLayout.LayoutParams value2LayoutParams =
                (RelativeLayout.LayoutParams) h.value2.getLayoutParams();
        RelativeLayout.LayoutParams value3LayoutParams =
                (RelativeLayout.LayoutParams) h.value3.getLayoutParams();

        // Each value is pinned to the row's end only when no later value is present. With only
        // values 1 and 2, value1 drops the rule while value2 and value3 take it, and value3 is
        // then GONE. Rules are both added and removed because recycled rows carry the previous
        // card's rules.
        if (viewModel.hasValue2() || viewModel.hasValue3() || viewModel.hasValue4()) {
            value1LayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            value1LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        }
        if (viewModel.hasValue3() || viewModel.hasValue4()) {
            value2LayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            value2LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        }
        if (viewModel.hasValue4()) {
            value3LayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            value3LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        }

        // Visibility
        h.value1.setVisibility(viewModel.hasValue1() ? View.VISIBLE : View.GONE);
        // Absent values are GONE and take no space, so the last visible value ends at the row's
        // edge.
        h.value2.setVisibility(viewModel.hasValue2() ? View.VISIBLE : View.GONE);
        h.value3.setVisibility(viewModel.hasValue3() ? View.VISIBLE : View.GONE);
        h.value4.setVisibility(viewModel.hasValue4() ? View.VISIBLE : View.GONE);
    }

    @Override
    void renderImage(final ImageView image,
                     final int width,
                     final int height,
                     final CardViewModel viewModel) {

        // Read before the request is built, so the listener uses these values when the load
        // finishes.
        final Drawable placeholder = viewModel.getPlaceholder();
        final boolean isFinished = viewModel.isFinished();

        mGlideRequestManager
                .load(viewModel.getImageUrl())
                .override(width, height)
                .placeholder(placeholder)
                .error(placeholder)
                .listener(new RequestListener<String, GlideDrawable>() {
                    // Returning false lets Glide show the model's placeholder as the error
                    // drawable.
                    @Override
                    public boolean onException(final Exception e,
                                               final String model,
                                               final Target<GlideDrawable> target,
                                               final boolean isFirstResource) {
                        return false;
                    }

                    // Returning true tells Glide not to set the resource itself; the listener sets
                    // both the colour filter and the drawable on the view.
                    @Override
                    public boolean onResourceReady(final GlideDrawable resource,
                                                   final String model,
                                                   final Target<GlideDrawable> target,
                                                   final boolean isFromMemoryCache,
                                                   final boolean isFirstResource) {
                        // The filter is set on the ImageView, which is reused across rows. It is
                        // cleared for unfinished items so that a grey filter left by an earlier
                        // finished card does not stay on the view.
                        if (isFinished) {
                            // If this data is the past, render a grey-filter
                            final ColorMatrix greyScaleColor = new ColorMatrix();
                            greyScaleColor.setSaturation(0f);
                            final ColorMatrixColorFilter filter =
                                    new ColorMatrixColorFilter(greyScaleColor);
                            image.setColorFilter(filter);
                        } else {
                            image.setColorFilter(null);
                        }
                        image.setImageDrawable(resource);
                        return true;
                    }
                })
                .into(image);
    }

    @Override
    void applySelectedViewStyle(final ViewHolder holder, final CardStyle cardStyle) {
        // No operation
    }

    /**
     * Keeps the row's views found in createViewHolder.
     */
    private static class NicholsonViewHolder extends ViewHolder {
        View card;
        CustomFontTextView imageLabel;
        View cardInfo;
        CustomFontTextView title;
        CustomFontTextView subtitle;
        CustomFontTextView value1;
        CustomFontTextView value2;
        CustomFontTextView value3;
        CustomFontTextView value4;
    }
}
