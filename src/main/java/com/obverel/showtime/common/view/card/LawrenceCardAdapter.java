/*
 * Binds card rows for the Lawrence layout. The constructor sizes images to the screen width minus
 * the list margins. createViewHolder caches each row's views, applyStyle themes them from the
 * CardStyle, and renderContent and renderImage fill them from each CardViewModel. The value fields
 * are aligned so that only the last present value sits against the row's end. Images load through
 * Glide as bitmaps, are wrapped in a rounded drawable and are greyed for finished items, with one
 * cached placeholder for each of the finished and unfinished states.
 */
package com.obverel.showtime.common.view.card;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obverel.showtime.R;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.view.card.model.CardStyle;
import com.obverel.showtime.common.view.card.model.CardViewModel;

import java.util.List;

/**
 * Adapter for the cards, using design Lawrence.
 */
class LawrenceCardAdapter extends CardAdapter {

    /**
     * Placeholder reused for every unfinished card. It is set from the first unfinished model that
     * reaches renderImage and is never replaced, so later models' placeholders are not used.
     */
    private Drawable mNormalRoundedPlaceholder;
    /**
     * Placeholder reused for every finished card, filled the same way from the first finished
     * model rendered.
     */
    private Drawable mPastRoundedPlaceholder;

    LawrenceCardAdapter(Activity activity, CardStyle cardStyle,
                        List<CardViewModel> cards) {
        super(activity, cardStyle, cards);
        // Change the image width to match the width between the list margins
        final DisplayMetrics dm = new DisplayMetrics();
        // Fills dm with the default display's metrics; only widthPixels is read, the full screen
        // width in pixels.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Replaces the width set by the superclass constructor, so it must run after super(...).
        // The margin is read as whole pixels, so a 1080px screen with a 48px margin dimension
        // gives 1032.
        mImageWidth =
                dm.widthPixels - mContext.getResources().getDimensionPixelSize(R.dimen
                        .card_list_item_image_margins);
    }

    @Override
    int getLayoutResource() {
        return R.layout.list_item_card_lawrence;
    }

    @Override
    ViewHolder createViewHolder(final View rowView) {
        // Looks up the row's views once, so each later bind of a recycled row reuses these
        // references instead of searching the hierarchy again.
        final LawrenceViewHolder holder = new LawrenceViewHolder();
        holder.infoSeparatorLine = rowView.findViewById(R.id.info_separator_line);
        holder.info = rowView.findViewById(R.id.card_info);
        holder.mainTitle = (CustomFontTextView) rowView.findViewById(R.id.main_title);
        holder.secondaryTitle = (CustomFontTextView) rowView.findViewById(R.id.secondary_title);
        holder.value1 = (CustomFontTextView) rowView.findViewById(R.id.value_1);
        holder.value2 = (CustomFontTextView) rowView.findViewById(R.id.value_2);
        holder.value3 = (CustomFontTextView) rowView.findViewById(R.id.value3);
        return holder;
    }

