/*
 * Binds card view models into rows with a title, a subtitle, up to four values, a picture and a
 * separator, themed from the CardStyle passed to applyStyle. renderContent fills the text, then
 * moves the end alignment to the last of the first three values that is present. It also hides any
 * value a card lacks and hides the separator on the last row. renderImage loads the picture
 * through Glide, greys it out when the card is finished, and clears any filter left on a recycled
 * row.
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

class WhitakerCardAdapter extends CardAdapter {

    WhitakerCardAdapter(Activity context, CardStyle cardStyle, List<CardViewModel> cards) {
        super(context, cardStyle, cards);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Image width is the display width minus the image margins, e.g. 1080 - 48 = 1032 px.
        mImageWidth = displayMetrics.widthPixels
                - mContext.getResources().getDimensionPixelSize(R.dimen.card_list_item_image_margins);
    }

    @Override
    ViewHolder createViewHolder(View root) {
        WhitakerViewHolder holder = new WhitakerViewHolder();

        holder.title = (CustomFontTextView) root.findViewById(R.id.card_title);
        holder.subtitle = (CustomFontTextView) root.findViewById(R.id.card_subtitle);
        holder.value1 = (CustomFontTextView) root.findViewById(R.id.card_value1);
        holder.value2 = (CustomFontTextView) root.findViewById(R.id.card_value2);
        holder.value3 = (CustomFontTextView) root.findViewById(R.id.card_value3);
        holder.value4 = (CustomFontTextView) root.findViewById(R.id.card_value4);
        holder.separator = (ImageView) root.findViewById(R.id.card_separator);

        return holder;
    }

    @Override
    void applyStyle(ViewHolder viewHolder, CardStyle cardStyle) {
        WhitakerViewHolder holder = (WhitakerViewHolder) viewHolder;

        mThemeManager.applyTheme(holder.title, cardStyle.getMainTitleTextFontThemeKey(),
                cardStyle.getMainTitleTextColorThemeKey(), cardStyle.getMainTitleTextSizeThemeKey(), true);
        mThemeManager.applyTheme(holder.subtitle, cardStyle.getSecondaryTitleTextFontThemeKey(),
                cardStyle.getSecondaryTitleTextColorThemeKey(), cardStyle.getSecondaryTitleTextSizeThemeKey(),
                true);
        mThemeManager.applyTheme(holder.value1, cardStyle.getValue1TextFontThemeKey(),
                cardStyle.getValue1TextColorThemeKey(), cardStyle.getValue1TextSizeThemeKey());
        mThemeManager.applyTheme(holder.value2, cardStyle.getValue2TextFontThemeKey(),
                cardStyle.getValue2TextColorThemeKey(), cardStyle.getValue2TextSizeThemeKey());
        mThemeManager.applyTheme(holder.value3, cardStyle.getValue3TextFontThemeKey(),
                cardStyle.getValue3TextColorThemeKey(), cardStyle.getValue3TextSizeThemeKey());
        mThemeManager.applyTheme(holder.value4, cardStyle.getValue4TextFontThemeKey(),
                cardStyle.getValue4TextColorThemeKey(), cardStyle.getValue4TextSizeThemeKey());
    }

    @Override
    void renderContent(int position, ViewHolder viewHolder, CardViewModel card) {
        WhitakerViewHolder holder = (WhitakerViewHolder) viewHolder;

        holder.title.setText(card.getMainTitle());
        holder.subtitle.setText(card.getSecondaryTitle());
        holder.value1.setText(card.getValue1());
        holder.value2.setText(card.getValue2());
        holder.value3.setText(card.getValue3());
        holder.value4.setText(card.getValue4());

        // These params are changed in place, and the rules stay on the view for later binds, which
        // is why each branch below either adds or removes the rule.
        RelativeLayout.LayoutParams value1Params = (RelativeLayout.LayoutParams) holder.value1.getLayoutParams();
        RelativeLayout.LayoutParams value2Params = (RelativeLayout.LayoutParams) holder.value2.getLayoutParams();

        // value1 is pinned to the parent's end only when neither value2 nor value3 is present, so
        // a card with value1 alone gets the rule. value4 plays no part in this choice.
        if (card.hasValue3() || card.hasValue2()) {
            value1Params.removeRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            value1Params.addRule(RelativeLayout.ALIGN_PARENT_END);
        }

        // value2 takes the end unless value3 is present; e.g. a card with values 1 and 2 leaves
        // value1 unpinned and value2 pinned.
        if (card.hasValue3()) {
            value2Params.removeRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            value2Params.addRule(RelativeLayout.ALIGN_PARENT_END);
        }

        // Hides the separator under the last row, using the adapter's item count; e.g. with 5
        // cards, position 4 shows none.
        int listSize = getCount();
        if (position == listSize - 1) {
            holder.separator.setVisibility(View.INVISIBLE);
        } else {
            holder.separator.setVisibility(View.VISIBLE);
            // The separator image is set again on each bind from the adapter's style.
            holder.separator.setImageDrawable(mStyle.getSeparatorImage());
        }

        // GONE removes a missing value from layout entirely, so it leaves no gap.
        holder.value1.setVisibility(card.hasValue1() ? View.VISIBLE : View.GONE);
        holder.value2.setVisibility(card.hasValue2() ? View.VISIBLE : View.GONE);
        holder.value3.setVisibility(card.hasValue3() ? View.VISIBLE : View.GONE);
        holder.value4.setVisibility(card.hasValue4() ? View.VISIBLE : View.GONE);
    }

    @Override
    void renderImage(final ImageView image, int width, int height, CardViewModel card) {
        Drawable placeholder = card.getPlaceholder();

        final boolean isFinished = card.isFinished();

        // Clears a greyscale filter that a previously shown finished card left on this recycled
        // view. The filter sits on the ImageView, not on the drawable, so it would otherwise
        // persist.
        image.clearColorFilter();
        mGlideRequestManager.load(card.getImageUrl())
                .placeholder(placeholder)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                            boolean isFromMemoryCache, boolean isFirstResource) {
                        if (isFinished) {
                            ColorMatrix matrix = new ColorMatrix();
                            // Saturation 0 yields greyscale for finished cards.
                            matrix.setSaturation(0);
                            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                            image.setColorFilter(filter);
                        }

                        image.setImageDrawable(resource);
                        // true means the listener handled the result, so the drawable has to be
                        // set by hand just above.
                        return true;
                    }

                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                            boolean isFirstResource) {
                        // false lets Glide handle the failure the usual way.
                        return false;
                    }
                }).into(image);
    }

    @Override
    void applySelectedViewStyle(ViewHolder viewHolder, CardStyle cardStyle) {
        // No selected style implemented in this list.
    }

    @Override
    int getLayoutResource() {
        return R.layout.list_item_card_whitaker;
    }

    private static class WhitakerViewHolder extends ViewHolder {
        CustomFontTextView title;
        CustomFontTextView subtitle;
        CustomFontTextView value1;
        CustomFontTextView value2;
        CustomFontTextView value3;
        CustomFontTextView value4;
        ImageView separator;
    }
}
