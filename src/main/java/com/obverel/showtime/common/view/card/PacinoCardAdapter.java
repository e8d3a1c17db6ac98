/*
 * Binds rows of a card list for one layout. The constructor measures the screen once to size
 * images. createViewHolder looks up the row's views into a holder. applyStyle themes those views,
 * renderContent fills the titles and up to three values, and renderImage loads the picture through
 * Glide. The methods share state only through the holder: each override casts it back to the type
 * built in createViewHolder. Value placement is done by switching RelativeLayout rules on the
 * params already attached to the value views.
 */
package com.obverel.showtime.common.view.card;

import android.app.Activity;
import android.graphics.Color;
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

class PacinoCardAdapter extends CardAdapter {

    /**
     * Keeps the views found once in createViewHolder, so styling and rendering reach them through
     * a cast instead of searching the row again.
     */
    private static class PacinoViewHolder extends ViewHolder {
        RelativeLayout cardInfo;
        CustomFontTextView mainTitle;
        CustomFontTextView secondaryTitle;
        CustomFontTextView value1;
        CustomFontTextView value2;
        CustomFontTextView value3;
    }

    PacinoCardAdapter(Activity activity, CardStyle cardStyle, List<CardViewModel> cellViewModels) {
        super(activity, cardStyle, cellViewModels);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The image width in pixels is the full display width less the image margins. For example,
        // a 1080 px display with 32 px of margins gives 1048 px.
        mImageWidth = metrics.widthPixels - mContext.getResources().getDimensionPixelSize(R.dimen.card_list_item_image_margins);
    }

    @Override
    int getLayoutResource() {
        return R.layout.list_item_card_pacino;
    }

    @Override
    ViewHolder createViewHolder(View v) {
        PacinoViewHolder viewHolder = new PacinoViewHolder();
        viewHolder.cardInfo = (RelativeLayout) v.findViewById(R.id.card_info);
        viewHolder.mainTitle = (CustomFontTextView) v.findViewById(R.id.main_title);
        viewHolder.secondaryTitle = (CustomFontTextView) v.findViewById(R.id.secondary_title);
        viewHolder.value1 = (CustomFontTextView) v.findViewById(R.id.value_1);
        viewHolder.value2 = (CustomFontTextView) v.findViewById(R.id.value_2);
        viewHolder.value3 = (CustomFontTextView) v.findViewById(R.id.value_3);
        return viewHolder;
    }


    @Override
    void applyStyle(ViewHolder v, CardStyle cardStyle) {
        PacinoViewHolder viewHolder = (PacinoViewHolder)v;;

        // The info area falls back to transparent when the theme has no colour for this key. Both
        // titles use the overload with the extra true flag, and the three values use the
        // four-argument one.
        viewHolder.cardInfo.setBackgroundColor(mThemeManager.getColor("cardList_cell_info_backgroundColor", Color.TRANSPARENT));
        mThemeManager.applyTheme(viewHolder.mainTitle, "cardList_cell_titleFont", "cardList_cell_titleColor", "cardList_cell_titleSize", true);
        mThemeManager.applyTheme(viewHolder.secondaryTitle, "cardList_cell_subtitleFont", "cardList_cell_subtitleColor", "cardList_cell_subtitleSize", true);
        mThemeManager.applyTheme(viewHolder.value1, "cardList_cell_value1TextFont", "cardList_cell_value1TextColor", "cardList_cell_value1TextSize");
        mThemeManager.applyTheme(viewHolder.value2, "cardList_cell_value2TextFont", "cardList_cell_value2TextColor", "cardList_cell_value2TextSize");
        mThemeManager.applyTheme(viewHolder.value3, "cardList_cell_value3TextFont", "cardList_cell_value3TextColor", "cardList_cell_value3TextSize");
    }

    @Override
    void applySelectedViewStyle(ViewHolder v, CardStyle cardStyle) {

    }

    @Override
    void renderContent(int position, ViewHolder v, CardViewModel viewModel) {
        PacinoViewHolder viewHolder = (PacinoViewHolder)v;
        viewHolder.mainTitle.setText(viewModel.getMainTitle());
        viewHolder.secondaryTitle.setText(viewModel.getSecondaryTitle());
        setDate(viewHolder, viewModel);
    }

    @Override
    void renderImage(final ImageView imageView, final int position, int imageWidth, final CardViewModel viewModel) {
        // The placeholder and the finished flag are read before the request starts, so the
        // listener uses the model's values as they were at this call, even though it runs later.
        final Drawable placeholder = viewModel.getPlaceholder();
        final boolean isFinished = viewModel.isFinished();
        mGlideRequestManager
                .load(viewModel.getImageUrl())
                .placeholder(placeholder)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false leaves the failure to Glide's default handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // A finished item is drawn in grayscale, because saturation 0 removes all
                        // colour. mutate() gives this drawable its own state, so the filter does
                        // not spread to other drawables sharing the same cached state.
                        if (isFinished) {
                            ColorMatrix colorMatrix = new ColorMatrix();
                            colorMatrix.setSaturation(0);
                            resource.mutate().setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                        }
                        imageView.setImageDrawable(resource);
                        // Returning true tells Glide the resource was handled here, which is why
                        // the drawable is set on the view by hand just above.
                        return true;
                    }
                })
                .into(imageView);
    }

    /**
     * Fills all three values, then places them. value1 is pinned to the parent end only when
     * nothing follows it: no value2, no value3 and no multiple dates. value2 is pinned there
     * unless value3 follows it. Each rule is added or removed on both branches because the params
     * object stays on the view between calls, so a rule left from an earlier model would otherwise
     * remain.
     */
    private void setDate(PacinoViewHolder viewHolder, CardViewModel viewModel) {
        RelativeLayout.LayoutParams value1LayoutParams = (RelativeLayout.LayoutParams) viewHolder.value1.getLayoutParams();
        RelativeLayout.LayoutParams value2LayoutParams = (RelativeLayout.LayoutParams) viewHolder.value2.getLayoutParams();

        viewHolder.value1.setText(viewModel.getValue1());
        viewHolder.value2.setText(viewModel.getValue2());
        viewHolder.value3.setText(viewModel.getValue3());
        if (!viewModel.hasValue3() && !viewModel.hasValue2() && !viewModel.hasMultipleDates()) {
            value1LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            value1LayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        }

        if (viewModel.hasValue3()) {
            value2LayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            value2LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        }

        // For a model with value2 but no value3 and no multiple dates, value1 loses the end rule,
        // value2 gets it and is shown, and value3 is gone.
        viewHolder.value2.setVisibility(viewModel.hasValue2() ? View.VISIBLE : View.GONE);
        viewHolder.value3.setVisibility(viewModel.hasValue3() ? View.VISIBLE : View.GONE);
    }
}