    @Override
    void applyStyle(final ViewHolder holder, final CardStyle cardStyle) {
        // Holders passed here are expected to be LawrenceViewHolder instances; any other
        // ViewHolder type throws ClassCastException.
        final LawrenceViewHolder h = (LawrenceViewHolder) holder;
        mThemeManager.applyTheme(h.mainTitle,
                cardStyle.getMainTitleTextFontThemeKey(),
                cardStyle.getMainTitleTextColorThemeKey(),
                cardStyle.getMainTitleTextSizeThemeKey(),
                true);
        mThemeManager.applyTheme(h.secondaryTitle,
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
        // The info area and its separator take plain colours from the style rather than theme
        // keys.
        h.info.setBackgroundColor(cardStyle.getInfoBackgroundColor());
        h.infoSeparatorLine.setBackgroundColor(cardStyle.getInfoSeparatorColor());
    }

    @Override
    void renderContent(final int index, final ViewHolder holder, CardViewModel viewModel) {
        final LawrenceViewHolder h = (LawrenceViewHolder) holder;

        // Content
        h.mainTitle.setText(viewModel.getMainTitle());
        h.secondaryTitle.setText(viewModel.getSecondaryTitle());
        h.value1.setText(viewModel.getValue1());
        h.value2.setText(viewModel.getValue2());
        h.value3.setText(viewModel.getValue3());

        // Alignment
        RelativeLayout.LayoutParams value1LayoutParams =
                (RelativeLayout.LayoutParams) h.value1.getLayoutParams();
        RelativeLayout.LayoutParams value2LayoutParams =
                (RelativeLayout.LayoutParams) h.value2.getLayoutParams();

        // value1 is pinned to the row's end only when it is the last value. With value2 present
        // and value3 absent, value1 drops the rule and value2 takes it. Rules are both added and
        // removed because the row may have been bound to another model before.
        if (viewModel.hasValue3() || viewModel.hasValue2()) {
            value1LayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            value1LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        }
        if (viewModel.hasValue3()) {
            value2LayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            value2LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        }

        // Visibility
        h.value1.setVisibility(viewModel.hasValue1() ? View.VISIBLE : View.GONE);
        // Absent values are GONE and take no space, so with the rules above the last visible value
        // ends at the row's edge.
        h.value2.setVisibility(viewModel.hasValue2() ? View.VISIBLE : View.GONE);
        h.value3.setVisibility(viewModel.hasValue3() ? View.VISIBLE : View.GONE);

    }

    @Override
    void renderImage(final ImageView imageView,
                     final int width,
                     final int height,
                     final CardViewModel viewModel) {

        // Keep the first placeholder seen for each state and reuse it
        if (mNormalRoundedPlaceholder == null && !viewModel.isFinished()) {
            mNormalRoundedPlaceholder = viewModel.getPlaceholder();
        }
        if (mPastRoundedPlaceholder == null && viewModel.isFinished()) {
            mPastRoundedPlaceholder = viewModel.getPlaceholder();
        }

        Drawable drawable;
        // The placeholder shown comes from the cache for this state, so it may have been taken
        // from another model in the same state.
        if (viewModel.isFinished()) {
            drawable = mPastRoundedPlaceholder;
        } else {
            drawable = mNormalRoundedPlaceholder;
        }


        // Render the image
        mGlideRequestManager
                .load(viewModel.getImageUrl())
                .asBitmap()
                .placeholder(drawable)
                .error(drawable)
                .listener(new RequestListener<String, Bitmap>() {
                    // Returning false lets Glide show the error drawable, which is this state's
                    // cached placeholder.
                    @Override
                    public boolean onException(final Exception e,
                                               final String model,
                                               final Target<Bitmap> target,
                                               final boolean isFirstResource) {
                        return false;
                    }

                    // Returning true tells Glide the listener has set the image itself, so the
                    // loaded bitmap reaches the view only through the drawable built here.
                    @Override
                    public boolean onResourceReady(final Bitmap resource,
                                                   final String model,
                                                   final Target<Bitmap> target,
                                                   final boolean isFromMemoryCache,
                                                   final boolean isFirstResource) {

                        // Wraps the loaded bitmap in a RoundedBitmapDrawable, using the context's
                        // resources for density.
                        RoundedBitmapDrawable roundedBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(),
                                        resource);

                        // Saturation 0 maps every pixel to grey. The filter goes on this new
                        // drawable, not on the ImageView, so a recycled view later bound to an
                        // unfinished card starts without it.
                        if (viewModel.isFinished()) {
                            ColorMatrix greyScale = new ColorMatrix();
                            greyScale.setSaturation(0f);
                            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(greyScale);
                            roundedBitmapDrawable.setColorFilter(filter);
                        }
                        imageView.setImageDrawable(roundedBitmapDrawable);

                        return true;
                    }
                })
                .into(imageView);
    }

    /**
     * This design has no extra styling for the selected view.
     */
    @Override
    void applySelectedViewStyle(final ViewHolder holder, final CardStyle cardStyle) {
        // No operation
    }

    /**
     * Keeps the row's views found in createViewHolder.
     */
    private static class LawrenceViewHolder extends ViewHolder {
        View info;
        View infoSeparatorLine;
        CustomFontTextView mainTitle;
        CustomFontTextView secondaryTitle;
        CustomFontTextView value1;
        CustomFontTextView value2;
        CustomFontTextView value3;
    }
}
