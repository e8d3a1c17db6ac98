/*
 * Binds rows of a card list whose date values go into one of two matching sets of views: one
 * inside valuesContainer, the other inside valuesToSubtitleContainer. renderContent sets the title
 * and subtitle, then posts a task that measures the subtitle's natural width and calls setDate.
 * setDate compares that width with the image width less an estimate of the dates' width and fixed
 * margins. If the subtitle fits, the ...ToSubtitle set is used; otherwise the separate container
 * is. The estimate comes from sample texts measured once and cached in fields until
 * notifyDataSetChanged clears them. Images load through Glide and turn grayscale for finished
 * items.
 */
package com.obverel.showtime.common.view.card;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obverel.showtime.R;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.view.card.model.CardStyle;
import com.obverel.showtime.common.view.card.model.CardViewModel;

import java.util.List;

class RobertsCardAdapter extends CardAdapter {

    /**
     * Holds two parallel sets of value views that share the same ids, one per container. setDate
     * writes only to the set it makes visible.
     */
    private static class RobertsViewHolder extends ViewHolder {
        View rootView;
        RelativeLayout cardInfo;
        CustomFontTextView title;
        CustomFontTextView valuesSeparator;
        View valuesContainer;
        CustomFontTextView value1;
        CustomFontTextView value2;
        CustomFontTextView separator;
        CustomFontTextView value3;
        CustomFontTextView value4;

        View valuesToSubtitleContainer;
        CustomFontTextView valuesSeparatorToSubtitle;
        CustomFontTextView value1ToSubtitle;
        CustomFontTextView value2ToSubtitle;
        CustomFontTextView separatorToSubtitle;
        CustomFontTextView value3ToSubtitle;
        CustomFontTextView value4ToSubtitle;

        CustomFontTextView subtitle;
        ImageView cellSeparator;
    }

    /**
     * Sample texts used only for measuring. value1 and value3 are sized with two letters, value2
     * and value4 with three.
     */
    private static final String THREE_LETTERS_TEXT = "ABC";
    private static final String TWO_LETTERS_TEXT = "AB";

    /**
     * Widths cached across rows, where 0 means not measured yet. initDateTextSizes measures any
     * field still at 0 on the next setDate.
     */
    private int mValue1Width;
    private int mValue2Width;
    private int mValue3Width;
    private int mValue4Width;
    private int mDashWidth;
    private int mValuesSeparatorWidth;

    /**
     * Themed drawable fetched once here and set on every row's separator except the last.
     */
    private Drawable mCellSeparator;

    private int mSubtitleAndValuesMargins;

    private int mSubtitleSafetyMargins;

    RobertsCardAdapter(Activity activity, CardStyle cardStyle, List<CardViewModel> cellViewModels) {
        super(activity, cardStyle, cellViewModels);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mImageWidth = metrics.widthPixels - mContext.getResources().getDimensionPixelSize(R.dimen.card_list_item_image_margins);
        mCellSeparator = mThemeManager.getDrawable("cardList_cell_separatorImage", "cardList_cell_separatorImageColor");
        // The subtitle-and-values margins count eight text margins and the safety margin four.
        // With a 4 px text margin these are 32 px and 16 px, so 48 px in all is taken from the
        // space available to the subtitle.
        mSubtitleAndValuesMargins = 2 * mContext.getResources().getDimensionPixelSize(R.dimen.card_list_cell_roberts_text_margin) * 4;
        mSubtitleSafetyMargins = mContext.getResources().getDimensionPixelSize(R.dimen.card_list_cell_roberts_text_margin) * 4;
    }

    @Override
    public void notifyDataSetChanged() {
        // Clearing the cached widths before the base refresh makes the next setDate measure them
        // again against the views as they then stand.
        mValue1Width = 0;
        mValue2Width = 0;
        mDashWidth = 0;
        mValue3Width = 0;
        mValue4Width = 0;
        mValuesSeparatorWidth = 0;
        super.notifyDataSetChanged();
    }

    @Override
    int getLayoutResource() {
        return R.layout.list_item_card_roberts;
    }

