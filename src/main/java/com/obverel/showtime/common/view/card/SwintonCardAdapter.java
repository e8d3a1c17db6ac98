/*
 * Binds card view models into rows of the layout named by getLayoutResource, each with a title, a
 * subtitle and one or two values over a picture. applyStyle themes each text view from keys
 * supplied by the CardStyle. renderContent fills the titles and hands the values to setValues,
 * which chooses between the one-value and two-value layouts. renderImage loads the picture through
 * Glide and turns it grey when the card is finished.
 */
package com.obverel.showtime.common.view.card;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obverel.showtime.R;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.view.card.model.CardStyle;
import com.obverel.showtime.common.view.card.model.CardViewModel;

import java.util.List;

class SwintonCardAdapter extends CardAdapter {

    SwintonCardAdapter(Activity context, CardStyle cardStyle, List<CardViewModel> cards) {
        super(context, cardStyle, cards);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Image width is the display width minus the image margins, e.g. 1080 - 48 = 1032 px.
        mImageWidth = displayMetrics.widthPixels - mContext.getResources()
                .getDimensionPixelSize(R.dimen.card_list_item_image_margins);
    }

    @Override
    ViewHolder createViewHolder(View root) {
        SwintonViewHolder holder = new SwintonViewHolder();

        holder.cardInfo = root.findViewById(R.id.card_info);
        holder.mainTitle = (CustomFontTextView) root.findViewById(R.id.card_title);
        holder.secondaryTitle = (CustomFontTextView) root.findViewById(R.id.card_subtitle);
        holder.value1 = (CustomFontTextView) root.findViewById(R.id.card_value1);
        holder.value2 = (CustomFontTextView) root.findViewById(R.id.card_value2);

        return holder;
    }

    @Override
    void applyStyle(ViewHolder viewHolder, CardStyle cardStyle) {
        SwintonViewHolder holder = (SwintonViewHolder) viewHolder;

        // Falls back to 0, a fully transparent color int, when the theme has no value for this
        // key.
        int bgColor = mThemeManager.getColor("cardList_cell_info_backgroundColor", 0);
        holder.cardInfo.setBackgroundColor(bgColor);

        mThemeManager.applyTheme(holder.mainTitle,
                cardStyle.getMainTitleTextFontThemeKey(),
                cardStyle.getMainTitleTextColorThemeKey(),
                cardStyle.getMainTitleTextSizeThemeKey(),
                true);
        mThemeManager.applyTheme(holder.secondaryTitle,
                cardStyle.getSecondaryTitleTextFontThemeKey(),
                cardStyle.getSecondaryTitleTextColorThemeKey(),
                cardStyle.getSecondaryTitleTextSizeThemeKey(),
                true);
        mThemeManager.applyTheme(holder.value1,
                cardStyle.getValue1TextFontThemeKey(),
                cardStyle.getValue1TextColorThemeKey(),
                cardStyle.getValue1TextSizeThemeKey());
        mThemeManager.applyTheme(holder.value2,
                cardStyle.getValue2TextFontThemeKey(),
                cardStyle.getValue2TextColorThemeKey(),
                cardStyle.getValue2TextSizeThemeKey());
    }

    @Override
    void renderContent(int position, ViewHolder viewHolder, CardViewModel card) {
        SwintonViewHolder holder = (SwintonViewHolder) viewHolder;

        holder.secondaryTitle.setText(card.getSecondaryTitle());
        holder.mainTitle.setText(card.getMainTitle());

        setValues(holder, card);
    }

    @Override
    void renderImage(final ImageView image, final int width, final int height, CardViewModel card) {
        Drawable placeholder = card.getPlaceholder();

        // Captured as a final local so the anonymous listener below can read it when the load
        // completes.
        final boolean isFinished = card.isFinished();

        mGlideRequestManager.load(card.getImageUrl())
            .placeholder(placeholder)
            .listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                    boolean isFromMemoryCache, boolean isFirstResource) {
                    if (isFinished) {
                        // A saturation of 0 strips all color, so finished cards show in greyscale.
                        ColorMatrix matrix = new ColorMatrix();
                        matrix.setSaturation(0);
                        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                        // mutate gives this drawable its own state, so the filter does not spread
                        // to other drawables sharing the same cached state.
                        resource.mutate().setColorFilter(filter);
                    }

                    image.setImageDrawable(resource);
                    // Returning true tells Glide the result is handled here, so Glide does not set
                    // it on the target; that is why the drawable is set by hand just above.
                    return true;
                }

                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                    boolean isFirstResource) {
                    // Returning false leaves the failure to Glide's normal handling for the
                    // target.
                    return false;
                }
            }).into(image);
    }

    /**
     * With multiple dates, value1 is freed from the parent's end so value2 can show beside it.
     * Otherwise value1 is pinned to the end, and value2 is removed from layout with GONE.
     */
    private void setValues(SwintonViewHolder holder, CardViewModel card) {
        holder.value1.setText(card.getValue1());
        holder.value2.setText(card.getValue2());

        // Both branches set the rule and the visibility, because a recycled row keeps whatever the
        // previous card left on its views.
        if (card.hasMultipleDates()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.value1.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_END);
            holder.value2.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.value1.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            holder.value2.setVisibility(View.GONE);
        }
    }

    @Override
    void applySelectedViewStyle(ViewHolder viewHolder, CardStyle cardStyle) {
        // No selected style implemented in this list.
    }

    @Override
    int getLayoutResource() {
        return R.layout.list_item_card_swinton;
    }

    private static class SwintonViewHolder extends ViewHolder {
        /**
         * A plain View is enough because only its background color is set.
         */
        View cardInfo;
        CustomFontTextView mainTitle;
        CustomFontTextView secondaryTitle;
        CustomFontTextView value1;
        CustomFontTextView value2;
    }

}
