/*
 * Binds card view models into rows of the layout named by getLayoutResource, filling the
 * CardAdapter hooks: createViewHolder looks up the row's views once, applyStyle themes them,
 * renderContent fills the text and places the label, and renderImage loads the picture through
 * Glide. The screen width and the image margin are read once in the constructor and reused for
 * every row. The wish-list button's left edge is measured once and then cached in a field that all
 * rows share.
 */
package com.obverel.showtime.common.view.card;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obverel.showtime.R;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.util.Strings;
import com.obverel.showtime.common.view.card.model.CardStyle;
import com.obverel.showtime.common.view.card.model.CardViewModel;

import java.util.List;

class StreepCardAdapter extends CardAdapter {

    /**
     * Display width in pixels, read once; used for the image width and for the label's right
     * margin.
     */
    private final int mScreenWidth;
    private final int mCardListCellMargins;

    /**
     * Cached left edge of the wish-list button in pixels; 0 means not yet measured. Every row
     * reuses this one value, so it holds only while the button sits at the same x in each row.
     */
    private int mWishListButtonLeft;

    StreepCardAdapter(Activity context, CardStyle cardStyle, List<CardViewModel> cards) {
        super(context, cardStyle, cards);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        mScreenWidth = displayMetrics.widthPixels;

        mCardListCellMargins = mContext.getResources().getDimensionPixelSize(R.dimen.card_list_item_image_margins);
        // Image spans the screen minus the margins, e.g. a 1080 px display with 48 px margins
        // gives 1032 px.
        mImageWidth = mScreenWidth - mCardListCellMargins;
    }

    @Override
    ViewHolder createViewHolder(View root) {
        StreepViewHolder holder = new StreepViewHolder();

        holder.cardInfo = (RelativeLayout) root.findViewById(R.id.card_info);
        holder.mainTitle = (CustomFontTextView) root.findViewById(R.id.main_title);
        holder.secondaryTitle = (CustomFontTextView) root.findViewById(R.id.secondary_title);
        holder.value1 = (CustomFontTextView) root.findViewById(R.id.value_1);
        holder.label = (CustomFontTextView) root.findViewById(R.id.card_image_label);

        return holder;
    }

    @Override
    void applyStyle(ViewHolder viewHolder, CardStyle cardStyle) {
        StreepViewHolder holder = (StreepViewHolder) viewHolder;

        int bgColor = mThemeManager.getColor("cardList_cell_info_backgroundColor", 0);
        holder.cardInfo.setBackgroundColor(bgColor);

        mThemeManager.applyTheme(holder.mainTitle,
                "cardList_cell_titleFont", "cardList_cell_titleColor", "cardList_cell_titleSize", true);
        mThemeManager.applyTheme(holder.secondaryTitle,
                "cardList_cell_subtitleFont", "cardList_cell_subtitleColor", "cardList_cell_subtitleSize", true);
        mThemeManager.applyTheme(holder.value1,
                "cardList_cell_value1TextFont", "cardList_cell_value1TextColor", "cardList_cell_value1TextSize");
        mThemeManager.applyTheme(holder.label,
                cardStyle.getLabelTextFontThemeKey(),
                cardStyle.getLabelTextColorThemeKey(),
                cardStyle.getLabelTextSizeThemeKey(),
                true);

        holder.label.setBackgroundColor(cardStyle.getLabelBackgroundColor());
    }

    @Override
    void renderContent(int position, ViewHolder viewHolder, CardViewModel card) {
        StreepViewHolder holder = (StreepViewHolder) viewHolder;

        holder.mainTitle.setText(Strings.capitalizeIfNeeded(mStyle.isMainTitleTextCaps(), card.getMainTitle()));
        holder.secondaryTitle.setText(Strings.capitalizeIfNeeded(mStyle.isSecondaryTitleTextCaps(), card.getSecondaryTitle()));
        holder.value1.setText(card.getValue1());

        boolean hasSubtitle = card.hasSubtitle();
        // INVISIBLE rather than GONE keeps the subtitle's space, so the row does not shift when it
        // is missing.
        holder.secondaryTitle.setVisibility(hasSubtitle ? View.VISIBLE : View.INVISIBLE);

        // Label
        String labelText = card.getLabel();
        RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) holder.label.getLayoutParams();

        // TextUtils.isEmpty treats both null and an empty string as no label, which hides the
        // label.
        if (!TextUtils.isEmpty(labelText)) {
            if (card.isFavouritable()) {
                if (mWishListButtonLeft != 0) {
                    // Puts the label's right edge half a margin left of the button: with a 1080 px
                    // screen, the button at 900 and margins of 48, this gives 1080 - 900 - 24 =
                    // 156. The division is integer, so an odd margin rounds down.
                    labelParams.rightMargin = mScreenWidth - mWishListButtonLeft - mCardListCellMargins / 2;
                } else {
                    // getLeft only has a value after layout, so the measurement is posted to run
                    // once the button is laid out; the margin is set in the same callback and the
                    // result is cached for later rows.
                    holder.wishListButton.post(() -> {
                        mWishListButtonLeft = holder.wishListButton.getLeft();
                        labelParams.rightMargin = mScreenWidth - mWishListButtonLeft - mCardListCellMargins / 2;
                    });
                }
            } else {
                // Reset explicitly because a recycled row may still carry the margin from a
                // favouritable card.
                labelParams.rightMargin = 0;
            }

            holder.label.setText(labelText);
            holder.label.setVisibility(View.VISIBLE);
        } else {
            holder.label.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    void renderImage(ImageView image, int width, int height, CardViewModel card) {
        Drawable placeHolder = card.getPlaceholder();

        // asBitmap decodes a static bitmap, and override sizes it to the given width and height
        // instead of the view's measured size.
        mGlideRequestManager.load(card.getImageUrl())
                .asBitmap()
                .override(width, height)
                .placeholder(placeHolder)
                .into(image);
    }

    @Override
    void applySelectedViewStyle(ViewHolder viewHolder, CardStyle cardStyle) {
        // No selected style implemented in this list.
    }

    @Override
    int getLayoutResource() {
        return R.layout.list_item_card_streep;
    }

    /**
     * Views looked up once per row; wishListButton, used in renderContent, is inherited from
     * ViewHolder.
     */
    private static class StreepViewHolder extends ViewHolder {
        RelativeLayout cardInfo;
        CustomFontTextView mainTitle;
        CustomFontTextView secondaryTitle;
        CustomFontTextView value1;
        CustomFontTextView label;
    }

}