    @Override
    ViewHolder createViewHolder(View v) {
        // The value views are searched inside their own container rather than the whole row,
        // because both containers hold views with the same ids. A row-wide search would return the
        // same match for both sets.
        RobertsViewHolder viewHolder = new RobertsViewHolder();
        viewHolder.rootView = v.findViewById(R.id.root_view);
        viewHolder.cardInfo = (RelativeLayout) v.findViewById(R.id.card_info);
        viewHolder.title = (CustomFontTextView) v.findViewById(R.id.card_title);
        viewHolder.valuesSeparator = (CustomFontTextView) v.findViewById(R.id.values_separator);
        viewHolder.valuesContainer = v.findViewById(R.id.values_container);
        viewHolder.value1 = (CustomFontTextView) viewHolder.valuesContainer.findViewById(R.id.card_value1);
        viewHolder.value2 = (CustomFontTextView) viewHolder.valuesContainer.findViewById(R.id.card_value2);
        viewHolder.separator = (CustomFontTextView) viewHolder.valuesContainer.findViewById(R.id.card_values_separator);
        viewHolder.value3 = (CustomFontTextView) viewHolder.valuesContainer.findViewById(R.id.card_value3);
        viewHolder.value4 = (CustomFontTextView) viewHolder.valuesContainer.findViewById(R.id.card_value4);

        viewHolder.valuesSeparatorToSubtitle = (CustomFontTextView) v.findViewById(R.id.values_separator_to_subtitle);
        viewHolder.valuesToSubtitleContainer = v.findViewById(R.id.values_container_to_subtitle);
        viewHolder.value1ToSubtitle = (CustomFontTextView) viewHolder.valuesToSubtitleContainer.findViewById(R.id.card_value1);
        viewHolder.value2ToSubtitle = (CustomFontTextView) viewHolder.valuesToSubtitleContainer.findViewById(R.id.card_value2);
        viewHolder.separatorToSubtitle = (CustomFontTextView) viewHolder.valuesToSubtitleContainer.findViewById(R.id.card_values_separator);
        viewHolder.value3ToSubtitle = (CustomFontTextView) viewHolder.valuesToSubtitleContainer.findViewById(R.id.card_value3);
        viewHolder.value4ToSubtitle = (CustomFontTextView) viewHolder.valuesToSubtitleContainer.findViewById(R.id.card_value4);

        viewHolder.subtitle = (CustomFontTextView) v.findViewById(R.id.card_subtitle);
        viewHolder.cellSeparator = (ImageView) v.findViewById(R.id.card_separator);

        return viewHolder;
    }

    @Override
    void applyStyle(ViewHolder v, CardStyle cardStyle) {
        RobertsViewHolder viewHolder = (RobertsViewHolder)v;
        // The separator margins come from the card style as floats and are truncated to whole
        // pixels by the cast, so 7.8 becomes 7.
        viewHolder.rootView.setPadding(0, (int)cardStyle.getTopSeparatorMargin(), 0, 0);
        viewHolder.cardInfo.setPadding(0, 0, 0, (int)cardStyle.getBottomSeparatorMargin());
        mThemeManager.applyTheme(viewHolder.title, "cardList_cell_titleFont", "cardList_cell_titleColor", "cardList_cell_titleSize", true);
        mThemeManager.applyTheme(viewHolder.valuesSeparator, "cardList_cell_separatorTextFont", "cardList_cell_separatorTextColor", "cardList_cell_separatorTextSize", false);
        mThemeManager.applyTheme(viewHolder.value1, "cardList_cell_value1TextFont", "cardList_cell_value1TextColor", "cardList_cell_value1TextSize", false);
        mThemeManager.applyTheme(viewHolder.value2, "cardList_cell_value2TextFont", "cardList_cell_value2TextColor", "cardList_cell_value2TextSize", false);
        mThemeManager.applyTheme(viewHolder.separator, "cardList_cell_separatorTextFont", "cardList_cell_separatorTextColor", "cardList_cell_separatorTextSize", false);
        mThemeManager.applyTheme(viewHolder.value3, "cardList_cell_value3TextFont", "cardList_cell_value3TextColor", "cardList_cell_value3TextSize", false);
        mThemeManager.applyTheme(viewHolder.value4, "cardList_cell_value4TextFont", "cardList_cell_value4TextColor", "cardList_cell_value4TextSize", false);

        // Each view in the ...ToSubtitle set gets the same theme keys as its twin. This is what
        // lets widths measured on the primary set stand for either set.
        mThemeManager.applyTheme(viewHolder.valuesSeparatorToSubtitle, "cardList_cell_separatorTextFont", "cardList_cell_separatorTextColor", "cardList_cell_separatorTextSize", false);
        mThemeManager.applyTheme(viewHolder.value1ToSubtitle, "cardList_cell_value1TextFont", "cardList_cell_value1TextColor", "cardList_cell_value1TextSize", false);
        mThemeManager.applyTheme(viewHolder.value2ToSubtitle, "cardList_cell_value2TextFont", "cardList_cell_value2TextColor", "cardList_cell_value2TextSize", false);
        mThemeManager.applyTheme(viewHolder.separatorToSubtitle, "cardList_cell_separatorTextFont", "cardList_cell_separatorTextColor", "cardList_cell_separatorTextSize", false);
        mThemeManager.applyTheme(viewHolder.value3ToSubtitle, "cardList_cell_value3TextFont", "cardList_cell_value3TextColor", "cardList_cell_value3TextSize", false);
        mThemeManager.applyTheme(viewHolder.value4ToSubtitle, "cardList_cell_value4TextFont", "cardList_cell_value4TextColor", "cardList_cell_value4TextSize", false);

        mThemeManager.applyTheme(viewHolder.subtitle, "cardList_cell_subtitleFont", "cardList_cell_subtitleColor", "cardList_cell_subtitleSize", true);
    }

