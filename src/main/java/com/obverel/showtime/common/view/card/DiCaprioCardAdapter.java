/*
 * Renders a card whose image fills the screen width less the image margins, with a colored info
 * block holding a title, a subtitle and up to three values. The constructor sets the image width,
 * createViewHolder looks up the views, and applyStyle applies theme keys and the info background.
 * renderContent fills in the text and aligns the values so the last one present sits at the
 * parent's end. renderImage loads the image through Glide as a drawable and grays it out for
 * finished items; this card has no selection styling.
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

class DiCaprioCardAdapter extends CardAdapter {

  DiCaprioCardAdapter(Activity context, CardStyle style, List<CardViewModel> data) {
    super(context, style, data);

    // Only the image margins dimension is subtracted, not the style's list margins; a 1080 px
    // screen with 16 px margins gives a 1064 px image.
    DisplayMetrics metrics = new DisplayMetrics();
    context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    int screenWidth = metrics.widthPixels;
    mImageWidth = screenWidth - mContext.getResources().getDimensionPixelSize(
        R.dimen.card_list_item_image_margins);
  }

  @Override int getLayoutResource() {
    return R.layout.list_item_card_dicaprio;
  }

  @Override ViewHolder createViewHolder(View v) {
    DiCaprioViewHolder diCaprioViewHolder = new DiCaprioViewHolder();
    // card_info is kept as a plain View because only its background color is set.
    diCaprioViewHolder.cardInfo = v.findViewById(R.id.card_info);
    diCaprioViewHolder.title = (CustomFontTextView) v.findViewById(R.id.card_title);
    diCaprioViewHolder.subtitle = (CustomFontTextView) v.findViewById(R.id.card_subtitle);
    diCaprioViewHolder.value1 = (CustomFontTextView) v.findViewById(R.id.card_value1);
    diCaprioViewHolder.value2 = (CustomFontTextView) v.findViewById(R.id.card_value2);
    diCaprioViewHolder.value3 = (CustomFontTextView) v.findViewById(R.id.card_value3);
    return diCaprioViewHolder;
  }

  @Override
  void applyStyle(ViewHolder holder, CardStyle style) {
    final DiCaprioViewHolder diCaprioViewHolder = (DiCaprioViewHolder) holder;

    diCaprioViewHolder.cardInfo.setBackgroundColor(style.getInfoBackgroundColor());

    // Apply styling for main and secondary titles
    mThemeManager.applyTheme(diCaprioViewHolder.title,
        style.getMainTitleTextFontThemeKey(),
        style.getMainTitleTextColorThemeKey(),
        style.getMainTitleTextSizeThemeKey(),
        true);
    mThemeManager.applyTheme(diCaprioViewHolder.subtitle,
        style.getSecondaryTitleTextFontThemeKey(),
        style.getSecondaryTitleTextColorThemeKey(),
        style.getSecondaryTitleTextSizeThemeKey(),
        true);

    // Apply styling for values
    mThemeManager.applyTheme(diCaprioViewHolder.value1, style.getValue1TextFontThemeKey(),
        style.getValue1TextColorThemeKey(), style.getValue1TextSizeThemeKey());
    mThemeManager.applyTheme(diCaprioViewHolder.value2, style.getValue2TextFontThemeKey(),
        style.getValue2TextColorThemeKey(), style.getValue2TextSizeThemeKey());
    mThemeManager.applyTheme(diCaprioViewHolder.value3, style.getValue3TextFontThemeKey(),
        style.getValue3TextColorThemeKey(), style.getValue3TextSizeThemeKey());
  }

  @Override void renderContent(final int position, ViewHolder v, CardViewModel item) {
    final DiCaprioViewHolder diCaprioViewHolder = (DiCaprioViewHolder) v;
    // Text is set as given, with no caps handling from the style.
    diCaprioViewHolder.title.setText(item.getMainTitle());
    diCaprioViewHolder.subtitle.setText(item.getSecondaryTitle());
    diCaprioViewHolder.value1.setText(item.getValue1());
    diCaprioViewHolder.value2.setText(item.getValue2());
    diCaprioViewHolder.value3.setText(item.getValue3());

    // Rows are recycled, so each alignment rule is either added or removed on every render.
    RelativeLayout.LayoutParams value1LayoutParams = (RelativeLayout.LayoutParams)
        diCaprioViewHolder.value1.getLayoutParams();
    RelativeLayout.LayoutParams value2LayoutParams = (RelativeLayout.LayoutParams)
        diCaprioViewHolder.value2.getLayoutParams();

    // Value 1 alignment
    if (item.hasValue3() || item.hasValue2()) {
      value1LayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
    } else {
      value1LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
    }

    // Value 2 alignment
    if (item.hasValue3()) {
      value2LayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
    } else {
      value2LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
    }

    // Missing values are GONE so they take no space, while value1's visibility is left unchanged.
    diCaprioViewHolder.value2.setVisibility(item.hasValue2() ? View.VISIBLE : View.GONE);
    diCaprioViewHolder.value3.setVisibility(item.hasValue3() ? View.VISIBLE : View.GONE);
  }

  /**
   * Cards of this kind get no selection styling, so the optional selection views keep whatever the
   * layout gives them.
   */
  @Override void applySelectedViewStyle(ViewHolder holder, CardStyle style) {
  }

  @Override void renderImage(final ImageView imageView, int width, int height, final CardViewModel viewModel) {
    // The placeholder is used as supplied, without scaling or rounding, and no error drawable is
    // set.
    Drawable placeholder = viewModel.getPlaceholder();
    // isFinished is read once before the request, and the listener uses that value when the image
    // arrives.
    final boolean isFinished = viewModel.isFinished();

    mGlideRequestManager.load(viewModel.getImageUrl())
        .placeholder(placeholder)
        .listener(new RequestListener<String, GlideDrawable>() {
          @Override public boolean onException(Exception e, String model, Target<GlideDrawable> target,
              boolean isFirstResource) {
            // Returning false leaves failure handling to Glide.
            return false;
          }

          @Override
          public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
              boolean isFromMemoryCache, boolean isFirstResource) {
            // mutate() gives this drawable its own state before the grayscale filter is set, so
            // the filter does not spread to other drawables that share the cached image's state.
            if (isFinished) {
              ColorMatrix matrix = new ColorMatrix();
              matrix.setSaturation(0);
              ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
              resource.mutate().setColorFilter(filter);
            }
            // Returning true means Glide leaves setting the image to this listener.
            imageView.setImageDrawable(resource);
            return true;
          }
        })
        .into(imageView);
  }

  /**
   * Child views found once by createViewHolder and reused on every render of the row.
   */
  private static class DiCaprioViewHolder extends ViewHolder {
    View cardInfo;
    CustomFontTextView title;
    CustomFontTextView subtitle;
    CustomFontTextView value1;
    CustomFontTextView value2;
    CustomFontTextView value3;
  }
}