    @Override
    void applySelectedViewStyle(ViewHolder v, CardStyle cardStyle) {

    }

    @Override
    void renderContent(int position, ViewHolder v, CardViewModel viewModel) {
        final RobertsViewHolder viewHolder = (RobertsViewHolder)v;
        viewHolder.title.setText(viewModel.getMainTitle());
        viewHolder.subtitle.setText(viewModel.getSecondaryTitle());

        // This is ugly but needed if we want to use getMeasuredWidth()
        // Another idea is to calculate the subtitleWidth ourselves by manually calculating the width of every letter
        // composing the subtitle
        viewHolder.subtitle.post(() -> {
            // measure(0, 0) passes an UNSPECIFIED spec for both sides, so the width is the
            // subtitle's full text width, not limited by its parent. The task runs later on the UI
            // thread, after renderContent has returned.
            viewHolder.subtitle.measure(0, 0); // needed if we want to use getMeasuredWidth()
            setDate(viewHolder, viewModel, viewHolder.subtitle.getMeasuredWidth());
        });


        // The last row hides its separator with INVISIBLE, which keeps the space it takes. Other
        // rows set the view visible again and restore the drawable, since the same view may have
        // been hidden for the last position before.
        if (position == getCount() - 1) {
            viewHolder.cellSeparator.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.cellSeparator.setVisibility(View.VISIBLE);
            viewHolder.cellSeparator.setImageDrawable(mCellSeparator);
        }
    }

    private void setDate(RobertsViewHolder viewHolder, CardViewModel viewModel, int subtitleWidth) {
        initDateTextSizes(viewHolder);
        int datesSize = 0;
        // Sums the estimated widths of the dates to show. With at least one date this is the
        // values separator plus value1 and value2; with several dates the dash, value3 and value4
        // are added too.
        if (viewModel.hasAtLeastOneDate()) {
            datesSize += mValuesSeparatorWidth + mValue1Width + mValue2Width;

        }
        if (viewModel.hasMultipleDates()) {
            datesSize += mDashWidth + mValue3Width + mValue4Width;
        }

        boolean isDateLayoutTheSame = false;
        if (datesSize != 0) {
            // Example: an image width of 1048 px, dates of 300 px and 48 px of margins leave 700
            // px. A subtitle narrower than 700 px puts the dates in the ...ToSubtitle set; at 700
            // px or more they go to the separate container. With no dates the sum stays 0, so the
            // separate container is kept and every value is hidden below.
            isDateLayoutTheSame = subtitleWidth < (mImageWidth - datesSize - mSubtitleAndValuesMargins - mSubtitleSafetyMargins);
        }
        // Both containers and both values separators are set each time, because the holder may
        // still show the other choice from a previous row.
        if (isDateLayoutTheSame) {
            viewHolder.valuesContainer.setVisibility(View.GONE);
            viewHolder.valuesSeparator.setVisibility(View.GONE);
            viewHolder.valuesToSubtitleContainer.setVisibility(View.VISIBLE);
            viewHolder.valuesSeparatorToSubtitle.setVisibility(View.VISIBLE);
        } else {
            viewHolder.valuesContainer.setVisibility(View.VISIBLE);
            viewHolder.valuesSeparator.setVisibility(View.VISIBLE);
            viewHolder.valuesToSubtitleContainer.setVisibility(View.GONE);
            viewHolder.valuesSeparatorToSubtitle.setVisibility(View.GONE);
        }

        // From here on only the chosen set is written; the hidden set keeps whatever text it had
        // before.
        TextView value1 = isDateLayoutTheSame ? viewHolder.value1ToSubtitle : viewHolder.value1;
        TextView value2 = isDateLayoutTheSame ? viewHolder.value2ToSubtitle : viewHolder.value2;
        TextView value3 = isDateLayoutTheSame ? viewHolder.value3ToSubtitle : viewHolder.value3;
        TextView value4 = isDateLayoutTheSame ? viewHolder.value4ToSubtitle : viewHolder.value4;
        TextView separator = isDateLayoutTheSame ? viewHolder.separatorToSubtitle : viewHolder.separator;
        TextView valuesSeparator = isDateLayoutTheSame ? viewHolder.valuesSeparatorToSubtitle : viewHolder.valuesSeparator;


        // Multiple dates are checked first, so all four values and the dash show. A single date
        // shows only value1 and value2, and no date hides all five views.
        if (viewModel.hasMultipleDates()) {
            value1.setText(viewModel.getValue1());
            value2.setText(viewModel.getValue2());
            value3.setText(viewModel.getValue3());
            value4.setText(viewModel.getValue4());
            value1.setVisibility(View.VISIBLE);
            value2.setVisibility(View.VISIBLE);
            separator.setVisibility(View.VISIBLE);
            value3.setVisibility(View.VISIBLE);
            value4.setVisibility(View.VISIBLE);
        } else if (viewModel.hasAtLeastOneDate()) {
            value1.setText(viewModel.getValue1());
            value2.setText(viewModel.getValue2());
            value1.setVisibility(View.VISIBLE);
            value2.setVisibility(View.VISIBLE);
            separator.setVisibility(View.GONE);
            value3.setVisibility(View.GONE);
            value4.setVisibility(View.GONE);
        } else {
            value1.setVisibility(View.GONE);
            value2.setVisibility(View.GONE);
            separator.setVisibility(View.GONE);
            value3.setVisibility(View.GONE);
            value4.setVisibility(View.GONE);
        }

        // The values separator shows only when there is a subtitle and some date;
        // TextUtils.isEmpty treats null and an empty string alike. This overrides the visibility
        // given to the chosen separator above.
        boolean showValuesSeparator = !TextUtils.isEmpty(viewModel.getSecondaryTitle()) && (viewModel.hasAtLeastOneDate() || viewModel.hasMultipleDates());
        valuesSeparator.setVisibility(showValuesSeparator ? View.VISIBLE : View.GONE);
    }

    /**
     * Measures each sample text with an unspecified spec on the primary set of views, then clears
     * the text, since setDate writes the real values afterwards. The dash and the values separator
     * are measured with whatever text they already hold. A width that measures 0 stays uncached
     * and is measured again on the next call.
     */
    private void initDateTextSizes(RobertsViewHolder viewHolder) {
        if (mValue1Width == 0) {
            viewHolder.value1.setText(TWO_LETTERS_TEXT);
            viewHolder.value1.measure(0, 0);
            mValue1Width = viewHolder.value1.getMeasuredWidth();
            viewHolder.value1.setText("");
        }

        if (mValue2Width == 0) {
            viewHolder.value2.setText(THREE_LETTERS_TEXT);
            viewHolder.value2.measure(0, 0);
            mValue2Width = viewHolder.value2.getMeasuredWidth();
            viewHolder.value2.setText("");
        }

        if (mDashWidth == 0) {
            viewHolder.separator.measure(0, 0);
            mDashWidth = viewHolder.separator.getMeasuredWidth();
        }

        if (mValue3Width == 0) {
            viewHolder.value3.setText(TWO_LETTERS_TEXT);
            viewHolder.value3.measure(0, 0);
            mValue3Width = viewHolder.value3.getMeasuredWidth();
            viewHolder.value3.setText("");
        }

        if (mValue4Width == 0) {
            viewHolder.value4.setText(THREE_LETTERS_TEXT);
            viewHolder.value4.measure(0, 0);
            mValue4Width = viewHolder.value4.getMeasuredWidth();
            viewHolder.value4.setText("");
        }

        if (mValuesSeparatorWidth == 0) {
            viewHolder.valuesSeparator.measure(0, 0);
            mValuesSeparatorWidth = viewHolder.valuesSeparator.getMeasuredWidth();
        }
    }

    @Override
    void renderImage(final ImageView imageView, final int position, int imageWidth, final CardViewModel viewModel) {
        // The finished flag is read only when the image is ready. The placeholder also serves as
        // the error image, and dontAnimate shows the result without a transition.
        mGlideRequestManager
                .load(viewModel.getImageUrl())
                .placeholder(viewModel.getPlaceholder())
                .error(viewModel.getPlaceholder())
                .listener(new RequestListener<String, GlideDrawable>() {
                              @Override
                              public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                  return false;
                              }

                              @Override
                              public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                  // Saturation 0 turns the image grayscale. mutate() keeps the
                                  // filter off other drawables that share this cached drawable's
                                  // state.
                                  if (viewModel.isFinished()) {
                                      ColorMatrix colorMatrix = new ColorMatrix();
                                      colorMatrix.setSaturation(0);
                                      resource.mutate().setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                                  }
                                  imageView.setImageDrawable(resource);
                                  // Returning true tells Glide this listener has displayed the
                                  // resource, which is why setImageDrawable is called by hand just
                                  // above.
                                  return true;
                              }
                          }
                )
                .dontAnimate()
                .into(imageView);
    }
}
